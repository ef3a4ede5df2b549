/*
 * Wraps a list of NewUploadScanModel entries under the name snStatisticalList, so a batch of scans
 * with their picture ids travels as one Serializable request body.
 */
package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;
import java.util.List;

public class NewUploadScanRequestModel implements Serializable {
    private List<NewUploadScanModel> snStatisticalList;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * here.
     */
    public NewUploadScanRequestModel(List<NewUploadScanModel> snStatisticalList) {
        this.snStatisticalList = snStatisticalList;
    }

    public List<NewUploadScanModel> getSnStatisticalList() {
        return snStatisticalList;
    }

    public void setSnStatisticalList(List<NewUploadScanModel> snStatisticalList) {
        this.snStatisticalList = snStatisticalList;
    }
}
