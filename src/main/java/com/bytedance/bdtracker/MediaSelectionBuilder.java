package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * 图片选择的参数；forResult 打开选择界面，结果（选中图片路径）按 requestCode 回到调用方
 */
public class MediaSelectionBuilder {
    private final MatisseBuilder matisse;
    private final Set<MimeType> mimeTypes;
    private final boolean mediaTypeExclusive;
    private int maxSelectable = 1;
    private float thumbnailScale = 0.5f;
    private boolean showCamera;
    private GlideImageEngine imageEngine;
    private CaptureConfig captureConfig;

    MediaSelectionBuilder(MatisseBuilder matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public MediaSelectionBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public MediaSelectionBuilder thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public MediaSelectionBuilder showCamera(boolean enable) {
        this.showCamera = enable;
        return this;
    }

    public MediaSelectionBuilder imageEngine(GlideImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public MediaSelectionBuilder captureStrategy(CaptureConfig config) {
        this.captureConfig = config;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        if (showCamera && captureConfig != null) {
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE, captureConfig.authority);
        }
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
