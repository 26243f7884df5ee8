/*
 * Shows the user's coupons in a vertical list whose data comes from a presenter. Each onResume
 * asks the presenter for the current coupons and for the coupon history, and the presenter answers
 * through the two callbacks at the bottom. The list callback replaces the adapter's data and shows
 * a shared empty view when there is nothing to show. The history callback decides only whether to
 * attach a footer that links to the full history screen. Taps inside an item open either the
 * usage-rules dialog or the goods screen for that coupon, and the title bar's right button opens a
 * contact-support dialog.
 */
package com.sylera.pension.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.result.MyCouponHistoryListResult;
import com.sylera.pension.model.result.MyCouponListResult;
import com.sylera.pension.presenter.MyCouponContract;
import com.sylera.pension.presenter.MyCouponPresenter;
import com.sylera.pension.ui.adapter.MyCouponItemListAdapter;
import com.sylera.pension.ui.dialog.CouponUserRulesDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.bean.MyCouponListBean;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

/**
 * 我的卡券列表界面
 */
public class MyCouponListActivity extends BaseActivity<MyCouponContract.Presenter>
		implements MyCouponContract.View {

	@BindView(R.id.tvTitle)
	TextView tvTitle;

	@BindView(R.id.tvRight)
	TextView tvRight;

	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;

	/**
	 * Created in initRecyclerView; both presenter callbacks use it without a null check, so it
	 * must exist before any answer arrives.
	 */
	private MyCouponItemListAdapter adapter;

	//空view
	private View empeyView;
	/**
	 * Inflated once and reused; whether it has a parent tells if it is already attached as the
	 * adapter's footer.
	 */
	private View footView;

	@Override
	public MyCouponContract.Presenter createPresenter() {
		return new MyCouponPresenter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_coupon_list;
	}

	@Override
	public void initView() {
		tvTitle.setText("我的卡券");
		tvRight.setText("客服");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so coming back from another screen reloads the
		// coupons and checks the history footer again.
		getPresenter().getMyCouponList();
		//获取优惠券记录
		getPresenter().getMyCouponHistroyList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initRecyclerView();

	}

	/**
	 * 初始化卡券列表recycleview
	 */
	private void initRecyclerView() {

		// Inflated with a null parent, so the roots of these layouts get no layout params here;
		// the adapter attaches them later as the empty view and the footer.
		empeyView = LayoutInflater.from(this).inflate(R.layout.my_coupon_list_empty, null);
		footView = LayoutInflater.from(this).inflate(R.layout.my_coupon_list_foot_view, null);
		// The footer's link opens the full coupon history screen.
		View lookAllCoupon = footView.findViewById(R.id.look_all_coupon_history);
		lookAllCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.startActivity(MyCouponHistoryListActivity.class);
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
				, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// With nested scrolling off, the list does not pass its scrolling to a nested-scrolling
		// parent; setHasFixedSize lets RecyclerView skip measuring itself again when only the
		// items change.
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setFocusable(false);
		mRecyclerView.postInvalidate();

		adapter = new MyCouponItemListAdapter();
		// Binding the adapter to the recycler view is what lets the later setEmptyView and
		// addFooterView calls show up in this list.
		adapter.bindToRecyclerView(mRecyclerView);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				//防连点
				if (!CommonUtils.checkClick()) {
					return;
				}
				int viewId = view.getId();
				// Both the rules row and the description text open the rules dialog for the coupon
				// at that position; the use button instead passes that coupon's id to the goods
				// screen.
				if (viewId == R.id.user_rules_ly || viewId == R.id.desc_tv) {
					//使用规则
					CouponUserRulesDialog couponUserRulesDialog = new CouponUserRulesDialog(MyCouponListActivity.this, (MyCouponListBean) MyCouponListActivity.this.adapter.getData().get(position));
					couponUserRulesDialog.show();
				} else if (viewId == R.id.use_tv) {
					//使用
					ServiceGoodsActivity.actionStart(MyCouponListActivity.this
							, 0, ((MyCouponListBean) MyCouponListActivity.this.adapter.getData().get(position)).couponId, "可用服务");
				}
			}
		});
	}


	@Override
	@OnClick({R.id.tvLeft, R.id.tvRight})
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tvLeft) {
			finish();
		} else if (id == R.id.tvRight) {
			// Only the OK button is handled here; it opens the customer feedback screen, passing
			// the fixed value 4.
			DialogUtils.generalDialogCommon(
					mActivity,
					"如您有问题需要咨询，请点击“联系我”稍后会有客服专员为您致电解答。",
					"联系客服",
					"联系我",
					"取消",
					new DialogUtils.OnCancleOrOkClickListener() {
						@Override
						public void onOkClick(String s) {
							UserReportActivity.actionStartFeedBackCustom(MyCouponListActivity.this,4);
						}
					});
		}

	}


	/**
	 * Explains why a permission is needed; the positive button uses AndPermission to open the
	 * system permission settings, with request code 0, from whichever activity ActivityManager
	 * reports as in front.
	 */
	private void toSettingPer() {
		new AlertDialog.Builder(this)
				.setMessage("\u62e8\u6253\u5ba2\u670d\u7535\u8bdd\u9700\u8981\u4f7f\u7528\u62e8\u6253\u7535\u8bdd\u6743\u9650")
				.setNegativeButton(getString(R.string.live_premission_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(getString(R.string.live_premission_setting), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AndPermission.with(ActivityManager.getInstance().getForwardActivity()).runtime().setting().start(0);
					}
				})
				.show();
	}


	/**
	 * 获取卡券回调
	 */
	@Override
	public void getMyCouponListCallBack(boolean isSuccess, MyCouponListResult result) {
		// Failure and a missing or empty list are handled alike: the data is cleared and the empty
		// view is set, so coupons from an earlier resume never stay on screen. Example: a success
		// whose result.list has size 0 takes the isEmpty branch and returns before
		// setNewData(result.list) is reached.
		if (isSuccess) {
			if (result == null || CollectionUtils.isEmpty(result.list)) {
				adapter.setNewData(new ArrayList<>());
				adapter.setEmptyView(empeyView);
				return;
			}
			adapter.setNewData(result.list);
		} else {
			adapter.setNewData(new ArrayList<>());
			adapter.setEmptyView(empeyView);
		}
	}

	/**
	 * 获取优惠券记录
	 */
	@Override
	public void getMyCouponHistroyListCallBack(boolean isSuccess, MyCouponHistoryListResult model) {
		// A failure or an empty history leaves the footer as it is; once attached, the footer is
		// not removed here even if a later history comes back empty.
		if (isSuccess) {
			// 每次onResume都会回调，footView只能添加一次
			if (model != null && CollectionUtils.isNotEmpty(model.list) && footView.getParent() == null) {
				adapter.addFooterView(footView);
			}
		}
	}
}
