/*
 * Finds the three views of CategoryHandlerFragment in an inflated view and assigns them to its
 * fields; unbind clears them again, following ButterKnife's Unbinder contract.
 */
package com.obraren.jdd.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class CategoryHandlerFragment_ViewBinding implements Unbinder {

    private CategoryHandlerFragment target;

    @UiThread
    public CategoryHandlerFragment_ViewBinding(CategoryHandlerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so a
        // layout that lacks one of these views fails at bind time.
        target.mRecyclerViewSelected = Utils.findRequiredViewAsType(source, R.id.rv_tally_category_selected, "field 'mRecyclerViewSelected'", RecyclerView.class);
        target.mRecyclerViewUnselect = Utils.findRequiredViewAsType(source, R.id.rv_tally_category_unselect, "field 'mRecyclerViewUnselect'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nv_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CategoryHandlerFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are nulled, so this object no longer holds
        // the fragment.
        this.target = null;

        target.mRecyclerViewSelected = null;
        target.mRecyclerViewUnselect = null;
        target.mNestedScrollView = null;
    }

}
