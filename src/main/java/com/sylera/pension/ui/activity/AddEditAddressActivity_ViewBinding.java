/*
 * Binds AddEditAddressActivity's views the ButterKnife way. The constructor looks up each required
 * view by id in the source view and assigns it to the activity's package-visible fields. Four of
 * the views get click listeners that forward to the activity's onClick. The clickable views are
 * also kept in this object's own fields, so unbind can clear the activity's fields and detach
 * every listener.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class AddEditAddressActivity_ViewBinding implements Unbinder {
  private AddEditAddressActivity target;

  private View tvLeftClick;

  private View tvRightClick;

  private View tvSaveClick;

  private View cbIsDefaultClick;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public AddEditAddressActivity_ViewBinding(AddEditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditAddressActivity_ViewBinding(final AddEditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftClick = view;
    // The debouncing listener ignores a click that arrives before its previous click has been
    // released on the main thread. This keeps a quick double tap from calling onClick twice, which
    // matters for save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id etChatname is bound to the edtName field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.etChatname, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbIsDefault, "field 'cbIsDefault' and method 'onClick'");
    target.cbIsDefault = Utils.castView(view, R.id.cbIsDefault, "field 'cbIsDefault'", ImageView.class);
    cbIsDefaultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditAddressActivity target = this.target;
    // A second unbind call throws; target is nulled before the fields are cleared, so the check
    // trips on any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.edtName = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.tvSave = null;
    target.cbIsDefault = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    tvLeftClick.setOnClickListener(null);
    tvLeftClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
    cbIsDefaultClick.setOnClickListener(null);
    cbIsDefaultClick = null;
  }
}
