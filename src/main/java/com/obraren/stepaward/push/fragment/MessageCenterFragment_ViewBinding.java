/*
 * Links MessageCenterFragment's view fields to views found by id under the fragment's root view,
 * and sends clicks on ten views to the fragment's onClick through debouncing listeners. Each
 * lookup is required, so a missing id or a wrong type stops construction with an error whose
 * message names the field. The clickable views are also kept here so unbind can remove their
 * listeners. unbind clears the fragment's fields and these listeners, and calling it a second time
 * throws.
 */
package com.obraren.stepaward.push.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.business.view.MultipleStatusView;
import com.elridor.fanli.business.view.SuperCommonActionbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obraren.stepaward.push.R;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private MessageCenterFragment target;

  /**
   * These ten references exist only so unbind can remove listeners; the confirm, reset and back
   * views have no field in the fragment.
   */
  private View viewFilterBg;

  private View viewSelectAll;

  private View viewSelectOrder;

  private View viewSelectShopping;

  private View viewSelectTeam;

  private View viewSelectInvite;

  private View viewSelectAssociation;

  private View viewYes;

  private View viewReset;

  private View viewBack;

  /**
   * source is the inflated root view; every lookup below searches beneath it.
   */
  @UiThread
  public MessageCenterFragment_ViewBinding(final MessageCenterFragment target, View source) {
    this.target = target;

    // Reused as a temporary holder for each clickable view while its field and listener are set.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", SuperCommonActionbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", RelativeLayout.class);
    // The background view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.filter_layout_bg_view, "field 'mFilterBgView' and method 'onClick'");
    target.mFilterBgView = view;
    viewFilterBg = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread has handled the current one, which stops double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_all_layout, "field 'mSelectAllLayout' and method 'onClick'");
    // The view is looked up untyped first, because the same object also gets the listener, and
    // then cast for the typed field.
    target.mSelectAllLayout = Utils.castView(view, R.id.select_all_layout, "field 'mSelectAllLayout'", FrameLayout.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_order_layout, "field 'mSelectOrderLayout' and method 'onClick'");
    target.mSelectOrderLayout = Utils.castView(view, R.id.select_order_layout, "field 'mSelectOrderLayout'", FrameLayout.class);
    viewSelectOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectOrder = Utils.findRequiredViewAsType(source, R.id.tv_select_order, "field 'mTvSelectOrder'", TextView.class);
    target.mIvSelectOrder = Utils.findRequiredViewAsType(source, R.id.iv_select_order, "field 'mIvSelectOrder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_shopping_layout, "field 'mSelectShoppingLayout' and method 'onClick'");
    target.mSelectShoppingLayout = Utils.castView(view, R.id.select_shopping_layout, "field 'mSelectShoppingLayout'", FrameLayout.class);
    viewSelectShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectShopping = Utils.findRequiredViewAsType(source, R.id.tv_select_shopping, "field 'mTvSelectShopping'", TextView.class);
    target.mIvSelectShopping = Utils.findRequiredViewAsType(source, R.id.iv_select_has_shopping, "field 'mIvSelectShopping'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_team_layout, "field 'mSelectTeamLayout' and method 'onClick'");
    target.mSelectTeamLayout = Utils.castView(view, R.id.select_team_layout, "field 'mSelectTeamLayout'", FrameLayout.class);
    viewSelectTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectTeam = Utils.findRequiredViewAsType(source, R.id.tv_select_team, "field 'mTvSelectTeam'", TextView.class);
    target.mIvSelectTeam = Utils.findRequiredViewAsType(source, R.id.iv_select_team, "field 'mIvSelectTeam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_invite_layout, "field 'mSelectInviteLayout' and method 'onClick'");
    target.mSelectInviteLayout = Utils.castView(view, R.id.select_invite_layout, "field 'mSelectInviteLayout'", FrameLayout.class);
    viewSelectInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectInvite = Utils.findRequiredViewAsType(source, R.id.tv_select_invite, "field 'mTvSelectInvite'", TextView.class);
    target.mIvSelectInvite = Utils.findRequiredViewAsType(source, R.id.iv_select_invite, "field 'mIvSelectInvite'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_association_layout, "field 'mSelectAssociationLayout' and method 'onClick'");
    target.mSelectAssociationLayout = Utils.castView(view, R.id.select_association_layout, "field 'mSelectAssociationLayout'", FrameLayout.class);
    viewSelectAssociation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectAssociation = Utils.findRequiredViewAsType(source, R.id.tv_select_association, "field 'mTvSelectAssociation'", TextView.class);
    target.mIvSelectAssociation = Utils.findRequiredViewAsType(source, R.id.iv_select_association, "field 'mIvSelectAssociation'", ImageView.class);
    // Confirm, reset and back only get a listener; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.yes_btn, "method 'onClick'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap here reaches the fragment's onClick, which finishes the host activity.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor set up; it may be called only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its links to the views; fragment code that runs after
    // this sees null, which is why showBackButton checks mTitleBar.
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mMultipleStatusView = null;
    target.mFilterLayout = null;
    target.mFilterBgView = null;
    target.mFilterView = null;
    target.mSelectAllLayout = null;
    target.mTvSelectAll = null;
    target.mIvSelectAll = null;
    target.mSelectOrderLayout = null;
    target.mTvSelectOrder = null;
    target.mIvSelectOrder = null;
    target.mSelectShoppingLayout = null;
    target.mTvSelectShopping = null;
    target.mIvSelectShopping = null;
    target.mSelectTeamLayout = null;
    target.mTvSelectTeam = null;
    target.mIvSelectTeam = null;
    target.mSelectInviteLayout = null;
    target.mTvSelectInvite = null;
    target.mIvSelectInvite = null;
    target.mSelectAssociationLayout = null;
    target.mTvSelectAssociation = null;
    target.mIvSelectAssociation = null;

    // Clearing each listener removes the view's link back to the fragment through the anonymous
    // listener.
    viewFilterBg.setOnClickListener(null);
    viewFilterBg = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSelectOrder.setOnClickListener(null);
    viewSelectOrder = null;
    viewSelectShopping.setOnClickListener(null);
    viewSelectShopping = null;
    viewSelectTeam.setOnClickListener(null);
    viewSelectTeam = null;
    viewSelectInvite.setOnClickListener(null);
    viewSelectInvite = null;
    viewSelectAssociation.setOnClickListener(null);
    viewSelectAssociation = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
