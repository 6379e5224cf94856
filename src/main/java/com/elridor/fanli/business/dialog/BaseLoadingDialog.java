/*
 * Provides a non-cancelable loading dialog that plays an animation on the view with id
 * animationView. On creation it inflates the layout and starts the animation. It sizes the window
 * to the full screen width and to the screen height minus 70dp, and moves the window down by that
 * same 70dp. show() loads a fresh animation every time the dialog appears. onStart and onStop make
 * the animated view visible or invisible.
 */
package com.elridor.fanli.business.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.bytedance.bdtracker.CommonUtils2;
import com.obraren.stepaward.business.R;

public class BaseLoadingDialog extends AlertDialog {

  private View progressView;

  public BaseLoadingDialog(Context context) {
    super(context, R.style.business_loading_dialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.init();
  }

  /**
   * The lookup of progressView must come before the animation calls, or they would fail on a null
   * view.
   */
  private void init() {
    this.setContentView(R.layout.business_loading_dialog_layout);
    progressView = this.findViewById(R.id.animationView);
    progressView.setAnimation(
        AnimationUtils.loadAnimation(getContext(), R.anim.business_loading_dialog_anim));
    progressView.getAnimation().start();

    Window window = this.getWindow();
    WindowManager.LayoutParams windowParams = window.getAttributes();
    DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
    windowParams.width = dm.widthPixels;
    // If dpToPx(70) gives 210 px on a 1920 px tall screen, height is 1710 and y is 210, so the
    // window fills the area below a 70dp band.
    windowParams.height = dm.heightPixels - CommonUtils2.dpToPx(70.0F);
    windowParams.y = CommonUtils2.dpToPx(70.0F);
    window.setAttributes(windowParams);

    // Back presses and outside touches cannot close it; only dismiss() does.
    this.setCancelable(false);
  }

  @Override
  public void show() {
    super.show();
    // On the first call super.show() runs onCreate, so progressView is already set here. Loading
    // the animation again restarts it for each later show.
    if (progressView != null) {
      progressView.setAnimation(
          AnimationUtils.loadAnimation(getContext(), R.anim.business_loading_dialog_anim));
      progressView.getAnimation().start();

    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  protected void onStart() {
    if (progressView != null) {
      progressView.setVisibility(View.VISIBLE);
    }
    super.onStart();
  }

  @Override
  protected void onStop() {
    if (progressView != null) {
      progressView.setVisibility(View.INVISIBLE);
    }
    super.onStop();
  }
}
