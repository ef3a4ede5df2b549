/*
 * Pairs a home page body with a header; both start null and are set separately. Because it is
 * Serializable, the body and header objects it holds must also be serializable for writing to
 * succeed.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

import com.briveto.msiplan.model.base.HeaderModel;

import java.io.Serializable;

public class HomePageListReturnModel implements Serializable {
    private HomePageListBodyModel body;

    public HomePageListBodyModel getBody() {
        return body;
    }

    public void setBody(HomePageListBodyModel body) {
        this.body = body;
    }

    private HeaderModel header;

    public HeaderModel getHeader() {
        return header;
    }

    public void setHeader(HeaderModel header) {
        this.header = header;
    }
}
