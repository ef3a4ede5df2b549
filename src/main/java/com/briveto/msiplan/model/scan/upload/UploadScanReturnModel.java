/*
 * Result of an SN upload: the SN codes reported as wrong, reusing UploadScanBodyModel, plus a flag
 * string. Both fields are filled only through the setters.
 */
package com.briveto.msiplan.model.scan.upload;

import java.io.Serializable;
import java.util.List;

public class UploadScanReturnModel implements Serializable{

    private List<UploadScanBodyModel>	errorSNList;//错误的SN码列表
    /**
     * Held as text, so checks must compare strings, and it stays null until setIsExist is called.
     */
    private String isExist;//是否存在此SN码    0 表示无 1表示有

    public List<UploadScanBodyModel> getErrorSNList() {
        return errorSNList;
    }

    public void setErrorSNList(List<UploadScanBodyModel> errorSNList) {
        this.errorSNList = errorSNList;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
