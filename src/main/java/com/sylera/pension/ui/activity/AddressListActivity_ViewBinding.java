/*
 * Binds six views of the AddressListActivity layout to its fields and sends taps on tvLeft and
 * tvAddAddress to the activity's onClick. The constructor keeps a reference to both clickable
 * views so that unbind can remove their listeners along with clearing the fields. unbind throws if
 * it is called a second time.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View view2131363792;

  private View view2131363742;

  /**
   * Looks views up under the window's decor view, which requires the activity's content view to be
   * set already.
   */
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not of the given class,
    // so a layout change shows up when the binding is created.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view2131363792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress' and method 'onClick'");
    target.tvAddAddress = Utils.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    view2131363742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.haveAddressRl = Utils.findRequiredViewAsType(source, R.id.have_address_rl, "field 'haveAddressRl'", RelativeLayout.class);
    target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // target is nulled before anything is cleared, so a repeated unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvLeft = null;
    target.tvAddAddress = null;
    target.tvTitle = null;
    target.haveAddressRl = null;
    target.linEmptyView = null;

    // Removes both listeners, since each one captures the activity through target.
    view2131363792.setOnClickListener(null);
    view2131363792 = null;
    view2131363742.setOnClickListener(null);
    view2131363742 = null;
  }
}
