/*
 * Wires SwitchEnvironmentActivity's annotated fields to views found by id and forwards clicks to
 * its onViewClicked. The constructor searches a source view, which by default is the activity
 * window's decor view, so the content view must already be set. Each required view is fetched and
 * cast to its field type. The four clickable views are also kept here and get a
 * DebouncingOnClickListener. unbind undoes this by nulling the activity's fields and detaching
 * those listeners; a second call throws.
 */
package com.elridor.fanli.module.debug;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class SwitchEnvironmentActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. This is the flag that makes a repeated unbind fail.
     */
    private SwitchEnvironmentActivity target;

    /**
     * Clickable views are held here, separately from the activity fields, so unbind can still
     * detach their listeners after those fields are nulled.
     */
    private View rb1View;
    private View rb2View;
    private View switchBtnView;
    private View imgBackView;

    @UiThread
    public SwitchEnvironmentActivity_ViewBinding(SwitchEnvironmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchEnvironmentActivity_ViewBinding(final SwitchEnvironmentActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // If the id is absent, findRequiredView fails, and the description string naming the field
        // and method appears in the error.
        View rb1 = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
        target.rb1 = Utils.castView(rb1, R.id.rb1, "field 'rb1'", RadioButton.class);
        rb1View = rb1;
        // The debouncing listener drops further clicks until the current one has been handled on
        // the main thread, so a rapid double tap on save runs the save once.
        rb1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rb2 = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
        target.rb2 = Utils.castView(rb2, R.id.rb2, "field 'rb2'", RadioButton.class);
        rb2View = rb2;
        rb2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View switchBtn = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
        target.switchBtn = Utils.castView(switchBtn, R.id.switch_btn, "field 'switchBtn'", Button.class);
        switchBtnView = switchBtn;
        switchBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The web options are bound as fields only, with no listener. Their changes come from
        // touches or from the API option handler.
        target.webRb1 = Utils.findRequiredViewAsType(source, R.id.web_rb_1, "field 'webRb1'", RadioButton.class);
        target.webRb2 = Utils.findRequiredViewAsType(source, R.id.web_rb_2, "field 'webRb2'", RadioButton.class);
        // The back arrow has no field in the activity, only a click handler, so just the method is
        // named in its description.
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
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
        SwitchEnvironmentActivity target = this.target;
        // The field is read into a local before it is cleared, so the rest of the method can still
        // null the activity's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rb1 = null;
        target.rb2 = null;
        target.switchBtn = null;
        target.webRb1 = null;
        target.webRb2 =null;

        // Clearing each listener releases the anonymous class that captured the activity, so the
        // views no longer point back to it.
        rb1View.setOnClickListener(null);
        rb1View = null;
        rb2View.setOnClickListener(null);
        rb2View = null;
        switchBtnView.setOnClickListener(null);
        switchBtnView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
