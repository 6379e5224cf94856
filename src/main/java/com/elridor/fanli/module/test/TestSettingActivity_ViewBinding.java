/*
 * Connects TestSettingActivity to its layout. The constructor looks up the title and the two edit
 * fields by id and stores them in the activity's fields. It then routes clicks on the save, clear
 * and back views to onViewClicked through debouncing listeners. unbind undoes this once, clearing
 * the activity's fields and the listeners so the views stop calling into the activity.
 */
package com.elridor.fanli.module.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class TestSettingActivity_ViewBinding implements Unbinder {
  private TestSettingActivity target;

  private View viewBtnTestInfoSave;

  private View viewBtnTestInfoClear;

  private View viewImgBack;

  @UiThread
  public TestSettingActivity_ViewBinding(TestSettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSettingActivity_ViewBinding(final TestSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type. The quoted text names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtSettingChannel = Utils.findRequiredViewAsType(source, R.id.et_setting_channel, "field 'mEtSettingChannel'", EditText.class);
    target.mEtSettingDevice = Utils.findRequiredViewAsType(source, R.id.et_setting_device, "field 'mEtSettingDevice'", EditText.class);
    // The three click views are kept in fields so that unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.btn_test_info_save, "method 'onViewClicked'");
    viewBtnTestInfoSave = view;
    // All three views share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_info_clear, "method 'onViewClicked'");
    viewBtnTestInfoClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestSettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtSettingChannel = null;
    target.mEtSettingDevice = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    viewBtnTestInfoSave.setOnClickListener(null);
    viewBtnTestInfoSave = null;
    viewBtnTestInfoClear.setOnClickListener(null);
    viewBtnTestInfoClear = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
