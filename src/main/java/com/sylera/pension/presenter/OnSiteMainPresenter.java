/*
 * Sends the requests of the on-site screens: services, orders, addresses, VIP gifts, payment and
 * HeHuan consultation. Each outcome goes to the matching view callback through the inherited
 * request helper, whose lambda receives the view, the success flag, the data and the message. Most
 * methods are a single stateless request, but a few share state. initAndLoginHeHuanSign stores the
 * sign result in preferences under "hehuanuser" and sets hehuanIslogin, and getRecordList later
 * reads the pid from that stored value, so without an earlier good sign-in the records are asked
 * for with a null key. One cancelOrder overload skips the view and reports to a callback the
 * caller passes in.
 */
package com.sylera.pension.presenter;

import android.content.Context;

import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.MedicRecordsInfo;
import com.sylera.pension.model.result.HeHuanSignResult;
import com.sylera.pension.model.result.MedicRecordsResult;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.bean.BuyVipBody;
import com.ixrotec.common.bean.PayCreateBody;
import com.ixrotec.common.bean.SaveOrderComplaintParm;
import com.ixrotec.common.bean.SaveOrderParm;
import com.ixrotec.common.mvp.BasePresent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the on-site service screens. Every request runs on io and answers on the main
 * thread through the View callback of the same name: success needs a non-null result with code 0;
 * an error is re-posted to the UI thread and reported as a failure.
 */
public class OnSiteMainPresenter extends BasePresent<OnSiteContract.View> implements OnSiteContract.Presenter {

    public static final String TAG = "OnSiteMainPresenter";

    /**
     * Set to whether the latest HeHuan sign-in succeeded, and cleared by logoutHeHuan. Because it
     * is public, other code can read or write it too.
     */
    public boolean hehuanIslogin = false;


    @Override
    public void cancelGiveVip(Integer orderId) {
        // Success follows the flag alone, and no data is passed on.
        request(ApiUtil.getApiInstance().cancelGiveVip(orderId), (v, ok, d, m) -> v.cancelGiveVipResult(ok));
    }

    @Override
    public void acceptVip(Integer orderId, String openid) {
        request(ApiUtil.getApiInstance().acceptVip(orderId, openid), (v, ok, d, m) -> v.acceptVipResult(ok));
    }

    @Override
    public void giveVip(String priceId) {
        // The view gets the share details nested in the data, or null when no data came, plus a
        // fixed true flag that giveVipDetail passes as false.
        request(ApiUtil.getApiInstance().giveVip(priceId),
                (v, ok, d, m) -> v.giveVipResult(ok && d != null, d == null ? null : d.shareDetail, true));
    }

    @Override
    public void giveVipDetail() {
        request(ApiUtil.getApiInstance().giveVipDetail(), (v, ok, d, m) -> v.giveVipDetailResult(ok && d != null, d, false));
    }

    @Override
    public void giftMembersRule() {
        // The message goes to the view as well, whatever the outcome.
        request(ApiUtil.getApiInstance().giftMembersRule(), (v, ok, d, m) -> v.giftMembersRuleResult(ok && d != null, d, m));
    }

    @Override
    public void getWeChatShareUrl(String type, boolean isOrder) {
        // isOrder is not sent to the server. It is only carried through to the callback, so the
        // answer can be matched to the flow that asked.
        request(ApiUtil.getApiInstance().getWeChatShareUrl(type),
                (v, ok, d, m) -> v.getWeChatShareUrlResult(ok && d != null, d, isOrder));
    }

    @Override
    public void getShareHeHuanData(int type) {
        request(ApiUtil.getApiInstance().getShareHeHuanData(type, null),
                (v, ok, d, m) -> v.getShareHeHuanDataResult(ok && d != null, d));
    }

    @Override
    public void checkLimit(int type) {
        request(ApiUtil.getApiInstance().checkLimit(type), (v, ok, d, m) -> v.checkLimitResult(ok && d != null, d));
    }

    @Override
    public void payCreate(PayCreateBody body) {
        // Only the order number and pay type go to the server, so body must be non-null. The whole
        // body comes back with the answer and the message.
        request(ApiUtil.getApiInstance().payCreate(body.orderNo, body.payType),
                (v, ok, d, m) -> v.payCreateResult(ok && d != null, d, body, m));
    }

    @Override
    public void getAvailableUserId() {
        request(ApiUtil.getApiInstance().getAvailableUserId(), (v, ok, d, m) -> v.getAvailableUserIdResult(ok && d != null, d, m));
    }

    @Override
    public void createVipOrder(BuyVipBody body) {
        request(ApiUtil.getApiInstance().createVipOrder(body), (v, ok, d, m) -> v.createVipOrderResult(ok && d != null, d, body, m));
    }

    @Override
    public void getChargeList(Context context) {
        // The view gets only the list inside the data, or null when no data came.
        request(ApiUtil.getApiInstance().getChargeList(),
                (v, ok, d, m) -> v.getChargeListResult(ok && d != null, d == null ? null : d.list));
    }

    /**
     * The records are asked for with the pid of the stored HeHuan sign-in ("hehuanuser"), and
     * each record of the patient becomes one MedicRecordsInfo.
     */
    @Override
    public void getRecordList(Context context) {
        // key stays null when no sign-in was stored or the stored one has no pid. The default "{}"
        // parses to an empty result rather than null, so the request is still sent.
        String key = null;
        HeHuanSignResult sign = GsonUtils.fromJson(SPUtils.getInstance().getString("hehuanuser", "{}"), HeHuanSignResult.class);
        if (sign != null) {
            key = sign.pid;
        }
        request(ApiUtil.getApiInstance().getMedicRecordsList(key), (v, ok, d, m) -> {
            List<MedicRecordsInfo> list = new ArrayList<>();
            // A missing level anywhere from data down to the record list yields an empty list. The
            // flag is passed as it came, so an ok answer with no records reports true with an
            // empty list.
            if (d != null && d.data != null && d.data.patient != null && d.data.patient.medicrecords != null) {
                for (MedicRecordsResult.DataBean.PatientBean.MedicrecordsBean record : d.data.patient.medicrecords) {
                    MedicRecordsInfo info = new MedicRecordsInfo();
                    // The numeric record id becomes a String; for example, 105 becomes "105". A
                    // null id stays null.
                    info.medicRecordId = record.medicRecordId == null ? null : String.valueOf(record.medicRecordId);
                    info.patientName = record.patientName;
                    info.createTime = record.createTime;
                    // Summary and doctor fields stay null when their parent object is absent, and
                    // the record is still added.
                    if (record.medicRecordSummaryData != null) {
                        info.diseaseDescn = record.medicRecordSummaryData.diseaseDescn;
                        info.diagnose = record.medicRecordSummaryData.diagnose;
                        if (record.medicRecordSummaryData.medicRecordDoctorData != null) {
                            info.doctorName = record.medicRecordSummaryData.medicRecordDoctorData.name;
                            info.doctorDept = record.medicRecordSummaryData.medicRecordDoctorData.dept;
                        }
                    }
                    list.add(info);
                }
            }
            v.getRecordListResult(ok, list);
        });
    }

    /**
     * The API takes an int id, so the string is parsed; a string that is not a number is reported
     * as a failure.
     */
    @Override
    public void getServiceInfo(String json) {
        int serviceId;
        try {
            // For example, "42" requests service 42, while "abc" or a null string throws
            // NumberFormatException, which is caught below.
            serviceId = Integer.parseInt(json);
        } catch (NumberFormatException e) {
            // With no view attached, the failure goes unreported and no request is made.
            if (getView() != null) {
                getView().getServiceInfoResult(false, null);
            }
            return;
        }
        request(ApiUtil.getApiInstance().serviceInfo(serviceId), (v, ok, d, m) -> v.getServiceInfoResult(ok && d != null, d));
    }

    @Override
    public void updatePsychicStatus(int id) {
        request(ApiUtil.getApiInstance().updatePsychicStatus(id), (v, ok, d, m) -> v.updatePsychicStatusResult(ok));
    }

    @Override
    public void deleteHhFamliyUser(int id) {
        request(ApiUtil.getApiInstance().deleteHhFamliyUser(id), (v, ok, d, m) -> v.deleteHhFamliyUserResult(ok));
    }

    @Override
    public void getHhFamliyUser() {
        request(ApiUtil.getApiInstance().getHhFamliyUser(), (v, ok, d, m) -> v.heHuanFamliyUser(ok && d != null, d));
    }

    @Override
    public void getHomeData() {
        request(ApiUtil.getApiInstance().getHomeServiceData(), (v, ok, d, m) -> v.homeDataCallBack(ok && d != null, d));
    }

    @Override
    public void orderDetail(int id) {
        request(ApiUtil.getApiInstance().orderDetail(id), (v, ok, d, m) -> v.orderDetailResult(ok && d != null, d));
    }

    @Override
    public void saveComplaint(SaveOrderComplaintParm saveOrderComplaintParm) {
        request(ApiUtil.getApiInstance().saveComplaint(saveOrderComplaintParm),
                (v, ok, d, m) -> v.saveComplaintResult(saveOrderComplaintParm, ok));
    }

    @Override
    public void saveOrder(SaveOrderParm orderParm) {
        request(ApiUtil.getApiInstance().saveOrder(orderParm), (v, ok, d, m) -> v.saveOrderResult(ok && d != null, d));
    }

    /**
     * Called as (serviceId, count, couponId), the order of the API's query.
     */
    @Override
    public void getOrderTotalPrice(int levelId, int chargeId, int serviceId) {
        request(ApiUtil.getApiInstance().getOrderTotalPrice(levelId, chargeId, serviceId),
                (v, ok, d, m) -> v.getOrderTotalPriceResult(ok && d != null, d));
    }

    /**
     * On success the bean comes back with the score it was given.
     */
    @Override
    public void updateScore(OnsiteOrderListResult.OrderListBean address, int score) {
        // Both ids go to the API as strings; for example, score 5 is sent as "5".
        request(ApiUtil.getApiInstance().updateScore(address.id + "", score + ""), (v, ok, d, m) -> {
            // The bean is changed only on success, so after a failure the view gets it back with
            // its earlier score.
            if (ok) {
                address.score = score;
            }
            v.updateScoreResult(address, ok);
        });
    }

    @Override
    public void cancelOrder(int dia, CommonCallBack<Integer> commonCallBack) {
        // This overload works without the view. It subscribes itself, runs the call on io,
        // delivers on the main thread and reports to the given callback. A thrown error reports -1
        // with the exception's message, re-posted to the UI thread.
        ApiUtil.getApiInstance().cancelOrder(dia + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // Success needs code 0, and the cancelled id is echoed to onSuccess.
                            // Otherwise onError gets the server's code and message, or -1 and null
                            // when no result came.
                            if (result != null && result.getC() == 0) {
                                commonCallBack.onSuccess(dia);
                            } else {
                                commonCallBack.onError(result == null ? -1 : result.getC(), result == null ? null : result.getM());
                            }
                        },
                        e -> ThreadUtils.runOnUiThread(() -> commonCallBack.onError(-1, e.getMessage())));
    }

    @Override
    public void cancelOrder(OnsiteOrderListResult.OrderListBean bean) {
        // The bean and the server message come back with the flag, whatever the outcome.
        request(ApiUtil.getApiInstance().cancelOrder(bean.id + ""), (v, ok, d, m) -> v.cancelOrderResult(ok, bean, m));
    }

    @Override
    public void orderList() {
        // In this callback and the address ones below, the data comes first and the flag second.
        request(ApiUtil.getApiInstance().orderList(), (v, ok, d, m) -> v.orderListResult(d, ok && d != null));
    }

    @Override
    public void saveAddress(OnsiteAddressResult.AdressBean address) {
        request(ApiUtil.getApiInstance().saveAddress(toParm(address, false)),
                (v, ok, d, m) -> v.saveAddressResult(d, ok && d != null));
    }

    @Override
    public void delAddress(OnsiteAddressResult.AdressBean address) {
        request(ApiUtil.getApiInstance().delAddress(address.id + ""), (v, ok, d, m) -> v.delAddressResult(address, ok));
    }

    @Override
    public void editAddress(OnsiteAddressResult.AdressBean address) {
        request(ApiUtil.getApiInstance().editAddress(toParm(address, true)),
                (v, ok, d, m) -> v.editAddressResult(d, ok && d != null));
    }

    /**
     * Builds the saved fields from the bean; only an edit carries the id.
     */
    private OnsiteAddressResult.AdressParm toParm(OnsiteAddressResult.AdressBean address, boolean withId) {
        OnsiteAddressResult.AdressParm parm = new OnsiteAddressResult.AdressParm();
        parm.address = address.address;
        parm.addressLab = address.addressLab;
        // A save sends a null id, whatever id the bean holds.
        parm.id = withId ? address.id : null;
        parm.mobile = address.mobile;
        parm.name = address.name;
        parm.isDefault = address.isDefault;
        return parm;
    }

    @Override
    public void addressList() {
        request(ApiUtil.getApiInstance().addressList(), (v, ok, d, m) -> v.addressListResult(d, ok && d != null));
    }

    @Override
    public void imgOnlineConsultationPageList() {
        request(ApiUtil.getApiInstance().imgOnlineConsultationPageList(),
                (v, ok, d, m) -> v.imgOnlineConsultationPageListResult(ok && d != null, d));
    }

    @Override
    public void onlineConsultationPage() {
        request(ApiUtil.getApiInstance().onlineConsultationPage(),
                (v, ok, d, m) -> v.onlineConsultationPageResult(ok && d != null, d));
    }

    /**
     * Fetches the HeHuan sign and stores it under "hehuanuser", where the doctor screen reads the
     * user token; the action is echoed back with the result.
     */
    @Override
    public void initAndLoginHeHuanSign(String mobile) {
        request(ApiUtil.getApiInstance().getSign(), (v, ok, d, m) -> {
            // A sign counts only with a non-empty user token, so an ok answer without one is
            // treated as a failure.
            boolean signed = ok && d != null && !StringUtils.isEmpty(d.userToken);
            // Only a good sign overwrites the stored one. A failed attempt leaves any earlier
            // "hehuanuser" value, and its pid, in preferences while the flag goes false.
            if (signed) {
                SPUtils.getInstance().put("hehuanuser", GsonUtils.toJson(d));
            }
            hehuanIslogin = signed;
            // mobile is not sent with the request; it only comes back to the view.
            v.heHuanSignResult(mobile, signed, d, m);
        });
    }

    @Override
    public void logoutHeHuan() {
        // Only the flag is cleared. The stored "hehuanuser" value stays, so getRecordList still
        // reads its pid.
        hehuanIslogin = false;
    }

    /**
     * The host handed back with the list is the base URL the request went to.
     */
    @Override
    public void consultList() {
        request(ApiUtil.getApiInstance().consultList(), (v, ok, d, m) -> v.consultListResult(ok && d != null, d, ApiUtil.base_url));
    }

    @Override
    public void serviceListByTypeId(long typeId) {
        // The type id is sent as a string, with a fixed second argument of 0.
        request(ApiUtil.getApiInstance().serviceListByTypeId(typeId + "", 0),
                (v, ok, d, m) -> v.serviceListByTypeIdResult(d, ok && d != null));
    }

    /**
     * The goods a coupon applies to answer through the same callback as a type's goods.
     */
    @Override
    public void serviceListByCouponId(Integer couponId) {
        request(ApiUtil.getApiInstance().serviceListByCouponId(couponId),
                (v, ok, d, m) -> v.serviceListByTypeIdResult(d, ok && d != null));
    }

    @Override
    public void categoryDetailList(long categoryId) {
        request(ApiUtil.getApiInstance().serviceList(categoryId + ""),
                (v, ok, d, m) -> v.categoryDetailListResult(d, ok && d != null));
    }

    @Override
    public void categoryList() {
        // The category list is always asked for with the fixed argument "1".
        request(ApiUtil.getApiInstance().categoryList("1"), (v, ok, d, m) -> v.categoryListResult(d, ok && d != null));
    }
}
