/*
 * Attaches the bottom bar view from the layout to the main activity's appBottomBar field and
 * clears it again on unbind; a missing or mistyped view fails at bind time.
 */
package com.sylera.pension.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.sylera.pension.ui.view.AppMainBootomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is searched, so this must be called after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.appBottomBar = Utils.findRequiredViewAsType(source, R.id.appBottomBar, "field 'appBottomBar'", AppMainBootomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before clearing the field makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBottomBar = null;
  }
}
