/*
 * Callback type whose onResult, given a return code and a Bundle, does nothing by default.
 */
package com.bytedance.bdtracker;

import android.os.Bundle;

/**
 * 事件回调
 */

public class EventCallback {

    public void onResult(int returnCode, Bundle message)  {
    }
}
