/*
 * Serializable response for a paged list of detail records. It holds the current page's
 * PointListModel entries and the total record count, the count stored as a String.
 */
package com.briveto.msiplan.model.integral.point;

import java.io.Serializable;
import java.util.List;

/**
 * 明细List返回详情Model。
 *
 */

public class PointListReturnModel implements Serializable {

    /**
     * 列表List。
     */
    private List<PointListModel> SNPointList;

    /**
     * 记录总数。
     */
    private String totalCount;

    /**
     * The field begins with two capitals, so JavaBeans decapitalization leaves the property name
     * as SNPointList.
     */
    public List<PointListModel> getSNPointList() {
        return SNPointList;
    }

    public void setSNPointList(List<PointListModel> SNPointList) {
        this.SNPointList = SNPointList;
    }

    /**
     * Counts all matching records rather than only this page. For example, with 20 rows per page
     * and a totalCount of "45", there are 3 pages.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
