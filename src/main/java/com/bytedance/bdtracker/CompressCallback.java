package com.bytedance.bdtracker;

import java.io.File;

/**
 * 图片压缩回调
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
