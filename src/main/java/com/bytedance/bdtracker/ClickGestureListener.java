/*
 * Declares one callback that receives both the press and the release event of a single click.
 */
package com.bytedance.bdtracker;

import android.view.MotionEvent;

public interface ClickGestureListener {
    void onClick(MotionEvent downEvent, MotionEvent upEvent);
}
