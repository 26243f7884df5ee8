/*
 * Connects the activity's layout to its fields and click handling. The constructor looks up each
 * required view in the source view, assigns it to the target's matching field, and routes clicks
 * on four views to target.onClick through debouncing listeners. unbind reverses this by clearing
 * the fields and detaching those listeners, and may run only once.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.ixrotec.common.view.CardNumberPickerView;

public class GiftCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GiftCardActivity target;

  /**
   * The clickable views are kept in fields, including two with no field on the activity, so unbind
   * can detach their listeners.
   */
  private View tvRightView;

  private View goBuyRlView;

  private View tvLeftView;

  private View checkLyView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public GiftCardActivity_ViewBinding(GiftCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftCardActivity_ViewBinding(final GiftCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Forwards to the activity's single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.numPick = Utils.findRequiredViewAsType(source, R.id.numPick, "field 'numPick'", CardNumberPickerView.class);
    target.tvVipAgreement = Utils.findRequiredViewAsType(source, R.id.tvVipAgreement, "field 'tvVipAgreement'", TextView.class);
    target.vipCb = Utils.findRequiredViewAsType(source, R.id.vip_cb, "field 'vipCb'", CheckBox.class);
    target.tvGmxzTitle = Utils.findRequiredViewAsType(source, R.id.tv_gmxz_title, "field 'tvGmxzTitle'", TextView.class);
    target.tvGmxzContent = Utils.findRequiredViewAsType(source, R.id.tv_gmxz_content, "field 'tvGmxzContent'", TextView.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.zkPriceTv = Utils.findRequiredViewAsType(source, R.id.zk_price_tv, "field 'zkPriceTv'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.yhPrice = Utils.findRequiredViewAsType(source, R.id.yh_price, "field 'yhPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_buy_rl, "field 'go_buy_rl' and method 'onClick'");
    target.go_buy_rl = Utils.castView(view, R.id.go_buy_rl, "field 'go_buy_rl'", RelativeLayout.class);
    goBuyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relBottomView = Utils.findRequiredViewAsType(source, R.id.relBottomView, "field 'relBottomView'", RelativeLayout.class);
    // tvLeft and check_ly are bound only for clicks; the activity holds no fields for them.
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_ly, "method 'onClick'");
    checkLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftCardActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.mRecyclerView = null;
    target.numPick = null;
    target.tvVipAgreement = null;
    target.vipCb = null;
    target.tvGmxzTitle = null;
    target.tvGmxzContent = null;
    target.bgImg = null;
    target.zkPriceTv = null;
    target.tvPrice = null;
    target.yhPrice = null;
    target.go_buy_rl = null;
    target.relBottomView = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    goBuyRlView.setOnClickListener(null);
    goBuyRlView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    checkLyView.setOnClickListener(null);
    checkLyView = null;
  }
}
