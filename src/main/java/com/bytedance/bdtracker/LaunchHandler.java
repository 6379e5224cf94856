/*
 * Contract for one link of a launch-handling chain, with link accessors.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public interface LaunchHandler {
    boolean handle(Context context, String str);

    void setNext(LaunchHandler handler);

    LaunchHandler getNext();
}
