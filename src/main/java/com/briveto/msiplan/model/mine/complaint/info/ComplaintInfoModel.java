/*
 * Stores an snCode and a raw status code. The status getter turns the known codes into Chinese
 * review labels and passes any other value through unchanged.
 */
package com.briveto.msiplan.model.mine.complaint.info;

import java.io.Serializable;

public class ComplaintInfoModel implements Serializable {
    private String snCode;
    private String status;

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getStatus() {
        String statusText;
        // Codes "1", "2" and "3" become the labels for under review, approved and rejected, and
        // "4" comes back as "4". A null status makes this switch throw NullPointerException, so
        // setStatus must run before getStatus.
        switch (status) {
            case "1":
                statusText = "审核中";
                break;
            case "2":
                statusText = "审核通过";
                break;
            case "3":
                statusText = "审核不通过";
                break;
            default:
                statusText = status;
                break;
        }
        return statusText;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
