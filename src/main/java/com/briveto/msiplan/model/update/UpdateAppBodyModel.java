/*
 * Holds the latest version's number, package address and picture address, all read-only and filled
 * from outside.
 */
package com.briveto.msiplan.model.update;

import java.io.Serializable;

/**
 * 最新版本信息。
 */
public class UpdateAppBodyModel implements Serializable {

    /**
     * 版本号。
     */
    private String version;

    /**
     * 安装包下载地址。
     */
    private String url;

    /**
     * 版本说明图片地址，可为空。
     */
    private String picPath;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Check this for null as well as empty before loading the picture.
     */
    public String getPicPath() {
        return picPath;
    }
}
