/*
 * Connects SearchActivity's search field and result list to their views, and sends taps on the
 * cancel button to onCancelClick. unbind undoes both later.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;
import com.elridor.fanli.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewSearchCancel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks the ids up under the window's decor view, which is the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_cancel, "method 'onCancelClick'");
    viewSearchCancel = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps triggers only one
    // cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails right away instead of running again on views that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etSearch = null;
    target.mRecyclerView = null;

    // This binding is the only holder of the cancel button, so its listener is detached here.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
