/*
 * Shows the details of one on-site service order and lets the user pay, cancel, rate, complain
 * about it or call the assigned worker. The order id arrives as an intent extra. initData or
 * onNewIntent asks the presenter for the detail, and the presenter calls back orderDetailResult,
 * which stores the order in selectOrder and shows or hides sections and buttons by orderType and
 * orderStatus. Click handlers and the rating and cancel callbacks all read selectOrder, so they
 * act on whichever detail arrived last. For unpaid orders a Handler ticks once a second, showing
 * the remaining pay time in the title and cancelling the order when it runs out.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.result.OnsiteOrderDetailResult;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.view.star_view.StarView;
import com.sylera.pension.ui.view.star_view.StoreItemOnClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.FeedBackBody;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter is an OnSiteMainPresenter, and this class is its view, receiving the detail,
 * rating and cancel results.
 */
public class OrderDetailsActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    /**
     * Opens the screen for one order; FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity
     * context such as the application context.
     */
    public static void jumpTo(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Id of the order shown; it is -1 when the intent carries no id, and that -1 is still passed
     * to the presenter.
     */
    private Integer orderId = -1;


    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvSfName)
    TextView tvSfName;
    @BindView(R.id.tvServiceTime)
    TextView tvServiceTime;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tv_cancleorder)
    TextView tv_cancleorder;
    @BindView(R.id.tv_ts)
    TextView tvTs;

    @BindView(R.id.start_view)
    StarView mStarView;
    //评价
    @BindView(R.id.linPj)
    LinearLayout linPj;
    @BindView(R.id.tv_pj)
    TextView tvPj;


    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lin_sf_msg)
    LinearLayout linSfMsg;
    @BindView(R.id.lin_sf_time)
    LinearLayout linSfTime;
    @BindView(R.id.tv_ctime)
    TextView tvCtime;
    @BindView(R.id.lin_des)
    LinearLayout linDes;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.discount_fee_tv)
    TextView discountFeeTv;

    @BindView(R.id.go_pay)
    TextView goPay;

    @BindView(R.id.lin_bottom_op)
    LinearLayout lin_bottom_op;

    @BindView(R.id.address_ly)
    RelativeLayout addressLy;


    /**
     * Last order received from the presenter; null until the first successful detail load, which
     * is why most click branches check it before use.
     */
    private OnsiteOrderListResult.OrderListBean selectOrder;


    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    /**
     * Rating that tv_pj submits; reset to 5 or to the saved score on each detail load, and changed
     * by star taps only while the order is unrated.
     */
    int nowScore = 5;

    @Override
    public void initView() {
        // Taps change the selection only when the loaded order has score 0; tapping the third star
        // (position 2) sets nowScore to 3.
        mStarView.setStoreItemOnClickListener(new StoreItemOnClickListener() {
            @Override
            public void onClick(int position) {
                if (selectOrder.score == 0) {
                    nowScore = position + 1;
                    mStarView.setCheckStarCount(nowScore);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the detail for the id in the launching intent; the result arrives later in
        // orderDetailResult.
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("orderId", -1);
            getPresenter().orderDetail(orderId);
        }
    }

    /**
     * When this instance receives a new intent, the id is re-read and the detail reloaded, so the
     * screen switches orders without being recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            orderId = intent.getIntExtra("orderId", -1);
            getPresenter().orderDetail(orderId);
        }
    }

    @Override
    @OnClick({R.id.tvLeft, R.id.tv_pj, R.id.tvSfName, R.id.tv_cancleorder, R.id.tv_ts, R.id.go_pay})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.tv_pj) {//调用接口更新评价
            if (selectOrder != null) {
                getPresenter().updateScore(selectOrder, nowScore);
            } else {
                ToastUtils.showShort("订单失效，请刷新");
            }
        } else if (id == R.id.tvSfName) {//拨打电话
            // The call dialog needs a loaded order with a worker mobile; otherwise a toast says no
            // worker has been matched yet.
            if (selectOrder != null && !StringUtils.isEmpty(selectOrder.visitMobile)) {
                lxSfDialog();
            } else {
                ToastUtils.showShort("未匹配师傅，请耐心等待");
            }
        } else if (id == R.id.tv_cancleorder) {
            if (selectOrder != null) {
                // The dialog text depends on status: for status 3 it asks the user to contact
                // customer service rather than cancel, and the OK handler below branches the same
                // way.
                DialogUtils.generalDialogCommon(this, selectOrder.orderStatus != 3 ? "您确定取消订单吗？" : "如您有问题需要咨询，请点击“联系我”稍后会有客服专员为您致电解答。", "取消订单", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String content) {
                        if (selectOrder != null) {
                            //非待上门状态，直接取消订单
                            if (selectOrder.orderStatus != 3) {
                                getPresenter().cancelOrder(selectOrder);
                            } else {//待上门状态，提交问题工单
                                if (selectOrder != null) {
                                    // Store type 1 opens the feedback screen with type 3 and the
                                    // order id; other store types post a type 5 advice request
                                    // straight to the API.
                                    if (selectOrder.getStoreType() == 1) {
                                        UserReportActivity.actionStartFeedBackCustom(OrderDetailsActivity.this, 3, selectOrder.id + "");
                                    } else {
                                        FeedBackBody feedBackBody = new FeedBackBody();
                                        feedBackBody.bid = selectOrder.id + "";
                                        feedBackBody.type = 5;
                                        // The request runs on the io scheduler and its result is
                                        // handled on the main thread; a code of 0 counts as
                                        // success and shows the server's message or a default one,
                                        // while errors are ignored.
                                        ApiUtil.getApiInstance().createAdvice(feedBackBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                                            if (result != null && result.getC() == 0) {
                                                String msg = StringUtils.isEmpty(result.getM()) ? "您的诉求已收到，马上为您安排客服处理，稍后请注意接听来电" : result.getM();
                                                DialogUtils.generalSingleDialogCommon(OrderDetailsActivity.this, msg, "提示", "知道了", null);
                                            }
                                        }, e -> {
                                        });
                                    }
                                }

                            }
                        }
                    }
                });
            } else {
                ToastUtils.showShort("暂无订单");
            }
        } else if (id == R.id.tv_ts) {
            // Without a loaded order this button does nothing.
            if (selectOrder != null) {//底部投诉建议按钮
                OnSiteOrderComplaintActivity.jumpTo(OrderDetailsActivity.this, selectOrder, orderBean -> ToastUtils.showShort("建议发送成功，请等待处理"));
            }
        } else if (id == R.id.go_pay) {
            // Packs the order's total and service name into a ServiceBean, sent as JSON together
            // with the order number so the pay screen can show the amount and pay this existing
            // order.
            OnsiteServiceResult.ServiceBean serviceBean = new OnsiteServiceResult.ServiceBean();
            serviceBean.priceYuan = selectOrder.totalMoneyYuan;
            serviceBean.name = selectOrder.serviceName;
            OnSiteGoodsPayActivity.jumpTo(this, GsonUtils.toJson(serviceBean), null, null, selectOrder.orderNo, 0, null);
            ActivityUtils.finishActivity(OrderListActivity.class);//跳转支付后，关闭历史订单列表页
        }
    }


    /**
     * Called by the presenter after orderDetail. A failed or empty result leaves selectOrder and
     * the views as they were and only re-evaluates the bottom bar.
     */
    @Override
    public void orderDetailResult(boolean result, OnsiteOrderDetailResult detailResult) {
        if (result && detailResult != null && detailResult.order != null) {
            selectOrder = detailResult.order;
            // Stops any countdown from an earlier load; only the unpaid branch below restarts it,
            // so a reload after the status has changed leaves the timer stopped.
            cancelDismissTask();
            if (selectOrder != null) {
                // Order types 3 and 4 get a reduced layout: address, worker, visit time,
                // description, rating, pay and cancel are hidden, and the method returns before
                // the bottom bar check.
                if (selectOrder.orderType == 3 || selectOrder.orderType == 4) {//已完成订单详情
                    String time = TimeUtils.millis2String(selectOrder.createTime, "yyyy/MM/dd HH:mm");

                    tvCtime.setText(String.format("%s", time));

                    tvName.setText(selectOrder.serviceName);

                    tvOrderNo.setText(selectOrder.orderNo);

                    addressLy.setVisibility(View.GONE);
                    linSfTime.setVisibility(View.GONE);
                    linSfMsg.setVisibility(View.GONE);
                    linDes.setVisibility(View.GONE);

                    linPj.setVisibility(View.GONE);//去除掉评价模块
                    tvPj.setVisibility(View.GONE);//去除掉评价模块

                    goPay.setVisibility(View.GONE);//去除掉支付按钮
                    tv_cancleorder.setVisibility(View.GONE);//去除掉取消订单按钮

                    tvTitle.setText("已完成");
                    priceTv.setText("¥" + CommonUtils.moneyFtoY(selectOrder.totalMoney));
                    // A discount of 0 shows the no-coupon text instead of a negative amount.
                    discountFeeTv.setText(selectOrder.discountFee != 0 ? "-¥" + CommonUtils.moneyFtoY(selectOrder.discountFee) : "未使用优惠券");
                    return;
                } else {
                    // Returning true consumes each touch on the stars while the order has a score,
                    // so a rated order's stars can't be changed; unrated orders fall through to
                    // the tap listener set in initView.
                    mStarView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (selectOrder.score > 0) {
                                return true;
                            }
                            return false;
                        }
                    });


                    priceTv.setText("¥" + CommonUtils.moneyFtoY(selectOrder.totalMoney));
                    discountFeeTv.setText(selectOrder.discountFee != 0 ? "-¥" + CommonUtils.moneyFtoY(selectOrder.discountFee) : "未使用优惠券");

                    goPay.setVisibility(View.GONE);
                    linContent.setVisibility(View.VISIBLE);
                    tvTs.setVisibility(View.VISIBLE);

                    String time = TimeUtils.millis2String(selectOrder.createTime, "yyyy/MM/dd HH:mm");

                    tvCtime.setText(String.format("%s", time));

                    tvName.setText(selectOrder.serviceName);
                    tvAddress.setText(selectOrder.receiveAddress);
                    tvNamePhone.setText(String.format("%s  %s", selectOrder.receiveName, selectOrder.receiveMobile));

                    tvOrderNo.setText(selectOrder.orderNo);

                    // The stars and the rating row start hidden for every status, and only status
                    // 4 shows them further down; the rate button itself depends on whether a score
                    // exists.
                    mStarView.setVisibility(View.GONE);
                    linPj.setVisibility(View.GONE);
                    if (selectOrder.score == 0) {//未评价
                        tvPj.setVisibility(View.VISIBLE);
                        //默认设置5颗星
                        mStarView.setCheckStarCount(5);
                        nowScore = 5;
                    } else {
                        tvPj.setVisibility(View.GONE);
                        mStarView.setCheckStarCount(selectOrder.score);
                        nowScore = selectOrder.score;
                    }
                    mStarView.refreshView();


                    if (!StringUtils.isEmpty(selectOrder.orderDesc)) {
                        linDes.setVisibility(View.VISIBLE);
                        tvDesc.setText(selectOrder.orderDesc);
                    } else {
                        linDes.setVisibility(View.GONE);
                    }

                    // The worker row appears only when both name and mobile exist, matching the
                    // check before the call dialog in onClick.
                    if (!StringUtils.isEmpty(selectOrder.visitName) && !StringUtils.isEmpty(selectOrder.visitMobile)) {
                        linSfMsg.setVisibility(View.VISIBLE);
                        String lx = selectOrder.visitName;
                        String lxMmsg = String.format("%s  %s", selectOrder.visitName, selectOrder.visitMobile);
                        SpannableStringBuilder spannableStr = new SpannableStringBuilder(lxMmsg);
                        // Colours the mobile part: the span starts one past the name, at the
                        // second separating space. For name AB and mobile 123 the text is "AB
                        // 123", so indices 3 to 7 are coloured.
                        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FCC000")), lx.length() + 1, lxMmsg.length(), 18/*Spanned.SPAN_INCLUSIVE_INCLUSIVE*/);
                        tvSfName.setText(spannableStr);
                    } else {
                        linSfMsg.setVisibility(View.GONE);
                    }

                    // A visitTime of 0 is treated as no scheduled visit, so the row is hidden.
                    if (selectOrder.visitTime != 0) {
                        linSfTime.setVisibility(View.VISIBLE);
                        String time1 = TimeUtils.millis2String(selectOrder.visitTime, "yyyy/MM/dd HH:mm");
                        tvServiceTime.setText(time1);
                    } else {
                        linSfTime.setVisibility(View.GONE);
                    }

                    // Only orderType 1 gets a status-specific title; other types show the
                    // in-progress title for statuses -1, 5, 1, 3 and 0.
                    if (selectOrder.orderStatus == -1 || selectOrder.orderStatus == 5) {//已取消
                        tv_cancleorder.setVisibility(View.GONE);

                        if (selectOrder.orderType == 1) {
                            tvTitle.setText("已取消");
                        } else {
                            tvTitle.setText("进行中");

                        }
                    } else if (selectOrder.orderStatus == 1) {//待接单
                        if (selectOrder.orderType == 1) {
                            tv_cancleorder.setVisibility(View.VISIBLE);
                            tvTitle.setText("待接单");
                        } else {
                            tv_cancleorder.setVisibility(View.GONE);
                            tvTitle.setText("进行中");
                        }
                    } else if (selectOrder.orderStatus == 3) {//待上门
                        tv_cancleorder.setVisibility(View.GONE);
                        if (selectOrder.orderType == 1) {
                            tvTitle.setText("待上门");
                        } else {
                            tvTitle.setText("进行中");
                        }
                    } else if (selectOrder.orderStatus == 0) {// 待支付
                        // The title is not set here; the first countdown tick, sent at once by
                        // startDismissTask, writes the pay prompt with the remaining time.
                        if (selectOrder.orderType == 1) {
                            tv_cancleorder.setVisibility(View.VISIBLE);
                            // The countdown starts from the device clock and then advances in its
                            // own one-second steps, so the remaining time is always timeOut minus
                            // this counter.
                            nowTime = System.currentTimeMillis();
                            timeOut = selectOrder.timeOut;

                            goPay.setVisibility(View.VISIBLE);
                            startDismissTask();

                        } else {
                            tv_cancleorder.setVisibility(View.GONE);
                            tvTitle.setText("进行中");
                        }
                    } else if (selectOrder.orderStatus == 4) {// 已完成
                        tv_cancleorder.setVisibility(View.GONE);
                        // Completed: stars and rating row are shown, and the rate button only
                        // while the score is 0.
                        mStarView.setVisibility(View.VISIBLE);
                        tvPj.setVisibility(View.VISIBLE);
                        linPj.setVisibility(View.VISIBLE);

                        tvPj.setVisibility(selectOrder.score > 0 ? View.GONE : View.VISIBLE);//评价按钮的可见性

                        tvTitle.setText("已完成");
                    }
                }

            } else {
                mStarView.setVisibility(View.GONE);
                tvPj.setVisibility(View.GONE);
                linPj.setVisibility(View.GONE);
                linContent.setVisibility(View.GONE);
            }
        }
        // The bottom bar hides only when both the pay and the cancel buttons are gone.
        if (goPay.getVisibility() == View.GONE && tv_cancleorder.getVisibility() == View.GONE) {
            lin_bottom_op.setVisibility(View.GONE);
        } else {
            lin_bottom_op.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success the returned order replaces selectOrder, so its nonzero score locks the stars
     * through both the touch and tap listeners, and the rate button is hidden.
     */
    @Override
    public void updateScoreResult(OnsiteOrderListResult.OrderListBean orderBean, boolean result) {
        if (result && orderBean != null) {
            this.selectOrder = orderBean;
            ToastUtils.showShort("评价成功");
            tvPj.setVisibility(View.GONE);
        }
    }

    /**
     * On success, logs the cancellation with the order number and leaves the screen; on failure,
     * shows the presenter's error text.
     */
    @Override
    public void cancelOrderResult(boolean result, OnsiteOrderListResult.OrderListBean selectOrder, String errinfo) {
        if (result && selectOrder != null) {
            CountlyUtil.serviceOrderCancleClick(selectOrder.orderNo);
            onBackPressed();
        } else {
            ToastUtils.showShort(errinfo);
        }
    }

    /**
     * @Desc 联系师傅dialog
     */
    private void lxSfDialog() {
        // Confirms the number first, then dials only if a SIM is ready and the call permission is
        // granted; a refused permission does nothing.
        if (selectOrder == null) return;
        String msg = String.format("即将拨打此号码\n电话：%s", selectOrder.visitMobile);
        DialogUtils.generalDialogCommon(OrderDetailsActivity.this, msg, "联系师傅", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
            @Override
            public void onOkClick(String content) {
                //触发拨号权限请求
                if (PhoneUtils.isSimCardReady()) {
                    // The permission helper is given an explanation title and text for the
                    // request; onSuccess dials the worker's mobile.
                    CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE, "电话权限使用说明：", "用于拨打客服电话,给好友拨打电话等场景", new CommonCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            PhoneUtils.call(selectOrder.visitMobile);
                        }

                        @Override
                        public void onError(int flag, String msg) {

                        }
                    });
                } else {
                    ToastUtils.showShort("请插入sim卡或用手机拨叫");
                }

            }
        });
    }

    //待支付倒计时，到期后自动取消订单
    private Handler handler = new Handler() {
        // Each message 1 is one countdown tick. While at least a second remains it shows the time,
        // advances nowTime by 1000 and schedules the next tick a second later; for example, 125000
        // remaining shows 02:05, and the next tick shows 02:04.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (tvTitle.getVisibility() != View.VISIBLE) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                // Under one second left: cancel by order id and, once that succeeds, hide the
                // title and go back. No further tick is scheduled in either outcome.
                if (timeOut - nowTime < 1000) {//倒计时结束
                    if (selectOrder != null) {
                        //自动取消
                        getPresenter().cancelOrder(selectOrder.id, new CommonCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                tvTitle.setVisibility(View.GONE);
                                //自动取消后返回上一页
                                onBackPressed();
                            }

                            @Override
                            public void onError(int flag, String msg) {
                                ToastUtils.showShort(msg);
                            }
                        });
                    }
                } else {//持续
                    tvTitle.setText("待支付 " + generateTime(timeOut - nowTime));
                    nowTime = nowTime + 1000;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    /**
     * Countdown state: nowTime advances by 1000 per tick, and timeOut is the order's deadline in
     * the same millisecond units.
     */
    public long nowTime = 0;
    public long timeOut = 0;

    /**
     * Clears pending ticks before sending the first one at once, so repeated loads never run two
     * countdowns side by side.
     */
    private void startDismissTask() {
        cancelDismissTask();
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void cancelDismissTask() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Formats a millisecond span, truncated to whole seconds, as mm:ss, or as hh:mm:ss once an
     * hour is reached. 3725000 gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, so
     * 01:02:05; 125000 gives 02:05.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Drops all pending ticks so the countdown stops with the screen; the null checks in
     * startDismissTask and cancelDismissTask cover calls made after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }
}
