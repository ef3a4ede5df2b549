package com.briveto.msiplan.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen metrics, taken from the context a dialog is built with.
 */
public class MetricsUtil {

    public static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }
}
