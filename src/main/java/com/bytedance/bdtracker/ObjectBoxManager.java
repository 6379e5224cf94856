package com.bytedance.bdtracker;

import android.content.Context;

import com.obraren.jdd.entity.objectbox.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

/**
 * 记账数据库（ObjectBox）的构建入口：init 绑定应用上下文，build 打开 BoxStore
 */
public class ObjectBoxManager {
    private static final ObjectBoxManager INSTANCE = new ObjectBoxManager();
    private BoxStoreBuilder builder;

    public static ObjectBoxManager getInstance() {
        return INSTANCE;
    }

    public ObjectBoxManager init(Context context) {
        builder = MyObjectBox.builder().androidContext(context.getApplicationContext());
        return this;
    }

    public BoxStore build() {
        return builder.build();
    }
}
