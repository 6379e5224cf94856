/*
 * Binds SignActivity's views and click handlers by id, and later releases them. The constructor
 * looks up each required view in the source view (the decor view for the activity form) and
 * assigns it to the activity's field. It also wires the back button and the reminder bell to the
 * activity's onClick through debounced listeners. unbind clears every field the constructor set
 * and detaches both listeners; calling it a second time throws.
 */
package com.elridor.fanli.module.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses its null state to catch a repeated
   * call.
   */
  private SignActivity target;

  /**
   * The two click views are kept only so that unbind can remove their listeners.
   */
  private View noticeView;

  private View backView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The activity form binds against the decor view, so ids anywhere in the window's view tree
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when an id is missing or the view
    // has the wrong type, so a layout mismatch shows up at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlSign7dayLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_7day_layout, "field 'mLlSign7dayLayout'", LinearLayout.class);
    // The bell is both a field and a click target, so it is found once as a View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onClick'");
    target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    noticeView = view;
    // The debouncing listener drops a click that follows too closely on one just handled, so a
    // quick double tap sends one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSignDayCountTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_count_tip, "field 'mTvSignDayCountTip'", TextView.class);
    target.mFlHotActivityAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_hot_acivity_layout, "field 'mFlHotActivityAdLayout'", FrameLayout.class);
    target.mTvHotActivityRecommend = Utils.findRequiredViewAsType(source, R.id.tv_hot_acivity_recommend, "field 'mTvHotActivityRecommend'", TextView.class);
    target.mTvSign7DayTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_7day_tip, "field 'mTvSign7DayTip'", TextView.class);
    target.mFlFlowActivityAdLayout1 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout1, "field 'mFlFlowActivityAdLayout1'", FrameLayout.class);
    target.mFlFlowActivityAdLayout2 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout2, "field 'mFlFlowActivityAdLayout2'", FrameLayout.class);
    target.mFlFlowActivityAdLayout3 = Utils.findRequiredViewAsType(source, R.id.fl_flow_acivity_layout3, "field 'mFlFlowActivityAdLayout3'", FrameLayout.class);
    target.mLlActivityAward = Utils.findRequiredViewAsType(source, R.id.ll_activity_award, "field 'mLlActivityAward'", LinearLayout.class);
    // The back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlSign7dayLayout = null;
    target.mIvNotice = null;
    target.mTvSignDayCountTip = null;
    target.mFlHotActivityAdLayout = null;
    target.mTvHotActivityRecommend = null;
    target.mTvSign7DayTip = null;
    target.mFlFlowActivityAdLayout1 = null;
    target.mFlFlowActivityAdLayout2 = null;
    target.mFlFlowActivityAdLayout3 = null;
    target.mLlActivityAward = null;

    // Removing the listeners stops the views from calling into the released activity.
    noticeView.setOnClickListener(null);
    noticeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
