package com.bytedance.bdtracker;

/**
 * 图片选择器的拍照设置：拍照文件是否公开，以及 FileProvider 的 authority
 */
public class CaptureConfig {
    public final boolean isPublic;
    public final String authority;

    public CaptureConfig(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
