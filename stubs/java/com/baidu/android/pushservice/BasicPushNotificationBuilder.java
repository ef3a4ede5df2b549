/*
 * Plain stand-in for the Baidu push SDK's notification builder: it keeps the channel id.
 */
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {
    private String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
