/*
 * Single-method callback that delivers one int result, such as a lock-screen ad style.
 */
package com.bytedance.bdtracker;

public interface IntListener {

    void onValue(int value);
}
