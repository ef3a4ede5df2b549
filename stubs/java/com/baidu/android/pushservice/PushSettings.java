/*
 * Plain stand-in for the Baidu push SDK's PushSettings: it only keeps the debug flag.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    private static boolean debugMode;

    public static void enableDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }
}
