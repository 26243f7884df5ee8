/*
 * Wires ExerciseHistoryActivity's three view fields and its onClick to views found under a root
 * view, and unbind undoes it. The one-argument constructor uses the window's decor view as the
 * root. Each required lookup throws when the id is absent or the view has the wrong type. tvLeft
 * and tvRight both forward to target.onClick through DebouncingOnClickListener.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ExerciseHistoryActivity_ViewBinding implements Unbinder {
  private ExerciseHistoryActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity holds no fields for these two
   * views.
   */
  private View tvLeftView;
  private View tvRightView;

  public ExerciseHistoryActivity_ViewBinding(ExerciseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseHistoryActivity_ViewBinding(final ExerciseHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExerciseHistoryActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mViewPager = null;
    target.magicIndicator = null;

    // The anonymous listeners capture target, so clearing them drops the views' reference to the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
