/*
 * Returns the complaint dates as plain strings; the getter hands out the stored list itself, not a
 * copy.
 */
package com.briveto.msiplan.model.mine.complaint.list;

import java.io.Serializable;
import java.util.List;

/**
 * 有申诉的日期（yyyy-MM-dd）
 */
public class ComplaintListReturnModel implements Serializable {
    private List<String> dateList;

    public List<String> getDateList() {
        return dateList;
    }
}
