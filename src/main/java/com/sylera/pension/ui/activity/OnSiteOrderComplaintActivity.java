/*
 * Lets the user file a complaint about one order. jumpTo puts the caller's callback in a static
 * field and starts the screen with the order as the "order" extra. initData reads that extra back
 * and at once shows the order's service name and number, so the screen needs it. Submit checks the
 * text and hands a SaveOrderComplaintParm to the presenter. Its saveComplaintResult either
 * notifies the callback and closes the screen, or shows a toast and stays open for a retry.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.SaveOrderComplaintParm;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;

/**
 * A complaint about one order: the text is sent as advice on the order, and the caller hears of
 * it once the server took it.
 */
public class OnSiteOrderComplaintActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    /**
     * The advice type of an order complaint.
     */
    public static final int ADVICE_TYPE_ORDER = 5;

    public interface ComplaintCallBack {
        void onComplaint(OnsiteOrderListResult.OrderListBean order);
    }

    /**
     * Static because an interface callback cannot be put in an Intent; jumpTo sets it before the
     * activity starts, and onDestroy clears it.
     */
    static ComplaintCallBack callBack;

    private OnsiteOrderListResult.OrderListBean order;
    private EditText etContent;

    public static void jumpTo(Context context, OnsiteOrderListResult.OrderListBean order, ComplaintCallBack complaintCallBack) {
        callBack = complaintCallBack;
        context.startActivity(new Intent(context, OnSiteOrderComplaintActivity.class).putExtra("order", order));
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_complaint;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cast back from the Serializable extra that jumpTo wrote; if the extra is missing this is
        // null and the order-name line below cannot be built.
        order = (OnsiteOrderListResult.OrderListBean) getIntent().getSerializableExtra("order");
        etContent = findViewById(R.id.etContent);
        addClickListener(R.id.tvLeft, R.id.tvSubmit);
        ((TextView) findViewById(R.id.tvTitle)).setText("投诉建议");
        ((TextView) findViewById(R.id.tvOrderName)).setText(order.serviceName + "  " + order.orderNo);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.tvSubmit) {
            // Trimmed first, so input of only spaces counts as empty and is refused before any
            // request is made.
            String content = etContent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShortToast("请输入投诉内容");
                return;
            }
            SaveOrderComplaintParm parm = new SaveOrderComplaintParm();
            // The order id goes out as text, e.g. id 42 becomes "42".
            parm.bid = order.id + "";
            parm.type = ADVICE_TYPE_ORDER;
            parm.content = content;
            getPresenter().saveComplaint(parm);
        }
    }

    @Override
    public void saveComplaintResult(SaveOrderComplaintParm result, boolean success) {
        // The callback gets the same order object this screen received; with no callback set the
        // step is skipped and the screen still closes.
        if (success) {
            if (callBack != null) {
                callBack.onComplaint(order);
            }
            finish();
        } else {
            ToastUtils.showShortToast("提交失败，请稍后再试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps the caller's callback, and whatever it refers to, from
        // outliving this screen.
        callBack = null;
    }
}
