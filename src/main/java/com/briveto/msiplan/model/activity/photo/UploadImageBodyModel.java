/*
 * A single-field holder whose getter returns the stored list itself, so callers share it instead
 * of getting a copy.
 */
package com.briveto.msiplan.model.activity.photo;

import java.io.Serializable;
import java.util.List;

/**
 * 上传成功后服务器保存的文件名
 */
public class UploadImageBodyModel implements Serializable {
    private List<String> fileNames;

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }
}
