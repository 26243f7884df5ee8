/*
 * Binds the title, right-hand text and recycler view of the card-code screen into the activity's
 * fields, and routes clicks on the left title view to the activity's onClick. unbind undoes both
 * steps. The constructor must run after the layout is set, and unbind may run only once.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class LookStVipCardCodeActivity_ViewBinding implements Unbinder {
  private LookStVipCardCodeActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvLeftView;

  /**
   * Uses the window's decor view as the search root, so it finds nothing until the activity has
   * set its content view.
   */
  public LookStVipCardCodeActivity_ViewBinding(LookStVipCardCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookStVipCardCodeActivity_ViewBinding(final LookStVipCardCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookStVipCardCodeActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws here instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.mRecyclerView = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
