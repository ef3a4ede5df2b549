/*
 * Holds one home-page notice as a title and a link, both read-only strings filled from outside the
 * class.
 */
package com.briveto.msiplan.model.homeview;

import java.io.Serializable;

/**
 * 首页公告Model。
 */
public class HomeNoticeListModel implements Serializable {

    /**
     * 公告标题。
     */
    private String noticeTittle;

    /**
     * 公告连接。
     */
    private String noticeUrl;

    public String getNoticeTittle() {
        return noticeTittle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
