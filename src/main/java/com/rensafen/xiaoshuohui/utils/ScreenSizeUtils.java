/*
 * Gives the screen width in pixels from the context's display metrics; each getInstance call
 * builds a new object.
 */
package com.rensafen.xiaoshuohui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSizeUtils {

    private final DisplayMetrics metrics;

    private ScreenSizeUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
