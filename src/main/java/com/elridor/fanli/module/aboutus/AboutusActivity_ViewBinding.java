/*
 * Wires AboutusActivity's views by id. The constructor looks up each view, stores it in the
 * activity's fields, and sends clicks on five views to the activity's OnClick through debouncing
 * listeners. It keeps its own references to those five views so that unbind can remove the
 * listeners and clear every field it set. The lookups fail when a required id is missing, and
 * unbind may be called only once.
 */
package com.elridor.fanli.module.aboutus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  private View infoTitleView;

  private View backView;

  private View aboutusTitleView;

  private View userAgreementView;

  private View privacyPolicyView;

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.bar_status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.activity_aboutus_version, "field 'mVersion'", TextView.class);
    // activity_info_title is both a field and a click source, so it is looked up once as a View,
    // cast to TextView for the field, and kept as the view that receives the listener.
    view = Utils.findRequiredView(source, R.id.activity_info_title, "field 'mAppNameTitle' and method 'OnClick'");
    target.mAppNameTitle = Utils.castView(view, R.id.activity_info_title, "field 'mAppNameTitle'", TextView.class);
    infoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_aboutus_title, "method 'OnClick'");
    aboutusTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'OnClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'OnClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind reaches the null check and throws instead of
    // touching released views.
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mVersion = null;
    target.mAppNameTitle = null;

    infoTitleView.setOnClickListener(null);
    infoTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
    aboutusTitleView.setOnClickListener(null);
    aboutusTitleView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
