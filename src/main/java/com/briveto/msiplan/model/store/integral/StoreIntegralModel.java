/*
 * Pairs a date with the points gained on it. Both are plain strings with setters, so no date
 * format or numeric check is applied.
 */
package com.briveto.msiplan.model.store.integral;

import java.io.Serializable;

/**
 * The points a shop gained on one date.
 */
public class StoreIntegralModel implements Serializable {
    private String date;
    private String integral;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
