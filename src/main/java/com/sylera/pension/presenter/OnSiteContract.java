/*
 * Declares the view and presenter sides of one wide contract. Its method names cover addresses,
 * on-site orders, consultations, VIP purchase and gifting, payment creation, sharing and home
 * data. Every View method is an empty default, so a view implements only the callbacks for the
 * presenter calls it uses. Presenter methods return void, and outcomes come back through View
 * callbacks that carry a boolean success flag. Some callbacks also carry a message, an isOrder
 * flag, or an object of the same type as the request argument, as with BuyVipBody in
 * createVipOrderResult. cancelOrder(int, CommonCallBack<Integer>) is the one presenter method with
 * its own callback parameter.
 */
package com.sylera.pension.presenter;

import android.content.Context;

import com.sylera.pension.model.bean.DoctorImgTextInfoBean;
import com.sylera.pension.model.bean.HhFamliyUserBean;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.bean.MedicRecordsInfo;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.model.result.ConsultListResult;
import com.sylera.pension.model.result.GiveVipDetailResult;
import com.sylera.pension.model.result.HeHuanSignResult;
import com.sylera.pension.model.result.MedicRecordsResult;
import com.sylera.pension.model.result.MembersRuleResult;
import com.sylera.pension.model.result.OnlineConsultationPageResult;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.model.result.OnsiteCategoryResult;
import com.sylera.pension.model.result.OnsiteOrderDetailResult;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.sylera.pension.model.result.OnsiteOrderTotalPriceResult;
import com.sylera.pension.model.result.ServiceInfoResult;
import com.sylera.pension.model.result.VipPurchaseListResult;
import com.sylera.pension.pay.PayInfoEntity;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.bean.AvailableUserIdResult;
import com.ixrotec.common.bean.BuyVipBody;
import com.ixrotec.common.bean.CheckLimitResult;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.bean.PayCreateBody;
import com.ixrotec.common.bean.SaveOrderComplaintParm;
import com.ixrotec.common.bean.SaveOrderParm;
import com.ixrotec.common.bean.SaveOrderResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface OnSiteContract {
    /**
     * The argument order is not uniform: addressListResult puts the result before success, while
     * consultListResult puts success first. Check each signature before overriding, because the
     * Java compiler catches a wrong type but not a swapped meaning when a boolean sits in a
     * different position.
     */
    interface View extends IView {
        default void onMedicRecordsListResult(boolean success, MedicRecordsResult result) {
        }

        default void addressListResult(OnsiteAddressResult result, boolean success) {
        }

        default void editAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        }

        default void delAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        }

        default void saveAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        }

        /**
         * Besides success and the result, this callback carries an extra String named host.
         */
        default void consultListResult(boolean success, ConsultListResult result, String host) {
        }

        /**
         * It has a mobile parameter of the same type as the one taken by initAndLoginHeHuanSign,
         * plus a message string.
         */
        default void heHuanSignResult(String mobile, boolean success, HeHuanSignResult result, String msg) {
        }

        default void onlineConsultationPageResult(boolean success, OnlineConsultationPageResult result) {
        }

        default void imgOnlineConsultationPageListResult(boolean success, List<DoctorImgTextInfoBean> result) {
        }

        default void orderListResult(OnsiteOrderListResult result, boolean success) {
        }

        default void orderDetailResult(boolean success, OnsiteOrderDetailResult result) {
        }

        /**
         * Takes the same OrderListBean type that cancelOrder(OrderListBean) accepts, plus a
         * message.
         */
        default void cancelOrderResult(boolean success, OnsiteOrderListResult.OrderListBean bean, String msg) {
        }

        default void updateScoreResult(OnsiteOrderListResult.OrderListBean bean, boolean success) {
        }

        default void getOrderTotalPriceResult(boolean success, OnsiteOrderTotalPriceResult result) {
        }

        default void saveOrderResult(boolean success, SaveOrderResult result) {
        }

        default void saveComplaintResult(SaveOrderComplaintParm result, boolean success) {
        }

        default void heHuanFamliyUser(boolean success, HhFamliyUserBean result) {
        }

        default void deleteHhFamliyUserResult(boolean success) {
        }

        default void updatePsychicStatusResult(boolean success) {
        }

        default void getServiceInfoResult(boolean success, ServiceInfoResult result) {
        }

        default void getRecordListResult(boolean success, List<MedicRecordsInfo> result) {
        }

        default void getChargeListResult(boolean success, List<VipPurchaseListResult.ListBean> result) {
        }

        /**
         * Carries both the PayInfoEntity and the BuyVipBody type taken by createVipOrder, with a
         * message string.
         */
        default void createVipOrderResult(boolean success, PayInfoEntity entity, BuyVipBody body, String msg) {
        }

        default void getAvailableUserIdResult(boolean success, AvailableUserIdResult result, String msg) {
        }

        /**
         * Same shape as createVipOrderResult, but typed on PayCreateBody to match payCreate.
         */
        default void payCreateResult(boolean success, PayInfoEntity entity, PayCreateBody body, String msg) {
        }

        default void checkLimitResult(boolean success, CheckLimitResult result) {
        }

        default void getShareHeHuanDataResult(boolean success, ShareMsgHhBean result) {
        }

        /**
         * The isOrder flag has the same name and type as the isOrder parameter of
         * getWeChatShareUrl.
         */
        default void getWeChatShareUrlResult(boolean success, ShareMsgBean result, boolean isOrder) {
        }

        default void giftMembersRuleResult(boolean success, MembersRuleResult result, String msg) {
        }


        /**
         * Reuses ShareMsgBean and the isOrder flag, the same as getWeChatShareUrlResult.
         */
        default void giveVipResult(boolean success, ShareMsgBean result, boolean isOrder) {
        }

        default void giveVipDetailResult(boolean success, GiveVipDetailResult result, boolean isOrder) {
        }

        default void cancelGiveVipResult(boolean success) {
        }

        default void acceptVipResult(boolean success) {
        }

        default void homeDataCallBack(boolean success, List<HomeServiceMainBean> result) {
        }

        default void serviceListByTypeIdResult(OnsiteServiceResult result, boolean success) {
        }

        default void categoryDetailListResult(OnsiteServiceResult result, boolean success) {
        }

        /**
         * Same signature as OnFeedContract.View.categoryListResult: the list comes first, then
         * success.
         */
        default void categoryListResult(List<OnsiteCategoryResult.CategoryBean> categorys, boolean success) {
        }

    }

    /**
     * No method here returns a value; each load or action pairs with a View callback by name, such
     * as orderDetail with orderDetailResult.
     */
    interface Presenter extends IPresent<View> {

        void cancelGiveVip(Integer orderId);

        void acceptVip(Integer orderId, String openid);

        void giveVip(String priceId);

        void giveVipDetail();

        void giftMembersRule();

        void getWeChatShareUrl(String type, boolean isOrder);

        void getShareHeHuanData(int type);

        void checkLimit(int type);

        void payCreate(PayCreateBody body);

        void getAvailableUserId();

        void createVipOrder(BuyVipBody body);

        /**
         * getChargeList and getRecordList are the only calls here that take an Android Context.
         */
        void getChargeList(Context context);

        void getRecordList(Context context);

        /**
         * The service query is given as a single JSON string rather than as typed fields.
         */
        void getServiceInfo(String json);

        void updatePsychicStatus(int id);

        void deleteHhFamliyUser(int id);

        void getHhFamliyUser();

        void getHomeData();

        void orderDetail(int id);

        void saveComplaint(SaveOrderComplaintParm saveOrderComplaintParm);

        void saveOrder(SaveOrderParm orderParm);

        /**
         * The price is requested from three int ids: level, charge and service.
         */
        void getOrderTotalPrice(int levelId, int chargeId, int serviceId);

        void updateScore(OnsiteOrderListResult.OrderListBean address, int score);

        /**
         * Overload taking an int and a CommonCallBack<Integer>. It is the only presenter method
         * here with a callback parameter of its own.
         */
        void cancelOrder(int dia, CommonCallBack<Integer> commonCallBack);

        /**
         * Overload taking an OrderListBean, the same type that cancelOrderResult receives.
         */
        void cancelOrder(OnsiteOrderListResult.OrderListBean bean);

        void orderList();

        void saveAddress(OnsiteAddressResult.AdressBean address);

        void delAddress(OnsiteAddressResult.AdressBean address);

        void editAddress(OnsiteAddressResult.AdressBean address);

        void addressList();

        void imgOnlineConsultationPageList();

        void onlineConsultationPage();

        void initAndLoginHeHuanSign(String mobile);

        /**
         * No View callback is named after logout.
         */
        void logoutHeHuan();

        void consultList();

        void serviceListByTypeId(long typeId);

        void serviceListByCouponId(Integer couponId);

        void categoryDetailList(long categoryId);

        void categoryList();

    }
}
