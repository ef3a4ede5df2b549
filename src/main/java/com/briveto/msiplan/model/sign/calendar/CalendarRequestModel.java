/*
 * Empty request type for the sign-in calendar, carrying no fields.
 */
package com.briveto.msiplan.model.sign.calendar;

public class CalendarRequestModel {
}
