/*
 * Sends a batch of bare SN codes as a list of UploadScanBodyModel entries, shaped like
 * NewUploadScanRequestModel but without the mnk code or picture id.
 */
package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;
import java.util.List;

public class UploadScanRequestModel implements Serializable{
    private List<UploadScanBodyModel> snStatisticalList;

    /**
     * Keeps the caller's list reference as passed, and a null list is accepted.
     */
    public UploadScanRequestModel(List<UploadScanBodyModel> snStatisticalList) {
        this.snStatisticalList = snStatisticalList;
    }

    public List<UploadScanBodyModel> getSnStatisticalList() {
        return snStatisticalList;
    }

    public void setSnStatisticalList(List<UploadScanBodyModel> snStatisticalList) {
        this.snStatisticalList = snStatisticalList;
    }
}
