/*
 * Binds the activity's annotated view fields to views found by id in a source view, which defaults
 * to the window's decor view. It also wires the back button to the activity's onClick through a
 * debouncing listener. unbind clears every bound field and the click listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.elridor.fanli.business.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.business.view.MultipleStatusView;
import com.elridor.fanli.business.view.ObservableWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.stepaward.business.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  private View view2131493032;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the message names the field or
    // method that needed it.
    target.mStatusBar = Utils.findRequiredView(source, R.id.bar_status_bar, "field 'mStatusBar'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'mTitleBar'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.view_webview, "field 'mWebview'", ObservableWebView.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.action_bar_menu_container, "field 'mMenuContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.layout_common_loading, "field 'mViewLoading'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // Kept so that unbind can remove the click listener from the back button.
    view2131493032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    // From here on the activity's view fields are null, which is what the null checks in
    // setRefreshable and updateProgress allow for.
    target.mStatusBar = null;
    target.mTitleBar = null;
    target.mTitleTv = null;
    target.mSmartRefreshLayout = null;
    target.mMultipleStatusView = null;
    target.mWebview = null;
    target.mMenuContainer = null;
    target.mProgressBar = null;
    target.mViewLoading = null;

    view2131493032.setOnClickListener(null);
    view2131493032 = null;
  }
}
