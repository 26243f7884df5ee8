/*
 * Shows one on-site service: launched with a service id, it asks the presenter for the service
 * info, renders its HTML description in an AgentWeb view, sets up a quantity picker and shows the
 * order total returned by the presenter. The call path runs initData or onNewIntent, then
 * getInfoById, then getServiceInfoResult, which stores goodsBean and calls setViewData.
 * setViewData requests a price, and that answer arrives in getOrderTotalPriceResult, which writes
 * it back into goodsBean. goodsBean is the shared state that the price callback, the picker
 * listener and the order button all read and update. The order button goes on to
 * SubmitOrderActivity only after the agreement is accepted and the service is open.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteOrderTotalPriceResult;
import com.sylera.pension.model.result.ServiceInfoResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.view.GoodsNumberPickerView;

/**
 * Implements the presenter's view callbacks; the presenter from createPresenter delivers service
 * info and price results into getServiceInfoResult and getOrderTotalPriceResult.
 */
public class GoodsDetailActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvYyff)
    TextView tvYyff;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.webview_container)
    ViewGroup webview_container;
    @BindView(R.id.numPick)
    GoodsNumberPickerView numPick;
    /**
     * Null until the first successful service-info result, because only initWebview assigns it.
     */
    AgentWeb mAgentWeb;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.you_hui_price_ly)
    LinearLayout youHuiPriceLy;
    @BindView(R.id.you_hui_price)
    TextView youHuiPriceTv;

    /**
     * Both extras are read back in getInfoById, where sourceType defaults to 0 when absent.
     */
    public static void jumpTo(Context context, String serviceId, int sourceType) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsdetail;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initView() {
        tvTitle.setText("详情");
        // LinkMovementMethod is what lets the ClickableSpan added below receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks every long press as handled, so no further long-click handling runs
        // on the agreement text.
        tvAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The span covers characters 7 up to 16 (end-exclusive) of the 16-character sentence,
        // which is the bracketed agreement title with both brackets, so only that part opens the
        // agreement page.
        SpannableStringUtils.getInstance()
                .setString("我已阅读并同意《小蓝船服务协议》")
                .addClickSpan(7, 16, clickableSpan1)
                .loadView(tvAgreement);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading indicator stays until the page finishes or fails, the price result arrives,
        // the info request fails, or the activity stops.
        showInPageCenterLoading();
        getInfoById(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getInfoById(intent);
    }

    public void getInfoById(Intent intent) {
        String serviceId = intent.getStringExtra("serviceId");
        int sourceType = intent.getIntExtra("sourceType", 0);
        // The detail event is recorded before the request, so it is logged even when loading later
        // fails.
        CountlyUtil.serviceDetailEventEvent(serviceId, sourceType);
        getPresenter().getServiceInfo(serviceId);
    }

    private void imgReset() {
        // Runs script in the page that caps each img at the view's width with height auto, keeping
        // its aspect ratio; it is called on both page start and page finish.
        mAgentWeb.getUrlLoader().loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }


    private void initWebview() {
        // Clears AgentWeb's disk cache before building a new instance, so previously cached
        // content is not served.
        AgentWebConfig.clearDiskCache(this);
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(webview_container, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .closeIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        QLogUtil.logD(TAG, "onPageFinished");
                        imgReset();
                        // Closes the loading indicator shown in initData once the description has
                        // rendered.
                        dismissLoading();
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        QLogUtil.logD(TAG, "onPageStarted");
                        imgReset();
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        QLogUtil.logD(TAG, "onReceivedError");
                        dismissLoading();
                        super.onReceivedError(view, request, error);
                    }
                })
                .createAgentWeb()
                .ready()
                .get();

        mAgentWeb.getJsInterfaceHolder();
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(getResources().getColor(R.color.ps_color_brown));
        // Makes the WebView and its parent layout transparent and software-rendered, so the
        // activity's own background shows behind the description.
        setViewTouMing(mAgentWeb.getWebCreator().getWebView());
        setViewTouMing(mAgentWeb.getWebCreator().getWebParentLayout());
    }

    private void setViewTouMing(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @OnClick({R.id.tvLeft, R.id.tvYyff})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvYyff:
                // Without consent the dialog is shown instead; its confirm callback ticks the box
                // and clicks this button again, so the flow reruns and now passes this check.
                if (!agreeCb.isChecked()){
                    ConsentAgreementDialog.showDialog(mActivity, 6, new ConsentAgreementDialog.OnDialogEventListener() {
                        @Override
                        public void onClick() {
                            agreeCb.setChecked(true);
                            tvYyff.performClick();
                        }
                    });
                    return;
                }

                // An isOpen value other than 1 stops the order here; setViewData also dims this
                // button to half opacity in that case.
                if (goodsBean.isOpen!= 1){
                    ToastUtils.showShortToast("服务即将上线，敬请期待");
                    return;
                }

                // The whole bean, including selectCount and the totals and coupon filled in by the
                // price callback, is passed to the order screen as JSON.
                SubmitOrderActivity.jumpTo(mActivity, GsonUtils.toJson(goodsBean));
                break;
        }
    }

    /**
     * The current service, set only by getServiceInfoResult and then changed by setViewData, the
     * picker listener and the price callback; null until the first successful info result.
     */
    private OnsiteServiceResult.ServiceBean goodsBean;

    @Override
    public void getOrderTotalPriceResult(boolean isSuccess, OnsiteOrderTotalPriceResult result) {
        // Loading is dismissed on failure too, but then the earlier price and discount views stay
        // as they were.
        dismissLoading();
        if (isSuccess && null != result) {
            // totalAmount drives the displayed price; totalPrice is only stored on the bean.
            goodsBean.totalAmount = result.totalAmount;
            goodsBean.totalPrice = result.totalPrice;
            totalPrice.setText("¥ " + CommonUtils.moneyFtoY(goodsBean.totalAmount));
            goodsBean.discountAmount=result.discountAmount;
            // The discount row is shown only when the result has coupons; an empty or null list
            // hides it even if discountAmount is set.
            if(CollectionUtils.isNotEmpty(result.couponList)){
                goodsBean.couponList=result.couponList;
                youHuiPriceLy.setVisibility(View.VISIBLE);
                youHuiPriceTv.setText("优惠减 ¥" + CommonUtils.moneyFtoY(goodsBean.discountAmount));
            }else {
                youHuiPriceLy.setVisibility(View.GONE);
            }

            // A null choseCoupon keeps any coupon chosen by an earlier result.
            if (null!= result.choseCoupon){
                goodsBean.choseCoupon=result.choseCoupon;
            }
        }
    }

    @Override
    public void getServiceInfoResult(boolean isSuccess, ServiceInfoResult result) {
        // Only a successful result with a non-null serviceInfo proceeds; every other case falls
        // through to dismiss loading and show a failure toast.
        if (isSuccess && null != result) {
            if (null != result.serviceInfo) {
                goodsBean = result.serviceInfo;
                setViewData();
                return;
            }
        }
        dismissLoading();
        ToastUtils.showShortToast("加载失败");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps a loading indicator from staying visible once the screen leaves the foreground.
        dismissLoading();
    }

    public void setViewData() {

        if (null != goodsBean) {

            if (goodsBean.isOpen!= 1){
                tvYyff.setAlpha(0.5f);
            }else {
                tvYyff.setAlpha(1f);
            }

            // Creates a new AgentWeb here, after the info has arrived, so the description can be
            // loaded into it just below.
            initWebview();

            // The inline style zeroes borders, margins and padding, so the description fills the
            // web view edge to edge.
            String htmlPrefix = "<html> \n" +
                    "<head> \n" +
                    "<style type=\"text/css\"> \n" +
                    "*,body,html,div,p,img{border:0;margin:0;padding:0;}\n" +
                    "</style> \n" +
                    "</head> \n" +
                    "<body>";
            String htmlSuffix = "</body></html>";
            String desc;
            // The mobile description is preferred; serviceDesc is used only when it is null or
            // empty.
            if(StringUtils.isEmpty(goodsBean.mobileServiceDesc)){
                desc=goodsBean.serviceDesc;
            }else {
                desc=goodsBean.mobileServiceDesc;
            }
            String result = htmlPrefix + desc + htmlSuffix;
            // Loads the assembled HTML string directly as UTF-8 text instead of fetching a URL.
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);

            bottomRl.setVisibility(View.VISIBLE);
            // When the minimum and maximum counts are equal there is nothing to choose, so the
            // picker is hidden; for example, min 1 and max 1 hide it.
            if (Objects.equals(goodsBean.getBuyMinCount(), goodsBean.getBuyMaxCount())) {
                numPick.setVisibility(View.GONE);
            } else {
                numPick.setCurrentNum(goodsBean.getBuyMinCount());
                numPick.setSubBg(R.mipmap.minus_circle_fill_gray);
                numPick.setMaxValue(goodsBean.getBuyMaxCount());
                // Even with a range, the picker is shown only for buyType 2.
                numPick.setVisibility(goodsBean.getBuyType() == 2 ? View.VISIBLE : View.GONE);
            }
            // The first price request uses the minimum count, matching the picker's starting
            // value.
            getPresenter().getOrderTotalPrice(goodsBean.id, goodsBean.getBuyMinCount(),0);
            // selectCount starts at the minimum; totalPrice holds the list price until
            // getOrderTotalPriceResult replaces it.
            goodsBean.selectCount = goodsBean.getBuyMinCount();
            goodsBean.totalPrice = goodsBean.price;
            numPick.setOnInputNumberListener(new GoodsNumberPickerView.OnInputNumberListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Values below the minimum snap back to it, so with min 2 an entry of 1
                    // becomes 2.
                    if (numPick.getNumText() < goodsBean.getBuyMinCount()) {
                        numPick.setCurrentNum(goodsBean.getBuyMinCount());
                    }

                    // Minus is greyed exactly at the minimum, and plus at or above the maximum;
                    // with min 1, max 5 and count 5, minus is active and plus is grey.
                    if (numPick.getNumText() == goodsBean.getBuyMinCount()) {
                        numPick.setSubBg(R.mipmap.minus_circle_fill_gray);
                    } else {
                        numPick.setSubBg(R.mipmap.minus_circle_fill);
                    }

                    if (numPick.getNumText() >= goodsBean.getBuyMaxCount()) {
                        numPick.setAddBg(R.mipmap.plus_circle_fill_gray);
                    } else {
                        numPick.setAddBg(R.mipmap.plus_circle_fill);
                    }
                    // Each change requests the total again for the new count and records that
                    // count in selectCount for the order screen.
                    getPresenter().getOrderTotalPrice(goodsBean.id, numPick.getNumText(),0);
                    goodsBean.selectCount = numPick.getNumText();
                }
            });
        }
    }

    /**
     * Attached to the agreement title in initView; after hiding the keyboard it opens
     * WebViewActivity with 13.
     */
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            KeyboardUtils.hideSoftInput(GoodsDetailActivity.this);
            WebViewActivity.actionStart(GoodsDetailActivity.this, 13);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in a fixed dark color with no underline, overriding the default link
            // style that super applied.
            ds.setColor(ColorUtils.string2Int("#361605"));
            ds.setUnderlineText(false);
        }
    };
}
