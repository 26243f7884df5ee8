/*
 * Shows the member centre screen: the current membership card, two grids of benefit entries and
 * the price of the membership on sale, and runs the purchase flow. bindVipView reads
 * VipInfoManager to fill the card and price and to store the goods item that a purchase needs; it
 * runs from initView, after a refreshed user config on payment success, and on every
 * UserInfoUpdateEvent. A tap on the buy button checks that the agreement box is ticked and that
 * renewal is allowed, then asks the presenter to create an order. The presenter answers through
 * createVipOrderResult, which hands the payment data to PayHelper. PayHelper then reports back
 * through the IPayCallback methods.
 */
package com.sylera.pension.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.section.VipImageSectionEntity;
import com.sylera.pension.model.section.VipMenuSectionEntity;
import com.sylera.pension.pay.IPayCallback;
import com.sylera.pension.pay.PayHelper;
import com.sylera.pension.pay.PayInfoEntity;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.VipUpgradesImgListAdapter;
import com.sylera.pension.ui.adapter.VipUpgradesMenuListAdapter;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.bean.BuyVipBody;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.bean.VipGoodsInfoBean;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.manager.VipInfoManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipUpgradesActivity extends BaseActivity<OnSiteContract.Presenter>
        implements OnSiteContract.View, IPayCallback {

    @BindView(R.id.tv_zz)
    TextView tvZz;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerMenuView)
    RecyclerView mRecyclerMenuView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvBottomDesc)
    TextView tvBottomDesc;
    @BindView(R.id.tvVipAgreement)
    TextView tvVipAgreement;
    @BindView(R.id.login_phone_cb)
    CheckBox login_phone_cb;
    @BindView(R.id.linSend)
    RelativeLayout linSend;
    @BindView(R.id.linSendJr)
    LinearLayout linSendJr;

    /**
     * Adapter for the two-column benefit image grid built in initRecyclerView; its item data is
     * read back by position in the click listener.
     */
    private VipUpgradesImgListAdapter adapter;
    /**
     * Adapter for the five-column benefit icon grid built in initRecyclerMenuView.
     */
    private VipUpgradesMenuListAdapter adapterMenu;

    UserInfo userInfo;
    /**
     * Goods item currently on sale, copied from the VIP info on each bindVipView; the buy branch
     * of onClick refuses to create an order while it is null.
     */
    private VipGoodsInfoBean vipGoodsInfoBean;
    /**
     * Created in initData with this activity as its callback and released in onDestroy;
     * createVipOrderResult needs it to start payment.
     */
    private PayHelper mPayHelper;

    // 服务协议点击监听
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            KeyboardUtils.hideSoftInput(VipUpgradesActivity.this);
            WebViewActivity.actionStart(VipUpgradesActivity.this, 10);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ColorUtils.string2Int("#361605"));
            ds.setUnderlineText(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vipupgrades;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // PayHelper receives this activity as IPayCallback, so onPaySuccess, onPayFail and
        // onPayCancel are its only result paths.
        mPayHelper = new PayHelper(mActivity, this);
    }

    @Override
    public void initView() {
        tvTitle.setText("会员中心");
        tvRight.setText("客服");

        userInfo = UserManager.getInstance().getUserInfo();

        // LinkMovementMethod is needed for the ClickableSpan set below to receive taps.
        tvVipAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        //consume long press
        tvVipAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so nothing else acts on a long
                // press over the agreement text.
                return true;
            }
        });
        SpannableStringUtils.getInstance()
                .setString("会员服务一经开通不支持无理由退换。购买前请仔细阅读《小蓝船会员服务协议》")
                .addClickSpan(25, 36, clickableSpan1)
                .loadView(tvVipAgreement);

        // The buy button starts in its selected state.
        linSend.setSelected(true);

        // The card is bound before the grids, which also read VipInfoManager.
        bindVipView();

        initRecyclerMenuView();

        initRecyclerView();

    }

    private void initRecyclerMenuView() {
        // Five icons per row; the grid starts with a header entity holding the short name followed
        // by the benefits label.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerMenuView.setLayoutManager(linearLayoutManager);

        mRecyclerMenuView.setNestedScrollingEnabled(false);
        mRecyclerMenuView.setHasFixedSize(true);
        mRecyclerMenuView.setFocusable(false);
        mRecyclerMenuView.postInvalidate();

        adapterMenu = new VipUpgradesMenuListAdapter();
        adapterMenu.bindToRecyclerView(mRecyclerMenuView);

        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        List<VipMenuSectionEntity> updatesBeanList = new ArrayList<>();
        // When imgIconList is empty, no header is added either, and the grid is set to an empty
        // list.
        if (!CollectionUtils.isEmpty(vipInfo.imgIconList)) {
            updatesBeanList.add(new VipMenuSectionEntity(true, vipInfo.shortName + "会员权益"));
            for (int i = 0; i < vipInfo.imgIconList.size(); i++) {
                updatesBeanList.add(new VipMenuSectionEntity(vipInfo.imgIconList.get(i), 1));
            }
        }
        adapterMenu.setNewData(updatesBeanList);

        adapterMenu.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entity is looked up before the click debounce, so the cast runs on every
                // tap; header entities are ignored below.
                VipMenuSectionEntity sectionEntity = (VipMenuSectionEntity) adapterMenu.getData().get(position);
                if (!CommonUtils.checkClick()) return;
                if (!sectionEntity.isHeader) {
                    // Each jumpType leads to a different screen: 1 and 4 go through
                    // CommonUtils.toLauncher with different targets, 2 opens the audio list by
                    // class name, 3 waits for home data (see homeDataCallBack), 5 opens
                    // QyDynciaActivity, and 6 opens a detail pager.
                    switch (((VipInfoBean.ImgEquityListBean) sectionEntity.t).jumpType) {
                        case 1:
                            CommonUtils.toLauncher("AUDIO", null, 6, -1, null);
                            break;
                        case 2:
                            ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.AudioMoreActivity");
                            break;
                        case 3:
                            // The detail screen opens later, in homeDataCallBack, once the
                            // presenter returns the home data.
                            getPresenter().getHomeData();
                            break;
                        case 4:
                            CommonUtils.toLauncher("CIRCLE", null, -1, -1, null);
                            break;
                        case 5:
                            ActivityUtils.startActivity(QyDynciaActivity.class);
                            break;
                        case 6:
                            // Collects every non-header jumpType 6 item in grid order, so the
                            // detail screen can page through all of them.
                            ArrayList<VipInfoBean.ImgEquityListBean> beanList = new ArrayList<>();

                            for (int i = 0; i < adapterMenu.getData().size(); i++) {
                                if (!((VipMenuSectionEntity) adapterMenu.getData().get(i)).isHeader) {
                                    if ((((VipMenuSectionEntity) adapterMenu.getData().get(i)).t != null) && ((VipInfoBean.ImgEquityListBean) (((VipMenuSectionEntity) adapterMenu.getData().get(i)).t)).jumpType == 6) {
                                        beanList.add((VipInfoBean.ImgEquityListBean) (((VipMenuSectionEntity) adapterMenu.getData().get(i)).t));
                                    }
                                }
                            }

                            // Finds the tapped item by jumpUrl; with duplicate URLs the last match
                            // wins. Example: non-header items A(6), B(1), C(6), D(6) and a tap on
                            // D give beanList [A, C, D] and pos 2. If nothing matches, pos stays
                            // 0.
                            int pos = 0;
                            for (int i = 0; i < beanList.size(); i++) {
                                if (TextUtils.equals(beanList.get(i).jumpUrl, ((VipInfoBean.ImgEquityListBean) sectionEntity.t).jumpUrl)) {
                                    pos = i;
                                }

                            }
                            VipDetailsActivity.actionStart(VipUpgradesActivity.this, pos, beanList);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }


    private void initRecyclerView() {
        // Two image cards per row. The listener is attached before the data is set, unlike the
        // icon grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.postInvalidate();

        adapter = new VipUpgradesImgListAdapter();
        adapter.bindToRecyclerView(mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same dispatch as the icon grid, but reads from the image adapter; the outer
                // field is named explicitly because the listener parameter is also called adapter.
                VipImageSectionEntity sectionEntity = (VipImageSectionEntity) VipUpgradesActivity.this.adapter.getData().get(position);
                if (!CommonUtils.checkClick()) return;
                if (!sectionEntity.isHeader) {
                    switch (((VipInfoBean.ImgEquityListBean) sectionEntity.t).jumpType) {
                        case 1:
                            CommonUtils.toLauncher("AUDIO", null, 6, -1, null);
                            break;
                        case 2:
                            ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.AudioMoreActivity");
                            break;
                        case 3:
                            getPresenter().getHomeData();
                            break;
                        case 4:
                            CommonUtils.toLauncher("CIRCLE", null, -1, -1, null);
                            break;
                        case 5:
                            ActivityUtils.startActivity(QyDynciaActivity.class);
                            break;
                        case 6:
                            // Same collection as the icon grid: all jumpType 6 items from the
                            // image list, with the tapped one located by jumpUrl.
                            ArrayList<VipInfoBean.ImgEquityListBean> beanList = new ArrayList<>();

                            for (int i = 0; i < VipUpgradesActivity.this.adapter.getData().size(); i++) {
                                if (!((VipImageSectionEntity) VipUpgradesActivity.this.adapter.getData().get(i)).isHeader) {
                                    if ((((VipImageSectionEntity) VipUpgradesActivity.this.adapter.getData().get(i)).t != null) && ((VipInfoBean.ImgEquityListBean) (((VipImageSectionEntity) VipUpgradesActivity.this.adapter.getData().get(i)).t)).jumpType == 6) {
                                        beanList.add((VipInfoBean.ImgEquityListBean) (((VipImageSectionEntity) VipUpgradesActivity.this.adapter.getData().get(i)).t));
                                    }
                                }
                            }

                            int pos = 0;
                            for (int i = 0; i < beanList.size(); i++) {
                                if (TextUtils.equals(beanList.get(i).jumpUrl, ((VipInfoBean.ImgEquityListBean) sectionEntity.t).jumpUrl)) {
                                    pos = i;
                                }

                            }
                            VipDetailsActivity.actionStart(VipUpgradesActivity.this, pos, beanList);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        List<VipImageSectionEntity> updatesBeanList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(vipInfo.imgEquityList)) {
            String equityDesc;
            // The header wording depends on whether the expiry list holds a level-99 entry: an
            // invitation to subscribe when it does not, a plain benefits title when it does.
            if (VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99) == null) {
                equityDesc = "订购小蓝船钻石会员即可尊享以下权益";
            } else {
                equityDesc = "小蓝船钻石会员权益";
            }
            updatesBeanList.add(new VipImageSectionEntity(true, equityDesc));
            for (int i = 0; i < vipInfo.imgEquityList.size(); i++) {
                updatesBeanList.add(new VipImageSectionEntity(vipInfo.imgEquityList.get(i), 1));
            }
        }
        adapter.setNewData(updatesBeanList);

    }

    /**
     * One handler serves every bound click target. It returns early when CommonUtils.checkClick
     * rejects the tap.
     */
    @OnClick({R.id.tvLeft, R.id.linSend, R.id.tvRight, R.id.tv_record, R.id.tv_zz, R.id.linSendJr})
    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkClick()) return;

        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.linSend) {
            // Without the agreement box ticked, the consent dialog is shown instead. Accepting
            // ticks the box and, 500 ms later, clicks the buy button again, so the checks below
            // run without a second tap.
            if (!login_phone_cb.isChecked()) {
                ConsentAgreementDialog.showDialog(mActivity, 1, new ConsentAgreementDialog.OnDialogEventListener() {
                    @Override
                    public void onClick() {
                        login_phone_cb.setChecked(true);
                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                linSend.performClick();
                            }
                        }, 500);
                    }
                });
                return;
            }

            // A purchase is blocked only when a level-99 entry exists and isCanCzVip finds its
            // expiry further away than the configured number of days.
            if (!isUpgrades() && !isCanCzVip()) {
                ToastUtils.showShortToast("您的会员尚在有效期内，到期前30日可提前续费");
                return;
            }

            // vipGoodsInfoBean comes from the VIP info through bindVipView; without it there is no
            // goods id for the order.
            if (vipGoodsInfoBean == null) {
                ToastUtils.showShortToast("购买出错，请重新进入页面");
                return;
            }

            // The loading indicator stays up until createVipOrderResult or a pay callback
            // dismisses it.
            showLoading("");
            // The order body carries the goods id; createVipOrderResult reads payType back from
            // the same body to choose the payment route.
            getPresenter().createVipOrder(new BuyVipBody(1, 2, vipGoodsInfoBean.id));
        } else if (v.getId() == R.id.tvRight) {
            // Customer-service dialog; confirming opens the feedback screen in mode 1.
            DialogUtils.generalDialogCommon(mActivity, "如您有问题需要咨询，请点击“联系我”稍后会有客服专员为您致电解答。", "联系客服", "联系我", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                @Override
                public void onOkClick(String value) {
                    UserReportActivity.actionStartFeedBackCustom(VipUpgradesActivity.this, 1);
                }
            });

        } else if (v.getId() == R.id.tv_record) {
            ActivityUtils.startActivity(PurchaseRecordActivity.class);
        } else if (v.getId() == R.id.tv_zz) {
            ActivityUtils.startActivity(VipBestowActivity.class);
        } else if (v.getId() == R.id.linSendJr) {
            ActivityUtils.startActivity(VipGiftActivity.class);
        }
    }

    /**
     * Explains that calling customer service needs the phone permission. The positive button opens
     * the app's permission settings through AndPermission for the activity ActivityManager reports
     * as in front.
     */
    private void toSettingPer() {
        new AlertDialog.Builder(this)
                .setMessage("拨打客服电话需要使用拨打电话权限")
                .setNegativeButton(getString(R.string.live_premission_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.live_premission_setting), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AndPermission.with(ActivityManager.getInstance().getForwardActivity())
                                .runtime()
                                .setting()
                                .start(0);
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons suit the light page header.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }


    @Override
    public void createVipOrderResult(boolean success, PayInfoEntity payInfoEntity, BuyVipBody buyVipBody, String msg) {
        // Always clears the loading started in onClick, even on failure.
        dismissLoading();

        if (success) {
            // Only payType 2 starts payment: the pay info is serialised to JSON and passed to
            // mPayHelper.wxPay. Other pay types do nothing here.
            if (buyVipBody.payType == 2)
                mPayHelper.wxPay(GsonUtils.toJson(payInfoEntity.getCallPayInfo()));
        } else {
            // The empty-string prefix turns a null message into the text "null" instead of
            // throwing.
            ToastUtils.showShortToast("" + msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, then releases the pay helper only if initData created
        // it.
        EventBus.getDefault().unregister(this);
        if (mPayHelper != null)
            mPayHelper.destory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTabSelect(UserInfoUpdateEvent eventEntity) {
        // Any non-null update event rebinds the card and price; the event kind is not checked.
        if (eventEntity != null) {
            bindVipView();
        }
    }

    @Override
    public void onPaySuccess() {
        dismissLoading();
        showToast("支付成功");
        CountlyUtil.orderVipSuccessEvent();

        // Membership state is refetched from the network before rebinding. Posting VIPUPDATE also
        // reaches this activity's own notifyTabSelect, so bindVipView runs a second time.
        UserManager.getInstance().getNetUserConfig(new UserManager.UserMessageListener() {
            @Override
            public void onUserConfig(TestSnResult testSnResult) {
                bindVipView();
                EventBus.getDefault().post(UserInfoUpdateEvent.VIPUPDATE);
            }
        });
    }

    @Override
    public void onPayFail() {
        dismissLoading();
        showToast("支付失败，请重新尝试");
    }

    @Override
    public void onPayCancel() {
        dismissLoading();
        showToast("您取消了支付，记得回来购买哦。");

        // Closes this screen and starts a new instance, which reloads the card and grids from the
        // current VIP info.
        finish();
        ActivityUtils.startActivity(VipUpgradesActivity.class);
    }

    private String emptyStr = "";

    /**
     * Number of days before expiry from which renewal is allowed; 30 when no config is available.
     */
    public long showDay(TestSnResult testSnResult) {
        if (testSnResult != null) {
            return testSnResult.getShowDay();
        }
        return 30;
    }

    @Override
    public void homeDataCallBack(boolean success, List<HomeServiceMainBean> data) {
        // Opens the video screen for the first home item of type 2 only; a failed or empty result,
        // or one with no type 2 item, does nothing.
        if (success && CollectionUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getType() == 2) {
                    DoctorVideoActivity.jumpTo(VipUpgradesActivity.this, data.get(i).getId());
                    return;
                }
            }
        }
    }

    /**
     * Fills the card from VipInfoManager: title, up to two expiry lines, background and text
     * colours by level, then the price line. The views are looked up each call rather than bound.
     */
    private void bindVipView() {
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();

        LinearLayout layout = findViewById(R.id.vip_bg_ly);
        TextView bottom_tv = findViewById(R.id.vip_bottom_tv);
        TextView bottom2_tv = findViewById(R.id.vip_bottom2_tv);

        TextView title_tv = findViewById(R.id.vip_tv);
        title_tv.setText("" + vipInfo.name);
        // Both expiry lines start hidden so a rebind never leaves stale lines from an earlier
        // state.
        bottom_tv.setVisibility(View.GONE);
        bottom2_tv.setVisibility(View.GONE);

        String tips = "会员可享视频问诊等多项权益";

        // Level 0 takes the non-member branch at the end; any other level shows expiry data.
        if (vipInfo.vipLevel != 0) {
            if (!CollectionUtils.isEmpty(vipInfo.vipExpireList)) {
                // Only the first two entries of vipExpireList are shown. A non-positive expiry
                // time gets the "expiring soon" wording instead of a yyyy/MM/dd date.
                VipInfoBean.VipExpireListBean vipExpireListBean = vipInfo.vipExpireList.get(0);
                bottom_tv.setText(vipExpireListBean.getExpireTime() > 0 ?
                        String.format("%s%s%s%s", vipExpireListBean.shortName, "将于", TimeUtils.millis2String(vipExpireListBean.getExpireTime(), "yyyy/MM/dd"), "到期") :
                        vipExpireListBean.shortName + "即将到期");
                bottom_tv.setVisibility(View.VISIBLE);
                if (vipInfo.vipExpireList.size() > 1) {
                    vipExpireListBean = vipInfo.vipExpireList.get(1);
                    bottom2_tv.setText(vipExpireListBean.getExpireTime() > 0 ?
                            String.format("%s%s%s%s", vipExpireListBean.shortName, "将于", TimeUtils.millis2String(vipExpireListBean.getExpireTime(), "yyyy/MM/dd"), "到期") :
                            vipExpireListBean.shortName + "即将到期");
                    bottom2_tv.setVisibility(View.VISIBLE);
                }
            } else {
                bottom_tv.setVisibility(View.VISIBLE);
                bottom_tv.setText("会员可享视频问诊等多项权益");
            }

            // Levels 1, 2 and 99 use dark brown text, 100 to 102 white text on their own
            // backgrounds, and 103 brown. Each of these leaves the record link unselected.
            if (vipInfo.vipLevel == 2) {
                layout.setBackgroundResource(R.drawable.item_my_vip_7_layout_shape);
                setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 1) {
                layout.setBackgroundResource(R.drawable.item_my_vip_layout_shape);
                setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 99) {
                layout.setBackgroundResource(R.drawable.item_my_vip_layout_shape);
                setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 100) {
                layout.setBackgroundResource(R.drawable.item_my_vip_n1_layout_shape);
                setTextColor("#ffffff", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 101) {
                layout.setBackgroundResource(R.drawable.item_my_vip_n2_layout_shape);
                setTextColor("#ffffff", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 102) {
                layout.setBackgroundResource(R.drawable.item_my_vip_n3_layout_shape);
                setTextColor("#ffffff", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(false);
            } else if (vipInfo.vipLevel == 103) {
                layout.setBackgroundResource(R.drawable.item_my_vip_n4_layout_shape);
                setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(true);
            } else {
                title_tv.setText("小蓝船VIP");
                bottom_tv.setText(vipInfo.getExpireTime() > 0 ?
                        String.format("%s%s%s%s", vipInfo.shortName, "将于", TimeUtils.millis2String(vipInfo.getExpireTime(), "yyyy/MM/dd"), "到期") : tips);
                bottom_tv.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.drawable.item_my_no_vip_layout_shape);
                setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
                tv_record.setSelected(true);
            }
        } else {
            title_tv.setText("小蓝船VIP");
            layout.setBackgroundResource(R.drawable.item_my_no_vip_layout_shape);
            setTextColor("#361605", title_tv, bottom_tv, bottom2_tv, tv_record);
            tv_record.setSelected(true);

            bottom_tv.setText(vipInfo.getExpireTime() > 0 ?
                    String.format("%s%s%s%s", vipInfo.shortName, "将于", TimeUtils.millis2String(vipInfo.getExpireTime(), "yyyy/MM/dd"), "到期") : tips);
            bottom_tv.setVisibility(View.VISIBLE);
        }

        // Copied even when null, so a missing goods item also blocks the next purchase attempt.
        vipGoodsInfoBean = vipInfo.vipGoods;
        if (vipGoodsInfoBean != null) {
            String price = vipGoodsInfoBean.price;
            // Strips ".00" wherever it occurs: "199.00" becomes "199", while "29.90" is kept as
            // is.
            if (vipGoodsInfoBean.price.contains(".00")) {
                price = vipGoodsInfoBean.price.replace(".00", "");
            }

            String unit = "日";
            // Duration types 1 to 5 map to day, month, year, quarter and half-year; any other
            // value keeps the day unit. Example: price "199.00" with type 2 gives "¥199/月".
            if (1 == vipGoodsInfoBean.getDurationType()) {
                unit = "日";
            } else if (2 == vipGoodsInfoBean.getDurationType()) {
                unit = "月";
            } else if (3 == vipGoodsInfoBean.getDurationType()) {
                unit = "年";
            } else if (4 == vipGoodsInfoBean.getDurationType()) {
                unit = "季";
            } else if (5 == vipGoodsInfoBean.getDurationType()) {
                unit = "半年";
            }

            tvPrice.setText(String.format("¥%s%s%s", price, "/", unit));
        }
    }

    /**
     * Applies one colour to each view given; Color.parseColor throws IllegalArgumentException on a
     * malformed colour string.
     */
    private void setTextColor(String colorStr, TextView... textView) {
        for (TextView tv : textView) {
            tv.setTextColor(Color.parseColor(colorStr));
        }
    }

    private boolean isUpgrades() {
        VipInfoBean.VipExpireListBean vipExpireListBeanByVipLevel = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);

        // True when the expiry list has no level-99 entry; in that case the buy branch skips the
        // renewal-window check.
        return vipExpireListBeanByVipLevel == null;
    }

    private boolean isCanCzVip() {
        TestSnResult testSnResult = UserManager.getInstance().getConfigInfo();
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        // endDate stays 0 when the config or the VIP info is missing, and the final test then
        // allows the purchase.
        Long endDate = 0L;
        if (testSnResult != null && vipInfo != null) {
            VipInfoBean.VipExpireListBean vipExpireListBeanByVipLevel = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
            if (vipExpireListBeanByVipLevel == null) {
                return true;
            } else {
                endDate = vipExpireListBeanByVipLevel.getExpireTime();
            }
        }
        // getTimeSpanByNow gives whole days from now until endDate. Example: expiry 20 days away
        // with a show-day value of 30 gives 20 <= 30, so renewal is allowed; at 45 days it is
        // refused and the buy branch shows its toast.
        return endDate == null || endDate == 0 || TimeUtils.getTimeSpanByNow(endDate, TimeConstants.DAY) <= showDay(testSnResult);
    }
}
