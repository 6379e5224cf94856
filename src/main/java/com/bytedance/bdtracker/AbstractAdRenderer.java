/*
 * Base renderer that keeps the ratio passed to setRatio2 for subclasses to use.
 */
package com.bytedance.bdtracker;

public abstract class AbstractAdRenderer implements AdRenderer {

    float ratio;

    @Override
    public void setRatio2(float ratio) {
        this.ratio = ratio;
    }
}
