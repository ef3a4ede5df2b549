/*
 * Wraps one date that has complaints; unlike the response model, the caller builds it through the
 * constructor.
 */
package com.briveto.msiplan.model.mine.complaint.list;

import java.io.Serializable;

/**
 * 有申诉的一个日期
 */
public class ComplaintListModel implements Serializable {
    private String date;

    public ComplaintListModel(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
