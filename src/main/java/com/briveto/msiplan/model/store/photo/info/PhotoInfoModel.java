/*
 * Describes one stored photo: its address, name, uploader and creation time, as mutable strings
 * with plain getters and setters. No value is validated. The time is text, so sorting by it needs
 * parsing, because string order matches time order only for fixed-width formats.
 */
package com.briveto.msiplan.model.store.photo.info;

import java.io.Serializable;

public class PhotoInfoModel implements Serializable {
    private String pictureUrl;
    private String pictureName;
    private String createUser;
    private String createTime;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
