/*
 * Binds CategoryHandlerActivity's toolbar, tab radio group and pager fields, and routes clicks on
 * the add-category row to onAddCategoryClick; unbind undoes this. The row itself is not a field of
 * the activity, so only this binding keeps a reference to it.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class CategoryHandlerActivity_ViewBinding implements Unbinder {
  private CategoryHandlerActivity target;

  /**
   * Held only so unbind can remove the listener from the add row.
   */
  private View viewAddCategory;

  @UiThread
  public CategoryHandlerActivity_ViewBinding(CategoryHandlerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryHandlerActivity_ViewBinding(final CategoryHandlerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'mToolbar'", Toolbar.class);
    target.rgTabLayout = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTabLayout'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tally_category, "field 'mViewPager'", ViewPager.class);
    // The add row must exist in the layout even though no field stores it; a missing id throws
    // here.
    view = Utils.findRequiredView(source, R.id.ll_add_category, "method 'onAddCategoryClick'");
    viewAddCategory = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap launches AddCategoryActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCategoryClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHandlerActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rgTabLayout = null;
    target.mViewPager = null;

    viewAddCategory.setOnClickListener(null);
    viewAddCategory = null;
  }
}
