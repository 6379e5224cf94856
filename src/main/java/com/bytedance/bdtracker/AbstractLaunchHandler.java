/*
 * Base link of a chain of responsibility: handle first asks the subclass's tryHandle and, only
 * when it declines, forwards the same context and string to next.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public abstract class AbstractLaunchHandler implements LaunchHandler {

    protected LaunchHandler next;

    @Override
    public boolean handle(Context context, String jsonStr) {
        if (tryHandle(context, jsonStr))
            return true;

        if (next != null) {
            return next.handle(context, jsonStr);
        }

        // Reached when this link declines and it is the tail (next is null), so the whole chain
        // reports the string as unhandled.
        return false;
    }


    abstract public boolean tryHandle(Context context, String jsonStr);

    @Override
    public void setNext(LaunchHandler handler) {
        next = handler;
    }

    @Override
    public LaunchHandler getNext() {
        return next;
    }
}
