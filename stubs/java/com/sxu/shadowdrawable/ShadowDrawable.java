/* A small replacement for com.sxu.shadowdrawable (not served): a rounded background with a shadow (sizes in px). */
package com.sxu.shadowdrawable;

import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius, insetX, insetY;

    public static void setShadowDrawable(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(radius, shadowRadius + Math.abs(offsetX), shadowRadius + Math.abs(offsetY));
        drawable.paint.setColor(bgColor);
        drawable.paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    private ShadowDrawable(int radius, int insetX, int insetY) {
        this.radius = radius;
        this.insetX = insetX;
        this.insetY = insetY;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.inset(insetX, insetY);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
