/*
 * Declares the gift and membership card contract: a Presenter whose methods all return void, and a
 * View of callbacks with empty default bodies, so a screen overrides only the results it needs.
 * Every callback except addressListResult takes the success flag first and the response second,
 * while addressListResult takes the result before the flag. getShareDataResult carries a shareUrl
 * string in addition to the ShareMsgHhBean.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.model.param.CreateVipCardOrderBody;
import com.sylera.pension.model.param.GiftCardGiveUpdateBody;
import com.sylera.pension.model.result.CreateVipOrderResult;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.model.result.VipCardCoversResult;
import com.sylera.pension.model.result.VipCardListResult;
import com.sylera.pension.model.result.VipCardOrderDetailResult;
import com.sylera.pension.model.result.VipCardOrderListResult;
import com.sylera.pension.model.result.VipCardOrderPriceResult;
import com.sylera.pension.model.result.VipCardShareBeforeResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface GiftCardContract {
    /**
     * Because every method here is a default no-op, adding a callback does not force changes in
     * existing implementors.
     */
    interface View extends IView {
        /**
         * 获取服务列表
         * @param success
         * @param serviceList
         */
       default void homeDataCallBack(boolean success, List<HomeServiceMainBean> serviceList){

       }

        /**
         * Carries a String rather than a result object.
         */
        default void exchangeCdkResult(boolean success, String successMsg){

        }

       /**
         * 获取卡详情
         * @param success
         * @param result
         */
       default void getVipCardListCallBack(boolean success, VipCardListResult result){

       }

        /**
         * Shares the VipCardListResult type with getVipCardListCallBack, so implementors tell the
         * two apart by method, not by argument type.
         */
        default void getNewVipCardListCallBack(boolean success, VipCardListResult result){

        }

       /**
         * 获取自提点地址列表
         * @param success
         * @param result
         */
        default void addressListResult(OnsiteAddressResult result, boolean success){

        }


       default void vipCardOrderPriceCallBack(boolean success, VipCardOrderPriceResult result){

       }

       default void createVipCardOrderCallBack(boolean success, CreateVipOrderResult result){

       }

       default void getVipCardOrderDetailCallBack(boolean success, VipCardOrderDetailResult result){

       }

       /**
         * 获取订单列表
         * @param success
         * @param result
         */
       default void  getVipCardOrderListCallBack(boolean success, VipCardOrderListResult result){

       }

       /**
         * A会员卡赠送前结果
         * @param success
         * @param result
         */
       default void vipCardShareBeforeResult(boolean success, VipCardShareBeforeResult result) {

        }

       /**
         * B会员卡信息编辑
         * @param success
         * @param result
         */
       default void vipCardGiveEditResult(boolean success, VipCardShareBeforeResult result){

        }

       /**
         * 会员卡封面图片列表
         * @param success
         * @param result
         */
        default void vipCardImgListResult(boolean success, VipCardCoversResult result){

        }

       /**
        * 获取分享内容结果
        * @param success
        * @param shareUrl
        * @param result
        */
      default void getShareDataResult(boolean success, String shareUrl, ShareMsgHhBean result){

       }
    }

    /**
     * Arguments are ids, a share type, a status or request bodies; since nothing is returned,
     * outcomes have to come back through callbacks such as those in View.
     */
    interface Presenter extends IPresent<View> {
        void getHomeData();
        void getVipCardList();
        void getNewVipCardList();
        void addressList();
        void exchangeCdk(String exchangeCdkCodeValue);
        void vipCardShareBefore(int orderId);
        void vipCardGiveEdit(GiftCardGiveUpdateBody param);
        void vipCardImgList(int orderId);
        /**
         * Both arguments are boxed Integer, so callers can pass null.
         */
        void vipCardOrderPrice(Integer vipOrderId, Integer buyNum);
        void createVipCardOrder(CreateVipCardOrderBody param);
        void getVipCardOrderList();
        /**
         * vipOrderId is a boxed Integer here too, so it can be null.
         */
        void getVipCardOrderDetail(Integer vipOrderId);
        void getShareData(String shareType);
        void updateCdkGiveStatus(int status);

    }
}
