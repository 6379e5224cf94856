/*
 * Shows a confirm dialog with a title, a subtitle and two buttons, A and B. Callers set the texts
 * and a ConfirmCallback through the setters before the dialog is created. The texts are applied to
 * the views only in refreshViews, which runs once from onCreate. When onCreate runs, the window is
 * set to a fixed width taken from a dimension resource and wraps its content in height. A null
 * title hides the title view, and a null button text hides that button. A null subtitle leaves the
 * subtitle shown but empty. Each button click reaches the callback through onClick, matched by
 * view id.
 */
package com.elridor.fanli.business.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.bdtracker.SimpleLayoutDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.stepaward.business.R;

public class CommonConfirmDialog extends SimpleLayoutDialog implements View.OnClickListener {

  private String title;
  private String subTitle;
  private String buttonAText;
  private String buttonBText;
  /**
   * Can be null; onClick checks it before each call.
   */
  private ConfirmCallback listener;

  public CommonConfirmDialog(Activity context) {
    super(context, R.layout.business_common_confirm_dialog_layout);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    Resources res = getContext().getResources();
    WindowManager.LayoutParams attrs = window.getAttributes();
    // The width comes from a dimension resource in pixels and the height from the content, so the
    // dialog's width does not depend on the screen size.
    attrs.width = res.getDimensionPixelOffset(R.dimen.business_common_confirm_dialog_width);
    attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(attrs);
    // This is the only call to refreshViews, so setter changes made after creation do not appear
    // on screen.
    this.refreshViews();

  }

  private void refreshViews() {
    TextView title = (TextView) this.findViewById(R.id.business_common_confirm_title);
    TextView subTitle = (TextView) this.findViewById(R.id.business_common_confirm_subTitle);
    TextView btnA = this.findViewById(R.id.business_common_confirm_dialog_btn_a);
    TextView btnB = this.findViewById(R.id.business_common_confirm_dialog_btn_b);
    btnA.setOnClickListener(this);
    btnB.setOnClickListener(this);
    // Each field is checked for null separately, so the texts can be combined in any way; for
    // example, a title with only button A gives a one-button dialog.
    if (this.title != null) {
      title.setText(this.title);
    } else {
      title.setVisibility(View.GONE);
    }
    if (this.subTitle != null) {
      subTitle.setText(this.subTitle);
    } else {
      // Unlike the title, a missing subtitle keeps its view in the layout and shows no text.
      subTitle.setText("");
    }

    if (buttonAText != null) {
      btnA.setText(this.buttonAText);
    } else {
      btnA.setVisibility(View.GONE);
    }
    if (buttonBText != null) {
      btnB.setText(this.buttonBText);
    } else {
      btnB.setVisibility(View.GONE);
    }
  }

  /**
   * Takes effect only if called before the dialog is first shown, because onCreate reads the
   * fields once; the same holds for the other setters.
   */
  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setButtonAText(String buttonAText) {
    this.buttonAText = buttonAText;
  }

  public void setButtonBText(String buttonBText) {
    this.buttonBText = buttonBText;
  }

  public void setListener(ConfirmCallback listener) {
    this.listener = listener;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // Clicks are sent by view id. An id other than the two button ids fires no callback, but the
    // click is still tracked below.
    int id = view.getId();
    if (id == R.id.business_common_confirm_dialog_btn_a) {
      if (listener != null) {
        this.listener.onButtonAClick();
      }
    } else if (id == R.id.business_common_confirm_dialog_btn_b) {
      if (listener != null) {
        this.listener.onButtonBClick();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Receives the dialog's button taps; one method per button.
   */
  public interface ConfirmCallback {

    void onButtonAClick();

    void onButtonBClick();
  }


}
