/*
 * Declares Marker, a class with no members or behavior.
 */
package com.briveto.selfservice.model

class Marker
