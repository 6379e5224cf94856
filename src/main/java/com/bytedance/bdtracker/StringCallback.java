/*
 * Callback interface that receives a single string result.
 */
package com.bytedance.bdtracker;

public interface StringCallback {
    void onResult(String result);
}
