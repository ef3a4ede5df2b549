/*
 * Serializable holder for a single SN code, used as the list entry in UploadScanRequestModel and
 * in the error list of UploadScanReturnModel.
 */
package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;

public class UploadScanBodyModel implements Serializable {
    private String snCode;

    public UploadScanBodyModel(String snCode) {
        this.snCode = snCode;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
