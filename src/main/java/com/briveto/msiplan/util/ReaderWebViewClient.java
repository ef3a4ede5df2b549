package com.briveto.msiplan.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a course page inside the reader's web view instead of a browser.
 */
public class ReaderWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
