/*
 * Finds CircleFriendsFragment's views inside a given root view by resource id, assigns them to the
 * fragment's fields, and hooks two of them (ivToGallery, tvRight) to the fragment's onClick
 * through debounced click listeners. unbind undoes this. It clears every bound field and both
 * listeners, and throws on a second call. It implements ButterKnife's Unbinder, so whoever keeps
 * this object calls unbind once when the views go away.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.sylera.pension.ui.view.CircleFriendsTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CircleFriendsFragment target;

  /**
   * Keeps the ivToGallery view so unbind can remove the click listener set on it.
   */
  private View view7f0a03da;

  private View view7f0a07f6;

  /**
   * Each required lookup throws, with the quoted field description, if the id is missing from
   * source or the view has the wrong type, so a mismatched layout fails here instead of leaving a
   * null field.
   */
  public CircleFriendsFragment_ViewBinding(final CircleFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPagerTag, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivToGallery, "field 'ivToGallery' and method 'onClick'");
    target.ivToGallery = Utils.castView(view, R.id.ivToGallery, "field 'ivToGallery'", ImageView.class);
    view7f0a03da = view;
    // The debounced listener forwards to the fragment's single onClick, which has to tell
    // ivToGallery and tvRight apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.circleTabBar = Utils.findRequiredViewAsType(source, R.id.circleTabBar, "field 'circleTabBar'", CircleFriendsTabBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayoutCircle, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", ImageView.class);
    view7f0a07f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.linTopEmptyView = Utils.findRequiredViewAsType(source, R.id.linTopEmptyView, "field 'linTopEmptyView'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleFriendsFragment target = this.target;
    // A second unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ivToGallery = null;
    target.circleTabBar = null;
    target.refreshLayout = null;
    target.tvRight = null;
    target.mRecyclerView = null;
    target.linTopEmptyView = null;
    target.tvLeft = null;

    // Clearing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    view7f0a03da.setOnClickListener(null);
    view7f0a03da = null;
    view7f0a07f6.setOnClickListener(null);
    view7f0a07f6 = null;
  }
}
