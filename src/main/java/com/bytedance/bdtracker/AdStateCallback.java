/*
 * Declares two no-argument callbacks an implementer receives, one at start and one at end.
 */
package com.bytedance.bdtracker;

public interface AdStateCallback {
    void onAdStart();

    void onAdEnd();

}
