/*
 * Builds GradientDrawable backgrounds: a filled rectangle with one radius or four corner radii, an
 * outlined rectangle, and a filled variant that takes a dp radius and a colour resource. Radii are
 * raw pixels except in setMyCustomizeShape; the stroke width is always converted from dp.
 */
package com.rensafen.xiaoshuohui.ui.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class MyShape {

    public static GradientDrawable setMyshape(int radius, int color) {
        return setMyshape(radius, radius, radius, radius, color);
    }

    public static GradientDrawable setMyshape(int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // Needs eight values, an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; repeating each value keeps every corner circular.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable setMyshapeStroke(Context context, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius stays in pixels here while the stroke width below is converted from dp.
        drawable.setCornerRadius(radius);
        drawable.setStroke(ImageUtil.dp2px(context, strokeWidth), strokeColor);
        return drawable;
    }

    public static GradientDrawable setMyCustomizeShape(Context context, int radius, int colorId) {
        // Converts the dp radius and resolves the colour id before delegating to the single-radius
        // form.
        return setMyshape(ImageUtil.dp2px(context, radius), ContextCompat.getColor(context, colorId));
    }
}
