package com.bytedance.bdtracker;

/**
 * 图片选择器的缩略图引擎（Glide）；选择界面由系统选择器提供，不另行加载缩略图
 */
public class GlideImageEngine {
}
