/*
 * Serializable bean for one slide of the home page carousel. It holds the slide's link, title and
 * image address as Strings, with plain getters and setters and no validation.
 */
package com.briveto.msiplan.model.homeview;

import java.io.Serializable;

/**
 * 首页轮播页List详情Model。
 *
 */

public class HomeFocusListModel implements Serializable {

    /**
     * 轮播连接。
     */
    private String advUrl;

    /**
     * 轮播标题。
     */
    private String advTittle;

    /**
     * 轮播图地址。
     */
    private String advImgUrl;

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    /**
     * Under JavaBeans naming, this pair exposes the property advTittle, spelled as the field is.
     */
    public String getAdvTittle() {
        return advTittle;
    }

    public void setAdvTittle(String advTittle) {
        this.advTittle = advTittle;
    }

    public String getAdvImgUrl() {
        return advImgUrl;
    }

    public void setAdvImgUrl(String advImgUrl) {
        this.advImgUrl = advImgUrl;
    }
}
