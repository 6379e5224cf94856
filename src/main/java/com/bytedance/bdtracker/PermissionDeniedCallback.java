package com.bytedance.bdtracker;

/**
 * 默认权限被拒绝时的回调
 */
public interface PermissionDeniedCallback {
    void a();
}
