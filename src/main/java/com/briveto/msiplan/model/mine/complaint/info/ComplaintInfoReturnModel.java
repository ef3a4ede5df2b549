/*
 * Wraps a list of ComplaintInfoModel entries behind one getter and setter, and returns the same
 * list reference that was set, or null if none was.
 */
package com.briveto.msiplan.model.mine.complaint.info;

import java.io.Serializable;
import java.util.List;

public class ComplaintInfoReturnModel implements Serializable {
    private List<ComplaintInfoModel> complaints;

    public List<ComplaintInfoModel> getComplaints() {
        return complaints;
    }

    public void setComplaints(List<ComplaintInfoModel> complaints) {
        this.complaints = complaints;
    }

}
