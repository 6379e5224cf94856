/*
 * Plain app data bean; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.bytedance.bdtracker;

import lombok.Data;

/**
 * 描述：app信息
 */
@Data
public class DefaultAppData {
    private String appName;
    private String packageName;
    private String iconUrl;
    private String downloadUrl;

    private String apkPath;

}
