/*
 * Plain stand-in for the Tencent X5 engine's WebChromeClient: the callbacks the app overrides,
 * called by the stand-in WebView from android.webkit's own client.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

public class WebChromeClient {

    /** What the page's file input asks for (nothing of it is read by the app). */
    public static class FileChooserParams {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public void onHideCustomView() {
    }

    public View getVideoLoadingProgressView() {
        return null;
    }
}
