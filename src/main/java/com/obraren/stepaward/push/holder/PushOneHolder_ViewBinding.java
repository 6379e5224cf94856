/*
 * Connects PushOneHolder's view fields to the views of one row layout and later releases them. The
 * constructor looks up each field's view by id in the source view and casts it to the field's
 * type. unbind sets those same fields back to null. Each binding can be released once: the target
 * reference is cleared first, so a second unbind throws.
 */
package com.obraren.stepaward.push.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.stepaward.push.R;

public class PushOneHolder_ViewBinding implements Unbinder {
  private PushOneHolder target;

  @UiThread
  public PushOneHolder_ViewBinding(PushOneHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIncomeMessageTitleLayout = Utils.findRequiredViewAsType(source, R.id.income_message_title_layout, "field 'mIncomeMessageTitleLayout'", RelativeLayout.class);
    target.mTvMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_money_value, "field 'mTvMoneyValue'", TextView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'mTvMoneyType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mIvTypeIcon'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushOneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIncomeMessageTitleLayout = null;
    target.mTvMoneyValue = null;
    target.mTvMoneyUnit = null;
    target.mTvMoneyType = null;
    target.mTvTime = null;
    target.mIvTypeIcon = null;
    target.mTvContent = null;
  }
}
