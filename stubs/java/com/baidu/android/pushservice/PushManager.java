/*
 * Plain stand-in for the Baidu push SDK's PushManager (the push service can't run here): it keeps
 * whether push was started and the default notification builder, and receives no messages.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static boolean started;
    private static BasicPushNotificationBuilder notificationBuilder;

    public static void startWork(Context context, int loginType, String apiKey) {
        started = true;
    }

    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static boolean isPushEnabled(Context context) {
        return started;
    }
}
