/*
 * Connects ContactsNewListFragment's annotated fields and click handler to views inside a given
 * root view, and undoes this in unbind. The recycler view, title, back button and title bar are
 * looked up as required views, so a missing id or wrong type fails here rather than later. The
 * back and add buttons both forward to the fragment's onClick through a debouncing listener that
 * drops rapid repeat taps. unbind may run only once: it nulls the target first so that a second
 * call throws.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class ContactsNewListFragment_ViewBinding implements Unbinder {
  private ContactsNewListFragment target;

  private View tvLeftView;

  private View tvAddView;

  public ContactsNewListFragment_ViewBinding(final ContactsNewListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rel_title = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'rel_title'", RelativeLayout.class);
    // tvAdd has no field in the fragment, only the click method, so the binding keeps just the
    // view to clear its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsNewListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.tvLeft = null;
    target.rel_title = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
