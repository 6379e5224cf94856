/*
 * Binds BillDetailsActivity's nine view fields and three click handlers for Butter Knife. The edit
 * and image views are stored as fields and wired to edClick and viewImage; the delete view only
 * gets a listener for deleteClick. This object also keeps each of those three views so unbind can
 * detach its listener. A missing id, or a view of the wrong type, fails during lookup with a
 * message naming the field or method.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class BillDetailsActivity_ViewBinding implements Unbinder {
    private BillDetailsActivity target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View editView;
    private View imageView;
    private View deleteView;

    @UiThread
    public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailsActivity_ViewBinding(BillDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvChartMoney = Utils.findRequiredViewAsType(source, R.id.tv_chart_money, "field 'tvChartMoney'", TextView.class);
        target.tvChartType = Utils.findRequiredViewAsType(source, R.id.tv_chart_type, "field 'tvChartType'", TextView.class);
        target.tvChartData = Utils.findRequiredViewAsType(source, R.id.tv_chart_data, "field 'tvChartData'", TextView.class);
        target.tvChartRemarks = Utils.findRequiredViewAsType(source, R.id.tv_chart_remarks, "field 'tvChartRemarks'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_chart_ed, "field 'tvChartEd' and method 'edClick'");
        target.tvChartEd = Utils.castView(view, R.id.tv_chart_ed, "field 'tvChartEd'", TextView.class);
        editView = view;
        // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the
        // main thread has run the re-enable posted by the first, so a fast double tap opens the
        // editor once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.edClick();
            }
        });
        target.mLayoutView = Utils.findRequiredView(source, R.id.ll_chart_layout, "field 'mLayoutView'");
        target.vImageGroup = Utils.findRequiredViewAsType(source, R.id.ll_chart_image_group, "field 'vImageGroup'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_chart_image, "field 'vImage' and method 'viewImage'");
        target.vImage = Utils.castView(view, R.id.ll_chart_image, "field 'vImage'", ImageView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewImage(v);
            }
        });
        target.vTime = Utils.findRequiredViewAsType(source, R.id.ll_chart_time, "field 'vTime'", TextView.class);

        // The delete button has no field on the activity; it is looked up only to attach
        // deleteClick.
        view = Utils.findRequiredView(source, R.id.tv_chart_delete, "method 'deleteClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailsActivity target = this.target;
        // target serves as the bound flag, so a second unbind throws rather than running on fields
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChartMoney = null;
        target.tvChartType = null;
        target.tvChartData = null;
        target.tvChartRemarks = null;
        target.tvChartEd = null;
        target.mLayoutView = null;
        target.vImageGroup = null;
        target.vImage = null;
        target.vTime = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        editView.setOnClickListener(null);
        editView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
