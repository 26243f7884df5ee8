/*
 * Wires OrderDetailsActivity to its layout with ButterKnife. The constructor looks up each view by
 * id, casts it to the declared type and stores it in the activity's field. Six of those views also
 * get a debounced click listener that calls the activity's single onClick, which must therefore
 * tell them apart by view id. The six are also kept here, so unbind can detach their listeners
 * after clearing every field on the activity. unbind may run only once; a second call throws.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.sylera.pension.ui.view.star_view.StarView;

/**
 * Binds the views of OrderDetailsActivity and routes clicks on tvLeft, tv_pj, tvSfName,
 * tv_cancleorder, tv_ts and go_pay to its onClick.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the binding as already cleared.
   */
  private OrderDetailsActivity target;
  /**
   * These view fields exist only so unbind can remove the click listeners, because by then the
   * matching fields on the activity have been set to null.
   */
  private View view_tvLeft;
  private View view_tv_pj;
  private View view_tvSfName;
  private View view_tv_cancleorder;
  private View view_tv_ts;
  private View view_go_pay;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout; the content view must already be set, or the required lookups fail.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    // castView checks the found view against TextView and throws with the field description if it
    // is another type.
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view_tvLeft = view;
    // The debouncing listener drops a repeated click that comes in right after one is handled, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use the combined lookup-and-cast call and are not kept here,
    // since there is no listener to remove.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSfName, "field 'tvSfName' and method 'onClick'");
    target.tvSfName = Utils.castView(view, R.id.tvSfName, "field 'tvSfName'", TextView.class);
    view_tvSfName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancleorder, "field 'tv_cancleorder' and method 'onClick'");
    target.tv_cancleorder = Utils.castView(view, R.id.tv_cancleorder, "field 'tv_cancleorder'", TextView.class);
    view_tv_cancleorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id tv_ts and the field tvTs differ in spelling; only the id decides which view is
    // found, the string serves the error message.
    view = Utils.findRequiredView(source, R.id.tv_ts, "field 'tvTs' and method 'onClick'");
    target.tvTs = Utils.castView(view, R.id.tv_ts, "field 'tvTs'", TextView.class);
    view_tv_ts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id start_view is bound to mStarView and must be a StarView in the layout, or the cast
    // fails.
    target.mStarView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'mStarView'", StarView.class);
    target.linPj = Utils.findRequiredViewAsType(source, R.id.linPj, "field 'linPj'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pj, "field 'tvPj' and method 'onClick'");
    target.tvPj = Utils.castView(view, R.id.tv_pj, "field 'tvPj'", TextView.class);
    view_tv_pj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.linSfMsg = Utils.findRequiredViewAsType(source, R.id.lin_sf_msg, "field 'linSfMsg'", LinearLayout.class);
    target.linSfTime = Utils.findRequiredViewAsType(source, R.id.lin_sf_time, "field 'linSfTime'", LinearLayout.class);
    target.tvCtime = Utils.findRequiredViewAsType(source, R.id.tv_ctime, "field 'tvCtime'", TextView.class);
    target.linDes = Utils.findRequiredViewAsType(source, R.id.lin_des, "field 'linDes'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.discountFeeTv = Utils.findRequiredViewAsType(source, R.id.discount_fee_tv, "field 'discountFeeTv'", TextView.class);
    // go_pay is the last of the six clickable views; a click on it reaches the same onClick as the
    // others.
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", TextView.class);
    view_go_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lin_bottom_op = Utils.findRequiredViewAsType(source, R.id.lin_bottom_op, "field 'lin_bottom_op'", LinearLayout.class);
    target.addressLy = Utils.findRequiredViewAsType(source, R.id.address_ly, "field 'addressLy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other step, so a second
    // call to unbind hits the check below and throws.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object lives
    // on.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvOrderNo = null;
    target.tvSfName = null;
    target.tvServiceTime = null;
    target.tvDesc = null;
    target.tv_cancleorder = null;
    target.tvTs = null;
    target.mStarView = null;
    target.linPj = null;
    target.tvPj = null;
    target.linContent = null;
    target.tvNamePhone = null;
    target.tvAddress = null;
    target.tvName = null;
    target.linSfMsg = null;
    target.linSfTime = null;
    target.tvCtime = null;
    target.linDes = null;
    target.priceTv = null;
    target.discountFeeTv = null;
    target.goPay = null;
    target.lin_bottom_op = null;
    target.addressLy = null;

    // Each anonymous listener captures the activity, so removing the listeners breaks the link
    // from the views back to it.
    view_tvLeft.setOnClickListener(null);
    view_tvLeft = null;
    view_tv_pj.setOnClickListener(null);
    view_tv_pj = null;
    view_tvSfName.setOnClickListener(null);
    view_tvSfName = null;
    view_tv_cancleorder.setOnClickListener(null);
    view_tv_cancleorder = null;
    view_tv_ts.setOnClickListener(null);
    view_tv_ts = null;
    view_go_pay.setOnClickListener(null);
    view_go_pay = null;
  }
}
