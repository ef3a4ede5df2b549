/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.briveto.msiplan.model.activity.submit;

public class SubmitActivityReturnModel {
}
