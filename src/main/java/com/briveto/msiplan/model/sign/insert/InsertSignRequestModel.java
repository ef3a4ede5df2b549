/*
 * Empty request type for submitting a sign-in, carrying no fields.
 */
package com.briveto.msiplan.model.sign.insert;

public class InsertSignRequestModel {
}
