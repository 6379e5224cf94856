/*
 * Binds AddCategoryActivity's three view fields for Butter Knife. The one-argument constructor
 * searches the window's decor view and the two-argument one searches any given view; each lookup
 * fails with the quoted field name if the id is missing or the view has the wrong type. unbind
 * nulls the fields and clears the target, so a second call throws IllegalStateException.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class AddCategoryActivity_ViewBinding implements Unbinder {
    private AddCategoryActivity target;

    @UiThread
    public AddCategoryActivity_ViewBinding(AddCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCategoryActivity_ViewBinding(AddCategoryActivity target, View source) {
        this.target = target;

        target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_add_category_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
        target.etCategoryName = Utils.findRequiredViewAsType(source, R.id.et_add_category_name, "field 'etCategoryName'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_category, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelectedIcon = null;
        target.etCategoryName = null;
        target.mRecyclerView = null;
    }
}
