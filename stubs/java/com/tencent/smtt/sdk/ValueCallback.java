/*
 * Plain stand-in for the Tencent X5 engine's ValueCallback: what a page's request (such as a file
 * chooser) is answered with.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
