/*
 * Fluent builder that collects shape, fill colors, corner radius and shadow settings for
 * ShadowDrawable. The constructor sets every default, so build works with no setters called.
 */
package com.bytedance.bdtracker;

import android.graphics.Color;

public class ShadowDrawableBuilder {
    private int shape;
    private int[] colors;
    private int shadowColor;
    private int radius;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    ShadowDrawableBuilder() {

        // 1 selects the rounded rectangle shape
        shape = 1;
        radius = 12;
        // A translucent black written as an ARGB hex string.
        shadowColor = Color.parseColor("#4d000000");
        shadowRadius = 18;
        shadowDx = shadowDy = 0;

        // A one-element array starts out as a transparent solid fill, and setColor writes into it.
        colors = new int[1];
        colors[0] = Color.TRANSPARENT;
    }

    ShadowDrawable build() {
        // shadowColor is passed in the position the drawable uses for its shadow layer color.
        return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius, shadowDx, shadowDy);
    }

    ShadowDrawableBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    ShadowDrawableBuilder setColors(int[] colors) {
        // Stores the given array itself, not a copy.
        this.colors = colors;
        return this;
    }

    ShadowDrawableBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }
    ShadowDrawableBuilder setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }
    ShadowDrawableBuilder setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }
    ShadowDrawableBuilder setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }
    ShadowDrawableBuilder setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    ShadowDrawableBuilder setColor(int color){
        // Overwrites index 0 of whatever array colors holds. After setColors, this changes the
        // first element of the caller's array.
        this.colors[0] = color;
        return this;
    }

}
