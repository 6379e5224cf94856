/*
 * Single no-argument callback that a caller invokes once some action has finished.
 */
package com.bytedance.bdtracker;

/**
 * 支持无参无返回值的接口
 */
public interface ActionCallback{

    void onFinished();
}
