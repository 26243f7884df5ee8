/*
 * Shows one gift card for purchase. It reads the card and rule beans from the launching intent,
 * sizes and loads the card image, fills the benefit grid from the cached VIP info, and sets the
 * quantity picker's bounds by card type. Each quantity change asks the presenter for a price,
 * which returns through vipCardOrderPriceCallBack. Buying needs the agreement checkbox: electronic
 * cards create an order whose result starts payment through PayHelper, with the outcome arriving
 * in the IPayCallback methods, while other cards hand the bean to an order screen. Redeem codes
 * and some benefit clicks also round-trip through the presenter.
 */
package com.sylera.pension.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.bean.VipCardListChildBean;
import com.sylera.pension.model.param.CreateVipCardOrderBody;
import com.sylera.pension.model.result.CreateVipOrderResult;
import com.sylera.pension.model.result.VipCardListResult;
import com.sylera.pension.model.result.VipCardOrderPriceResult;
import com.sylera.pension.pay.IPayCallback;
import com.sylera.pension.pay.PayHelper;
import com.sylera.pension.presenter.GiftCardContract;
import com.sylera.pension.presenter.GiftCardPresenter;
import com.sylera.pension.ui.adapter.VipImgListAdapter;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.manager.VipInfoManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.ixrotec.common.view.CardNumberPickerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftCardActivity extends BaseActivity<GiftCardContract.Presenter> implements GiftCardContract.View, IPayCallback {

    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.numPick)
    CardNumberPickerView numPick;

    private VipImgListAdapter adapter;
    @BindView(R.id.tvVipAgreement)
    TextView tvVipAgreement;
    /**
     * Attached to the agreement title in initView. Tapping it opens WebViewActivity with the
     * argument 10, and its paint draws the link bold in a fixed colour with no underline.
     */
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewActivity.actionStart(GiftCardActivity.this, 10);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ColorUtils.string2Int("#361605"));
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setUnderlineText(false);
        }
    };

    @BindView(R.id.vip_cb)
    CheckBox vipCb;
    @BindView(R.id.tv_gmxz_title)
    TextView tvGmxzTitle;
    @BindView(R.id.tv_gmxz_content)
    TextView tvGmxzContent;
    /**
     * Card being bought, read from the intent. If the extra is absent this is null: the picker is
     * then never set up, and buying shows an error toast.
     */
    private VipCardListChildBean vipCardListChildBean;
    /**
     * Defaults to 1 and is overwritten from the card bean in initView. A value of 1 creates an
     * order directly; any other value goes to the order screen.
     */
    private int cardType = 1;//1电子卡 2实体卡

    @BindView(R.id.zk_price_tv)
    TextView zkPriceTv;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.yh_price)
    TextView yhPrice;
    @BindView(R.id.go_buy_rl)
    RelativeLayout go_buy_rl;
    @BindView(R.id.relBottomView)
    RelativeLayout relBottomView;
    /**
     * Order id from the last successful createVipCardOrder callback, passed to the result screen
     * on pay success.
     */
    private int orderId;
    /**
     * Created in initData and released in onDestroy.
     */
    private PayHelper mPayHelper;
    private VipCardListResult.RuleBean ruleBean;

    /**
     * The extra keys must match those read in initData. onPayCancel also uses this method to
     * reopen the screen with the same beans.
     */
    public static void jumoTo(Context context, VipCardListChildBean bean, VipCardListResult.RuleBean ruleBean) {
        Intent intent = new Intent(context, GiftCardActivity.class);
        intent.putExtra("vipCardBean", bean);
        intent.putExtra("ruleBean", ruleBean);
        context.startActivity(intent);
    }

    @Override
    public GiftCardContract.Presenter createPresenter() {
        return new GiftCardPresenter();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras are read as Serializable and cast. An absent extra yields null, which
        // initView and the buy click both check.
        vipCardListChildBean = (VipCardListChildBean) getIntent().getSerializableExtra("vipCardBean");
        ruleBean = (VipCardListResult.RuleBean) getIntent().getSerializableExtra("ruleBean");
        mPayHelper = new PayHelper(mActivity, this);
    }

    @SuppressLint({"ClickableViewAccessibility", "InvalidWakeLockTag"})
    @Override
    public void initView() {
        tvTitle.setText("礼品卡");
        tvRight.setText("");

        tvVipAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvVipAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //返回true 消费长按事件
                return true;
            }
        });
        // Indexes 5 to 16 cover the bracketed agreement title, which ends the 16-character string,
        // so only that part is tappable. The LinkMovementMethod set above is what lets the span
        // receive taps.
        SpannableStringUtils.getInstance()
                .setString("阅读并同意《小蓝船会员服务协议》")
                .addClickSpan(5, 16, clickableSpan1)
                .loadView(tvVipAgreement);
        initRecyclerView();
        ViewGroup.LayoutParams layoutParams = bgImg.getLayoutParams();
        // Keeps the image height at 0.637 of the width left after subtracting 20dp. For example,
        // on a 1080px screen at density 3: (1080 - 60) * 0.637 = 649.74, truncated to 649px.
        layoutParams.height = (int) ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20)) * 0.637);
        bgImg.setLayoutParams(layoutParams);
        // cardType is copied from the bean first. setViewForData itself picks the picker bounds
        // from the bean's own cardType.
        if (vipCardListChildBean != null) {
            cardType = vipCardListChildBean.cardType;
            setViewForData();
        }
        if (ruleBean != null) {
            updateRuleView();
        }

        // Returning true consumes touches on the bottom bar's own area, so they do not reach views
        // lying underneath it.
        relBottomView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPayHelper != null) {
            mPayHelper.destory();
        }
    }

    private void initRecyclerView() {
        // Two-column grid for the benefit images, with nested scrolling turned off for the list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.postInvalidate();
        adapter = new VipImgListAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // The item is read by position from the adapter's current data before the click
                // check. jumpType selects the destination; values outside 1 to 6 do nothing.
                VipInfoBean.ImgEquityListBean item = GiftCardActivity.this.adapter.getData().get(pos);
                if (!CommonUtils.checkClick()) {
                    return;
                }
                switch (item.jumpType) {
                    case 1:
                        CommonUtils.toLauncher("AUDIO", null, 6, -1, null);
                        break;
                    case 2:
                        ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.AudioMoreActivity");
                        break;
                    case 3:
                        // Only requests data here; any navigation happens later in
                        // homeDataCallBack.
                        getPresenter().getHomeData();
                        break;
                    case 4:
                        CommonUtils.toLauncher("CIRCLE", null, -1, -1, null);
                        break;
                    case 5:
                        ActivityUtils.startActivity(QyDynciaActivity.class);
                        break;
                    case 6:
                        // Passes the tapped position together with the adapter's full list.
                        VipDetailsActivity.actionStart(GiftCardActivity.this,pos,GiftCardActivity.this.adapter.getData());
                        break;
                }
            }
        });

    }

    /**
     * Installs the quantity listener, then sets the current value, max and min; setViewForData
     * supplies the bounds by card type. While a bean is present, each text change refreshes the
     * minus and plus icons and asks the presenter for a new price, which arrives in
     * vipCardOrderPriceCallBack.
     */
    public void initNumPicker(int min, int max) {
        numPick.setOnInputNumberListener(new CardNumberPickerView.OnInputNumberListener() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                if (vipCardListChildBean == null) return;
                // Empty text requests a price for count 0; otherwise the text is parsed as an int.
                // Example with min 1 and max 5: at 1 the minus icon is grey, at 5 or more the plus
                // icon is grey, and in between both are normal.
                if (!TextUtils.isEmpty(numPick.getNumText())) {
                    if (Integer.valueOf(numPick.getNumText()) == min) //减号回复灰色背景
                        numPick.setSubBg(R.mipmap.minus_circle_fill_gray);
                    else
                        numPick.setSubBg(R.mipmap.minus_circle_fill);
                    if (Integer.valueOf(numPick.getNumText()) >= max) //加号回复灰色背景
                        numPick.setAddBg(R.mipmap.plus_circle_fill_gray);
                    else
                        numPick.setAddBg(R.mipmap.plus_circle_fill);
                    getPresenter().vipCardOrderPrice(vipCardListChildBean.id, Integer.valueOf(numPick.getNumText()));
                } else {
                    getPresenter().vipCardOrderPrice(vipCardListChildBean.id, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        numPick.setCurrentNum(min);
        // The minus icon starts grey because the picker starts at min.
        numPick.setSubBg(R.mipmap.minus_circle_fill_gray);
        numPick.setMaxValue(max);
        numPick.setMinValue(min);
    }

    private ConsentAgreementDialog mConsentAgreementDialog;
    private Dialog cdkDialog;

    @OnClick({R.id.tvLeft, R.id.tvRight, R.id.check_ly, R.id.go_buy_rl})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                // The dialog is kept in cdkDialog so exchangeCdkResult can close it, which happens
                // only after a successful redeem. An empty code shows a toast and sends nothing.
                cdkDialog = DialogUtils.generalDialogCommonInputStyle(this, "请输入兑换码", "兑换", "立即兑换", "", false, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String inputContent) {
                        if (!CommonUtils.checkClick())
                            return;
                        if (StringUtils.isEmpty(inputContent)) {
                            ToastUtils.showShortToast("请输入兑换码");
                            return;
                        }
                        // exchangeCdkResult clears this loading indicator.
                        showLoading("兑换中...");
                        getPresenter().exchangeCdk(inputContent);
                    }
                });
                break;
            case R.id.check_ly:
                // Tapping anywhere on the row toggles the checkbox, not just tapping the box
                // itself.
                vipCb.setChecked(!vipCb.isChecked());
                break;
            case R.id.go_buy_rl:
                // Without consent, the dialog's confirm button checks the box and replays this
                // click via performClick. The flow then re-enters here with the box checked and
                // continues to the checks below.
                if (!vipCb.isChecked()) {
                    mConsentAgreementDialog = ConsentAgreementDialog.showDialog(mActivity, 1, new ConsentAgreementDialog.OnDialogEventListener() {
                        @Override
                        public void onClick() {
                            vipCb.setChecked(true);
                            go_buy_rl.performClick();
                        }
                    });
                    return;
                }

                if (vipCardListChildBean == null) {
                    ToastUtils.showShortToast("购买出错，请重新进入页面");
                    return;
                }

                if (TextUtils.isEmpty(numPick.getNumText())) {
                    ToastUtils.showShortToast("请输入购买数量");
                    return;
                }


                // Electronic cards create an order here. The result returns in
                // createVipCardOrderCallBack, which starts payment.
                if (cardType == 1) {//电子卡
                    CreateVipCardOrderBody body = new CreateVipCardOrderBody();
                    body.cardType = cardType;
                    body.buyCount = Integer.valueOf(numPick.getNumText());
                    body.vipCardId = vipCardListChildBean.id;
                    getPresenter().createVipCardOrder(body);
                } else {//实体卡 跳转订单页
                    // Other card types write the displayed price text, the chosen count and the
                    // card type into the shared bean before passing it on. The amount sent is
                    // therefore whatever the last price callback displayed.
                    vipCardListChildBean.totalAmount = tvPrice.getText().toString();
                    vipCardListChildBean.number = Integer.valueOf(numPick.getNumText());
                    vipCardListChildBean.cardType = cardType;
                    CardOrderActivity.jumpTo(this, vipCardListChildBean);
                }
                break;
        }
    }

    /**
     * Loads the card image with full disk caching and a transparent placeholder and error image.
     * Fills the benefit grid only when the cached list is non-empty. Sets electronic limits for
     * cardType 1 and physical limits otherwise.
     */
    public void setViewForData() {
        if (vipCardListChildBean != null) {
            Glide.with(this)
                    .load(vipCardListChildBean.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.transparent)
                    .error(R.drawable.transparent)
                    .into(bgImg);


            VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
            if (!CollectionUtils.isEmpty(vipInfo.imgEquityList)) {
                adapter.setNewData(vipInfo.imgEquityList);
            }

            if (vipCardListChildBean.cardType == 1) {
                initNumPicker(vipCardListChildBean.electronicMin, vipCardListChildBean.electronicMax);
            } else {
                initNumPicker(vipCardListChildBean.physicalMin, vipCardListChildBean.physicalMax);
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card;
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess() {
        dismissLoading();
        showToast("支付成功");
        // Passes the orderId stored by createVipCardOrderCallBack together with fixed arguments.
        PayResultActivity.actionStart(this, 2, orderId, 1);
    }

    /**
     * 支付失败
     */
    @Override
    public void onPayFail() {
        dismissLoading();
        showToast("支付失败，请重新尝试");
    }

    /**
     * 支付取消
     */
    @Override
    public void onPayCancel() {
        dismissLoading();
        showToast("您取消了支付，记得回来购买哦。");
        // Finishing and relaunching with the same beans gives a new screen whose picker and price
        // start over.
        finish();
        jumoTo(this, vipCardListChildBean, ruleBean);
    }

    @Override
    public void exchangeCdkResult(boolean success, String result) {
        dismissLoading();
        // The returned message is shown whether or not the redeem succeeded.
        ToastUtils.showShortToast("" + result);
        if (success) {
            if (cdkDialog != null && cdkDialog.isShowing()) {
                cdkDialog.dismiss();
            }
            CountlyUtil.codeVipSuccessEvent();
            // The VIPUPDATE event is posted only once the refetched user config arrives.
            UserManager.getInstance().getNetUserConfig(new UserManager.UserMessageListener() {
                @Override
                public void onUserConfig(TestSnResult loginBean) {
                    EventBus.getDefault().post(UserInfoUpdateEvent.VIPUPDATE);
                }
            });
        }
    }

    @Override
    public void homeDataCallBack(boolean success, List<HomeServiceMainBean> datas) {
        // Answers benefit jumpType 3 by opening the doctor video screen for the first entry of
        // type 2, then stopping. If the call failed or nothing matches, nothing happens.
        if (success && !CollectionUtils.isEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType() == 2) {
                    DoctorVideoActivity.jumpTo(this, datas.get(i).getId());
                    return;
                }
            }
        }
    }

    public void updateRuleView() {
        if (ruleBean != null) {
            tvGmxzTitle.setText("" + ruleBean.title);
            tvGmxzTitle.setVisibility(StringUtils.isEmpty(ruleBean.title) ? View.GONE : View.VISIBLE);
            String txt = ruleBean.content;
            // Content may hold literal backslash-n pairs, and each becomes a real newline. For
            // example, the text a, backslash, n, b is shown as two lines.
            if (!StringUtils.isEmpty(txt) && txt.contains("\\n")) {
                txt = txt.replace("\\n", "\n");
            }
            tvGmxzContent.setText("" + txt);
            // Visibility is decided from the raw fields, so an empty or null title or content
            // hides its view even though text was set.
            tvGmxzContent.setVisibility(StringUtils.isEmpty(ruleBean.content) ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void vipCardOrderPriceCallBack(boolean success, VipCardOrderPriceResult data) {
        // A failed call leaves the previous price texts unchanged.
        if (success) {
            if (!TextUtils.isEmpty(data.totalAmount)) {
                tvPrice.setText(CommonUtils.checkPriceStyle(data.totalAmount));
            } else {
                tvPrice.setText("");
            }

            if (!TextUtils.isEmpty(data.favourablePrice)) {
                yhPrice.setText("已优惠" + CommonUtils.checkPriceStyle(data.favourablePrice) + "元");
                yhPrice.setVisibility(View.VISIBLE);
            } else {
                yhPrice.setText("");
                yhPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.discount)) {
                zkPriceTv.setVisibility(View.GONE);
                // The discount fraction is scaled to an integer and every zero is removed. For
                // example, "0.8" gives 80, then "8", shown as 8折, while "0.85" gives 85折.
                String zkStr = "" + (int) (Float.parseFloat(data.discount) * 100);
                if (zkStr.contains("0")) {
                    zkStr = zkStr.replace("0", "");
                }
                zkPriceTv.setText(zkStr + "折");
            } else {
                zkPriceTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void createVipCardOrderCallBack(boolean success, CreateVipOrderResult data) {
        // Stores the order id for onPaySuccess, then serialises callPayInfo to JSON for the pay
        // helper. The result arrives in onPaySuccess, onPayFail or onPayCancel. A failed or null
        // result does nothing.
        if (success && data != null) {
            orderId = data.orderId;
            mPayHelper.wxPay(GsonUtils.toJson(data.callPayInfo));
        }
    }


}
