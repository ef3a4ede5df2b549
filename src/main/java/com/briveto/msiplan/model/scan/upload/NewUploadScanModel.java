/*
 * Mutable Serializable record of one scanned item: its SN code, its mnk code and the id of the
 * picture taken at scan time. NewUploadScanRequestModel carries a list of these.
 */
package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;

public class NewUploadScanModel implements Serializable{
    private String snCode;//sn码
    private String mnk;//mnk编码
    private String picId;//当时拍摄的图片ID

    /**
     * Stores all three values as given, with no null or format checks.
     */
    public NewUploadScanModel(String snCode, String mnk, String picId) {
        this.snCode = snCode;
        this.mnk = mnk;
        this.picId = picId;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getMnk() {
        return mnk;
    }

    public void setMnk(String mnk) {
        this.mnk = mnk;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
