/*
 * Connects SearchYunTingFragment's rcy field to the search_rv view of the given root when
 * constructed, and sets the field back to null on unbind.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class SearchYunTingFragment_ViewBinding implements Unbinder {
  private SearchYunTingFragment target;

  @UiThread
  public SearchYunTingFragment_ViewBinding(SearchYunTingFragment target, View source) {
    this.target = target;

    // Fails with an error naming field 'rcy' if search_rv is missing or is not a RecyclerView.
    target.rcy = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'rcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYunTingFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy = null;
  }
}
