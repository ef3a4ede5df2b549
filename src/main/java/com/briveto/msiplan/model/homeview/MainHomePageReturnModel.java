/*
 * Serializable response for the home page that pairs a HeaderModel with a MainHomePageBodyModel.
 * Both are plain references set through setters, and either may be null until it is set.
 */
package com.briveto.msiplan.model.homeview;

import com.briveto.msiplan.model.base.HeaderModel;

import java.io.Serializable;

/**
 * 首页返回Model。
 *
 */

public class MainHomePageReturnModel implements Serializable {

    /**
     * body。
     */
    private MainHomePageBodyModel body;

    /**
     * header。
     */
    private HeaderModel header;

    public MainHomePageBodyModel getBody() {
        return body;
    }

    public void setBody(MainHomePageBodyModel body) {
        this.body = body;
    }

    public HeaderModel getHeader() {
        return header;
    }

    public void setHeader(HeaderModel header) {
        this.header = header;
    }
}
