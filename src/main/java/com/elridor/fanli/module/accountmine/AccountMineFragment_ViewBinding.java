/*
 * Connects the account fragment's layout to its fields and its click handler for Butter Knife. The
 * constructor looks up each required view and casts the ones that back fields. It keeps the twelve
 * clickable views and gives each a debouncing listener that forwards the tapped view to onClicked,
 * which switches on the view id. unbind reverses all of this: it drops the fragment reference,
 * nulls the twelve fields and detaches every listener. It works once per binding.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class AccountMineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks a binding that has already been released.
   */
  private AccountMineFragment target;

  /**
   * These views are kept only so unbind can remove their listeners. Some of them, such as the info
   * row and the wallet detail row, have no fragment field, so they are held only here.
   */
  private View headImgView;

  private View pleaseTipView;

  private View testBtnView;

  private View testInfoView;

  private View privacyPolicyView;

  private View mineInfoView;

  private View walletDetailView;

  private View questionView;

  private View exchangeView;

  private View feedbackView;

  private View aboutusView;

  private View userAgreementView;

  /**
   * Runs on the UI thread. If a required view is missing, or its type does not match the cast, the
   * lookup throws with the quoted description, so the layout ids and field types must stay in step
   * with the fragment.
   */
  @UiThread
  public AccountMineFragment_ViewBinding(final AccountMineFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_mine_headimg, "field 'ivHeadImg' and method 'onClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.iv_mine_headimg, "field 'ivHeadImg'", ImageView.class);
    headImgView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before it re-enables,
    // so a rapid double tap does not open a route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip' and method 'onClicked'");
    target.tvPleaseTip = Utils.castView(view, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip'", TextView.class);
    pleaseTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.tvCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_cash_beans, "field 'tvCashBeans'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvTodayCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_today_cash_beans, "field 'tvTodayCashBeans'", TextView.class);
    target.tvCashAward = Utils.findRequiredViewAsType(source, R.id.tv_cash_award, "field 'tvCashAward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mine_test_btn, "field 'tvMineTestBtn' and method 'onClicked'");
    target.tvMineTestBtn = Utils.castView(view, R.id.tv_mine_test_btn, "field 'tvMineTestBtn'", TextView.class);
    testBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.llMineMyCashAward = Utils.findRequiredViewAsType(source, R.id.ll_mine_my_cash_award, "field 'llMineMyCashAward'", LinearLayout.class);
    target.viewUserTicket = Utils.findRequiredViewAsType(source, R.id.user_ticket_view, "field 'viewUserTicket'", UserTicketView.class);
    target.viewMineWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.view_mine_withdraw_layout, "field 'viewMineWithdrawLayout'", MineWithdrawLayoutView.class);
    view = Utils.findRequiredView(source, R.id.activity_setting_test_info, "field 'rlActivitySettingTestInfo' and method 'onClicked'");
    target.rlActivitySettingTestInfo = Utils.castView(view, R.id.activity_setting_test_info, "field 'rlActivitySettingTestInfo'", RelativeLayout.class);
    testInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // From here on the rows have no fragment field; each one only gets a listener that sends it to
    // onClicked.
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onClicked'");
    mineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_wallet_detail, "method 'onClicked'");
    walletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_exchange, "method 'onClicked'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_feedback, "method 'onClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_question, "method 'onClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_aboutus, "method 'onClicked'");
    aboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_agreement, "method 'onClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_privacy_policy, "method 'onClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  /**
   * Throws when called a second time, because target is already null by then. Subclasses
   * overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.tvMineUsername = null;
    target.tvPleaseTip = null;
    target.tvCashBeans = null;
    target.tvCashMoney = null;
    target.tvTodayCashBeans = null;
    target.tvCashAward = null;
    target.tvMineTestBtn = null;
    target.llMineMyCashAward = null;
    target.viewUserTicket = null;
    target.viewMineWithdrawLayout = null;
    target.rlActivitySettingTestInfo = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listeners after the binding is released.
    headImgView.setOnClickListener(null);
    headImgView = null;
    pleaseTipView.setOnClickListener(null);
    pleaseTipView = null;
    testBtnView.setOnClickListener(null);
    testBtnView = null;
    testInfoView.setOnClickListener(null);
    testInfoView = null;
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    walletDetailView.setOnClickListener(null);
    walletDetailView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    aboutusView.setOnClickListener(null);
    aboutusView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
