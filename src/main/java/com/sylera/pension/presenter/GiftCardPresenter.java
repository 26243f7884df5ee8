/*
 * Each gift-card and VIP-card action becomes one API request through the inherited request helper,
 * and its outcome goes to the view. Each handler lambda receives the view, the success flag, the
 * response data and the server message, in that order. Most handlers report success only when data
 * also came back, so an ok answer with no body reaches the view as a failure. No state is kept, so
 * the methods can be called in any order and more than once.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.param.CreateVipCardOrderBody;
import com.sylera.pension.model.param.GiftCardGiveUpdateBody;
import com.ixrotec.common.mvp.BasePresent;


/**
 * Presenter of the gift-card screens: one ApiSet call per method, answered on the main thread
 * through the View callback of the same name (success needs code 0).
 */
public class GiftCardPresenter extends BasePresent<GiftCardContract.View> implements GiftCardContract.Presenter {


    @Override
    public void getHomeData() {
        request(ApiUtil.getApiInstance().getHomeServiceData(), (v, ok, d, m) -> v.homeDataCallBack(ok && d != null, d));
    }

    @Override
    public void getVipCardList() {
        request(ApiUtil.getApiInstance().vipCardList(), (v, ok, d, m) -> v.getVipCardListCallBack(ok && d != null, d));
    }

    @Override
    public void getNewVipCardList() {
        request(ApiUtil.getApiInstance().newVipCardList(), (v, ok, d, m) -> v.getNewVipCardListCallBack(ok && d != null, d));
    }

    @Override
    public void addressList() {
        // Unlike the other callbacks here, addressListResult takes the data first and the success
        // flag second.
        request(ApiUtil.getApiInstance().addressList(), (v, ok, d, m) -> v.addressListResult(d, ok && d != null));
    }

    @Override
    public void exchangeCdk(String exchangeCdkCodeValue) {
        // Success follows the flag alone, without the null check the other calls make. The text
        // passed on is the data when it is a String, and the message otherwise.
        request(ApiUtil.getApiInstance().exchangeCdk(exchangeCdkCodeValue),
                (v, ok, d, m) -> v.exchangeCdkResult(ok, d instanceof String ? (String) d : m));
    }

    @Override
    public void vipCardShareBefore(int orderId) {
        request(ApiUtil.getApiInstance().vipCardShareBefore(orderId), (v, ok, d, m) -> v.vipCardShareBeforeResult(ok && d != null, d));
    }

    @Override
    public void vipCardGiveEdit(GiftCardGiveUpdateBody param) {
        request(ApiUtil.getApiInstance().vipCardGiveEdit(param), (v, ok, d, m) -> v.vipCardGiveEditResult(ok && d != null, d));
    }

    @Override
    public void vipCardImgList(int orderId) {
        request(ApiUtil.getApiInstance().vipCardImgList(orderId), (v, ok, d, m) -> v.vipCardImgListResult(ok && d != null, d));
    }

    @Override
    public void vipCardOrderPrice(Integer vipOrderId, Integer buyNum) {
        request(ApiUtil.getApiInstance().vipCardOrderPrice(vipOrderId, buyNum), (v, ok, d, m) -> v.vipCardOrderPriceCallBack(ok && d != null, d));
    }

    @Override
    public void createVipCardOrder(CreateVipCardOrderBody param) {
        request(ApiUtil.getApiInstance().createVipCardOrder(param), (v, ok, d, m) -> v.createVipCardOrderCallBack(ok && d != null, d));
    }

    @Override
    public void getVipCardOrderList() {
        request(ApiUtil.getApiInstance().vipCardOrderList(), (v, ok, d, m) -> v.getVipCardOrderListCallBack(ok && d != null, d));
    }

    @Override
    public void getVipCardOrderDetail(Integer vipOrderId) {
        request(ApiUtil.getApiInstance().getVipCardOrderDetail(vipOrderId), (v, ok, d, m) -> v.getVipCardOrderDetailCallBack(ok && d != null, d));
    }

    @Override
    public void getShareData(String shareType) {
        // shareType must be a decimal number such as "2", because it is parsed before the request
        // is built. The view gets three things: the flag, the page link from the nested data (null
        // when either level is missing), and the whole result.
        request(ApiUtil.getApiInstance().getShareHeHuanData(Integer.parseInt(shareType), null),
                (v, ok, d, m) -> v.getShareDataResult(ok && d != null, d == null || d.data == null ? null : d.data.shareUrl, d));
    }

    @Override
    public void updateCdkGiveStatus(int status) {
        // The outcome is dropped, so the view is never told whether the status changed.
        request(ApiUtil.getApiInstance().updateCdkGiveStatus(status), (v, ok, d, m) -> { });
    }
}
