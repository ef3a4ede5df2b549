/*
 * Plain stand-in for the Tencent X5 browser engine's QbSdk: the engine is not loaded here, so the
 * app's web views run on android.webkit and initialisation reports that no X5 kernel was loaded.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
