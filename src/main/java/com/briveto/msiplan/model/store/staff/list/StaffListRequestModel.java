/*
 * Holds rowNumber, pageNumber and orgId strings for a staff list request, with a getter and setter
 * for each.
 */
package com.briveto.msiplan.model.store.staff.list;

import java.io.Serializable;

public class StaffListRequestModel implements Serializable {
    private String rowNumber;
    private String pageNumber;
    private String orgId;

    /**
     * The argument order is rowNumber, pageNumber, orgId. All three are kept as given, with no
     * parsing or range checks, so "0", "-1" or null pass through unchanged.
     */
    public StaffListRequestModel(String rowNumber, String pageNumber, String orgId) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
