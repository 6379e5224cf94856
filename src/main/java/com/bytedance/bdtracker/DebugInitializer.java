package com.bytedance.bdtracker;

import android.content.Context;
import android.util.Log;

import io.objectbox.BoxStore;

/**
 * 测试环境下的数据库调试：把 BoxStore 的诊断信息写到日志
 */
public class DebugInitializer {
    private final BoxStore boxStore;

    public DebugInitializer(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public void init(Context context) {
        Log.d("ObjectBox", context.getPackageName() + " " + boxStore.diagnose());
    }
}
