/*
 * Connects a MoreNewItemFragment to its layout. The constructor finds the recycler view and the
 * message text view by id and stores them in the fragment's fields. unbind clears both fields and
 * the stored target.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class MoreNewItemFragment_ViewBinding implements Unbinder {
  private MoreNewItemFragment target;

  public MoreNewItemFragment_ViewBinding(MoreNewItemFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreNewItemFragment target = this.target;
    // The first unbind nulls the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvMsg = null;
  }
}
