/*
 * Binds ContactsPendingFragment's recycler view and title to a root view and sends debounced
 * tvLeft taps to cancelClick. tvLeft has no field in the fragment, so only its listener view is
 * kept. unbind works once: it nulls the target so a second call throws, then clears both fields
 * and the listener.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class ContactsPendingFragment_ViewBinding implements Unbinder {
  private ContactsPendingFragment target;

  private View tvLeftView;

  public ContactsPendingFragment_ViewBinding(final ContactsPendingFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'cancelClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
