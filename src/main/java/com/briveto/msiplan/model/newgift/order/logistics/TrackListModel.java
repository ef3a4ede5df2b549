/*
 * Holds one logistics tracking entry, its text and its time, as read-only strings.
 */
package com.briveto.msiplan.model.newgift.order.logistics;

/**
 * 一条物流跟踪信息
 */
public class TrackListModel {

    private String content;//物流信息
    private String msgTime;//时间

    public String getContent() {
        return content;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
