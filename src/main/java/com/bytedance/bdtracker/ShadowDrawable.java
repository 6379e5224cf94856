/*
 * Background drawable that paints a drop shadow and then fills a rounded rectangle or circle over
 * it. setBounds shrinks the drawing area by the shadow radius and offsets, which leaves room for
 * the blur inside the view. draw then paints the shadow pass and the fill pass over that same
 * rectangle. applyTo builds an instance with ShadowDrawableBuilder and installs it as a view's
 * background.
 */
package com.bytedance.bdtracker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShadowDrawable  extends Drawable {

    /**
     * One entry gives a solid fill; two or more give a horizontal gradient.
     */
    private final int[] colors;
    private final Paint shadowPaint;
    /**
     * SHAPE_RECT selects a rounded rectangle, and any other value selects a circle.
     */
    private final int shape;
    /**
     * Assigned only in setBounds, so draw depends on bounds having been set first.
     */
    private RectF bounds;
    private final int radius;
    private final int shadowDy;
    private final int shadowDx;
    private final int shadowRadius;

    private static final int SHAPE_RECT = 1;

    /**
     * The color argument is the shadow color; the fill comes from colors.
     */
    ShadowDrawable(int shape, int[] colors, int radius, int color, int shadowRadius, int shadowDx, int shadowDy) {

        this.shape = shape;
        this.colors = colors;
        this.radius = radius;

        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        this.shadowPaint = new Paint();
        // The paint's own fill is transparent, so drawing with it shows only the shadow layer.
        this.shadowPaint.setColor(Color.TRANSPARENT);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    static public void applyTo(View view, int color, int radius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {

        Drawable shadowDrawable = new ShadowDrawableBuilder()
                .setColor(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy).build();

        // Uses software rendering because shadow layers on shapes are not drawn by hardware
        // acceleration on many platform versions.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // setBackground exists from API 16, and older versions fall back to setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            view.setBackground(shadowDrawable);
        } else {
            view.setBackgroundDrawable(shadowDrawable);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // A fresh fill paint is built on every draw. A null colors array leaves this paint at its
        // default color.
        Paint tmpPaint = new Paint();
        if (colors != null && colors.length == 1){
            tmpPaint.setColor(colors[0]);
        }else if (colors != null){

            // Both endpoints share a y value, so the gradient runs only from left to right across
            // the shape.
            LinearGradient backGradient = new LinearGradient(bounds.left,bounds.height()/2, bounds.right, bounds.height()/2,
                    colors,null, Shader.TileMode.CLAMP);
            tmpPaint.setShader(backGradient);
        }
        tmpPaint.setAntiAlias(true);

        // The shadow goes down first so the fill covers the part of it under the shape. Only the
        // blur outside the shape stays visible.
        if (shape == SHAPE_RECT){
            canvas.drawRoundRect(bounds,radius,radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius,tmpPaint);
        }else {
            // The circle's diameter is the shorter side, centred in the bounds. For example, an 80
            // by 60 area gives radius 30.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width() ,bounds.height())/2f, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width() ,bounds.height())/2f,tmpPaint);
        }

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Affects only the shadow paint; the fill paint is rebuilt in each draw and ignores this.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,100,100 with shadowRadius 18 and no offset give 18,18,82,82. With
        // shadowDx 4 the left and right edges become 14 and 78, so the shifted shadow still fits.
        bounds = new RectF(left + shadowRadius - shadowDx ,
                top + shadowRadius - shadowDy ,
                right - shadowRadius - shadowDx ,
                bottom - shadowRadius - shadowDy );
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Like setAlpha, this changes only the shadow pass.
        shadowPaint.setColorFilter(colorFilter);
    }
}
