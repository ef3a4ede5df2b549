package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;

/**
 * One scanned code in the old scanner's list: its serial number, the bar code and check code it
 * was split into, and the SN made of the two.
 */
public class UploadScanModel implements Serializable {
    private String serialNumber;
    private String barCode;
    private String checkCode;
    private String snCode;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
