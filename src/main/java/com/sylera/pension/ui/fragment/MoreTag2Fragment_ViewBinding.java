/*
 * Connects a MoreTag2Fragment to its layout. The constructor finds the tag pager and the tab
 * indicator by id and fails if a view is missing or of another type. unbind nulls both fields and
 * the target, and a second unbind throws.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MoreTag2Fragment_ViewBinding implements Unbinder {
  private MoreTag2Fragment target;

  public MoreTag2Fragment_ViewBinding(MoreTag2Fragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPagerTag, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_tag, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    MoreTag2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
  }
}
