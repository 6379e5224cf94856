/*
 * Binds PersonalInfoActivity's annotated fields and click handler to views by id, and later clears
 * them. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each required view under source, fills the activity's fields, and sends clicks on the back
 * and logout views to target.OnClick through debouncing listeners. unbind reverses this once: it
 * nulls the fields and detaches both listeners, so the views stop calling into the activity.
 */
package com.elridor.fanli.module.personalinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View logoutBtnView;

  private View imgBackView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the quoted text names the field
    // or method in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.bar_status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mHeadimgIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_headimg, "field 'mHeadimgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mWechatNumTv = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'mWechatNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'OnClick'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mHeadimgIv = null;
    target.mNicknameTv = null;
    target.mSexTv = null;
    target.mWechatNumTv = null;

    // The two clickable views are kept in fields only so their listeners can be detached here.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
