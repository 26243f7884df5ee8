/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation, and each method turns its arguments into one request. Each method returns an
 * RxJava 1 Observable of the BaseResult wrapper around a typed payload. Calling a method sends
 * nothing; the request runs when the returned Observable is subscribed. Arguments reach the wire
 * in one of three ways: as @Query pairs in the URL, as @Field pairs in a form-encoded body, or as
 * a whole object in @Body for the configured converter to serialise. The interface keeps no state
 * of its own.
 */
package com.sylera.pension.http;

import com.sylera.her.audio.model.AudioAlbumContentInfoBean;
import com.sylera.her.audio.model.AudioAlbumContentResult;
import com.sylera.pension.model.bean.DeviceInfoBean;
import com.sylera.pension.model.bean.DoctorImgTextInfoBean;
import com.sylera.pension.model.bean.FeedOperateBean;
import com.sylera.pension.model.bean.HhFamliyUserBean;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.model.bean.UserInfoCardBean;
import com.sylera.pension.model.bean.UserTagRoleBean;
import com.sylera.pension.model.bean.WeatherDataSourceBean;
import com.sylera.pension.model.bean.YunTingRecommendResult;
import com.sylera.pension.model.bean.YunTingSearchResult;
import com.sylera.pension.model.param.CreateVipCardOrderBody;
import com.sylera.pension.model.param.DemandAlbumBody;
import com.sylera.pension.model.param.GiftCardGiveUpdateBody;
import com.sylera.pension.model.param.HandlePhotoBody;
import com.sylera.pension.model.param.SendFeedOperateBody;
import com.sylera.pension.model.result.ActConfigResult;
import com.sylera.pension.model.result.CheckH5ActivityResult;
import com.sylera.pension.model.result.ConsultListResult;
import com.sylera.pension.model.result.CreateVipOrderResult;
import com.sylera.pension.model.result.DynamicMsgResult;
import com.sylera.pension.model.result.FeedDetailResult;
import com.sylera.pension.model.result.FeedImgBannerResult;
import com.sylera.pension.model.result.FeedMediaResult;
import com.sylera.pension.model.result.FeedTextResult;
import com.sylera.pension.model.result.GiveVipDetailResult;
import com.sylera.pension.model.result.GiveVipResult;
import com.sylera.pension.model.result.HeHuanIntiveBeanResult;
import com.sylera.pension.model.result.HeHuanSignResult;
import com.sylera.pension.model.result.HomeFeedResult;
import com.sylera.pension.model.result.MedicRecordsResult;
import com.sylera.pension.model.result.MeetingIdAndFeedState;
import com.sylera.pension.model.result.MembersRuleResult;
import com.sylera.pension.model.result.MerageCheckResult;
import com.sylera.pension.model.result.MsgOpDataResult;
import com.sylera.pension.model.result.MyCouponCountResult;
import com.sylera.pension.model.result.MyCouponHistoryListResult;
import com.sylera.pension.model.result.MyCouponListResult;
import com.sylera.pension.model.result.OnlineConsultationPageResult;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.model.result.OnsiteCategoryResult;
import com.sylera.pension.model.result.OnsiteOrderDetailResult;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.sylera.pension.model.result.OnsiteOrderTotalPriceResult;
import com.sylera.pension.model.result.OpDataResult;
import com.sylera.pension.model.result.ServiceInfoResult;
import com.sylera.pension.model.result.SmsCodeResult;
import com.sylera.pension.model.result.SportListResult;
import com.sylera.pension.model.result.StepRankResult;
import com.sylera.pension.model.result.UserInfoForShareResult;
import com.sylera.pension.model.result.VipCardCoversResult;
import com.sylera.pension.model.result.VipCardExchangeDetailResult;
import com.sylera.pension.model.result.VipCardListResult;
import com.sylera.pension.model.result.VipCardOrderDetailResult;
import com.sylera.pension.model.result.VipCardOrderListResult;
import com.sylera.pension.model.result.VipCardOrderPriceResult;
import com.sylera.pension.model.result.VipCardShareBeforeResult;
import com.sylera.pension.model.result.VipPurchaseListResult;
import com.sylera.pension.pay.PayInfoEntity;
import com.ixrotec.common.bean.AvailableUserIdResult;
import com.ixrotec.common.bean.BuyVipBody;
import com.ixrotec.common.bean.CheckLimitResult;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.FeedBackBody;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.bean.ReportSportInfoParm;
import com.ixrotec.common.bean.SaveOrderComplaintParm;
import com.ixrotec.common.bean.SaveOrderParm;
import com.ixrotec.common.bean.SaveOrderResult;
import com.ixrotec.common.bean.TestGetSnBody;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.UserResult;
import com.ixrotec.common.http.BaseResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment the base URL carries. Wire names come only from the annotations, never from
 * Java parameter names, so sendsms sends its token argument under deviceId.
 */
public interface ApiSet {
    //    发送验证码
    @FormUrlEncoded
    @POST("/user/M10/sendsms")
    Observable<BaseResult<SmsCodeResult>> sendsms(@Field("mobile") String mobile,
                                                  @Field("deviceId") String didpVerifyToken,
                                                  @Field("appId") String appId,
                                                  @Field("smsLength") int length);

    //    验证码登录
    @FormUrlEncoded
    @POST("/user/M10/jyCameraLogin/login")
    Observable<BaseResult<LoginInfo>> login(@Field("mobile") String mobile, @Field("smscode") String smscode);


    //    一键登录
    @FormUrlEncoded
    @POST("/user/oneClickLogin")
    Observable<BaseResult<LoginInfo>> loginQuick(@Field("accessToken") String accessToken);

    //    修改资料 信息
    @FormUrlEncoded
    @POST("/user/update")
    Observable<BaseResult<Object>> updateUserMsg(@Field("name") String name,
                                                 @Field("avatar") String avatar,
                                                 @Field("gender") Integer usex,
                                                 @Field("birthday") String birthday,
                                                 @Field("bloodType") String bloodType,
                                                 @Field("anniversaryDay") String anniversaryDay);

    /**
     * Posts to the same /user/update path as updateUserMsg but carries only one form field.
     * updateUserTargetStep(8000) sends just targetStep=8000, so no profile fields go with it.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<BaseResult<Object>> updateUserTargetStep(@Field("targetStep") long targetStep);

    @FormUrlEncoded
    @POST("/user/updateMerageMark")
    Observable<BaseResult<Object>> updateMerageMark(@Field("msgId") String msgId);

    //    设备切换
    @FormUrlEncoded
    @POST("/user/M10/V2/switch")
    Observable<BaseResult<LoginInfo>> switchDevice(@Field("uid") String uid, @Field("deviceId") String deviceId);

    //    合并校验
    @GET("/user/merageCheck")
    Observable<BaseResult<MerageCheckResult>> merageCheck();

    //    设备合并
    @FormUrlEncoded
    @POST("/user/merage")
    Observable<BaseResult<LoginInfo>> merageDevice(@Field("receiveId") String deviceId);

    //    刷新设备列表数据
    @GET("/user/M10/V2/deviceList")
    Observable<BaseResult<UserResult>> deviceList();


    /**
     * type is a primitive int, so it is always present, even at 0; contactsList(0) requests
     * /cms/userContacts/contactsList?type=0.
     */
    @GET("/cms/userContacts/contactsList")
    Observable<BaseResult<ContactResult>> contactsList(@Query("type") int type);

    /**
     * The value is sent under userCode whatever the Java parameter is called.
     */
    @GET("/user/userInfo/getUserByUserCode")
    Observable<BaseResult<UserResult>> getUserByUserCode(@Query("userCode") String deviceNo);

    //    添加联系人 请求手机
    @GET("/cms/userContacts/contactsQueryUser")
    Observable<BaseResult<UserResult>> contactsQueryUser(@Query("type") int type, @Query("mobile") String mobile);


    /**
     * Although it adds a contact, this is a GET, so the mobile number travels percent-encoded in
     * the URL query string rather than in a body.
     */
    @GET("/cms/userContacts/addContactsByMobile")
    Observable<BaseResult<Object>> addContactsByMobile(@Query("mobile") String mobile);

    /**
     * A null string omits the parameter entirely, so the request reaches the server with no
     * friendId at all.
     */
    @GET("/cms/userContacts/addContactsNoApproval")
    Observable<BaseResult<Object>> addContactsNoApproval(@Query("friendId") String planTagId);

    /**
     * Both arguments are primitives and are always sent, in parameter order; approvalContacts(42,
     * 1) requests ?id=42&type=1.
     */
    @GET("/cms/userContacts/approvalContacts")
    Observable<BaseResult<Object>> approvalContacts(@Query("id") long id, @Query("type") int type);

    /**
     * The long goes out as decimal text; delContacts(7) requests
     * /cms/userContacts/deleteFriend?friendId=7.
     */
    @GET("/cms/userContacts/deleteFriend")
    Observable<BaseResult<Object>> delContacts(@Query("friendId") long friendId);


    /**
     * Of the four query parameters, any that is null is left out of the URL rather than sent
     * empty. Non-null nick and avatar values are percent-encoded, and the reply payload is a plain
     * String.
     */
    @GET("/cms/V10/camera/addContacts/v2")
    Observable<BaseResult<String>> addContactsV2(@Query("uId") String uId, @Query("nick") String nick, @Query("avatar") String avatar, @Query("mobile") String mobile);

    /**
     * The payload is a List placed directly inside BaseResult, and Retrofit reads that full
     * generic type from this signature for the converter.
     */
    @GET("/cms/V10/bindDeviceList")
    Observable<BaseResult<List<DeviceInfoBean>>> bindDeviceList(@Query("mobile") String mobile);


    @FormUrlEncoded
    @POST("/cms/userContacts/addContacts")
    Observable<BaseResult<Object>> addContacts(@Field("friendId") String friendId);

    @GET("/cms/userContacts/role/roleList")
    Observable<BaseResult<UserTagRoleBean>> roleList();

    /**
     * friendId is a String here, while delContacts and updateRemark take it as a long; either way
     * it reaches the server as text in the query.
     */
    @GET("/cms/userContacts/getInfoCard")
    Observable<BaseResult<UserInfoCardBean>> getInfoCard(@Query("friendId") String friendId);

    @POST("/cms/userContacts/editInfoCard")
    Observable<BaseResult<Boolean>> editInfoCard(@Body Map<String, String> params);

    /**
     * cdkId is a boxed Integer, so passing null sends the request without any cdkId parameter
     * instead of failing.
     */
    @GET("/cms/vip/vipCardShareBefore")
    Observable<BaseResult<VipCardShareBeforeResult>> vipCardShareBefore(@Query("cdkId") Integer cdkId);

    /**
     * 修改备注
     *
     * @return
     */
    @GET("/cms/userContacts/updateRemark")
    Observable<BaseResult<Boolean>> updateRemark(@Query("friendId") long friendId, @Query("remark") String remark);


    /**
     * 添加设备修改为不接电话
     *
     * @return
     */
    @GET("/cms/V10/setNoAnswer")
    Observable<BaseResult<Object>> setNoAnswer(@Query("friendId") long friendId, @Query("noAnswer") int noAnswer);

    /**
     * 点赞
     *
     * @param friendId
     * @return
     */
    @GET("/cms/userContacts/stepPraise")
    Observable<BaseResult<Object>> stepPraise(@Query("friendId") long friendId);

    /**
     * 好友步数排行榜
     *
     * @return
     */
    @GET("/cms/userContacts/stepRank")
    Observable<BaseResult<StepRankResult>> stepRank(@Query("disPlayType") int disPlayType);


    /**
     * 步数
     *
     * @param endTime
     * @param count
     * @return
     */
    @GET("/cms/feed/feedTimelineList")
    Observable<BaseResult<FeedTextResult>> feedTimelineList(@Query("endTime") long endTime, @Query("count") int count);


    /**
     * Takes no paging arguments, unlike feedTimelineList, so the whole message list comes back
     * from one call.
     */
    @GET("/cms/feed/messageList")
    Observable<BaseResult<DynamicMsgResult>> feedMsgList();

    /**
     * The SendFeedOperateBody is serialised as the body, and the reply payload is a
     * FeedOperateBean.
     */
    @POST("/cms/feed/feedComment")
    Observable<BaseResult<FeedOperateBean>> sendFeedOperate(@Body SendFeedOperateBody body);

    @POST("/cms/feed/publishContent")
    Observable<BaseResult<Object>> publishContent(@Body PublishContentParam body);

    /**
     * imgUrl is percent-encoded into the query, so a URL value containing & or = still arrives as
     * a single parameter.
     */
    @GET("/cms/feed/deletePhoto")
    Observable<BaseResult<Object>> feedDeletePhoto(@Query("feedId") int feedId, @Query("imgUrl") String imgUrl);

    /**
     * The parameter is sent as feedId; feedDetail(15) requests /cms/feed/feedDetail?feedId=15.
     */
    @GET("/cms/feed/feedDetail")
    Observable<BaseResult<FeedDetailResult>> feedDetail(@Query("feedId") int feedResourceId);


    /**
     * 照片
     *
     * @param endTime
     * @param count
     * @return
     */
    @POST("/cms/feed/feedTimelineImgList")
    Observable<BaseResult<FeedMediaResult>> feedTimelineImgList(@Query("endTime") long endTime, @Query("count") int count);


    @Multipart
    @POST("/cms/pub/uploadFile")
    Observable<BaseResult<String>> uploadAudioFile(@Part MultipartBody.Part file);


    /**
     * HandlePhotoBody goes as the converted body, and the reply payload is plain text.
     */
    @POST("/cms/photo/handlePhoto")
    Observable<BaseResult<String>> handlePhoto(@Body HandlePhotoBody body);

    /**
     * 动态点赞
     *
     * @return
     */
    @GET("/cms/feed/praise")
    Observable<BaseResult<Integer>> feedPraise(@Query("feedId") String feedId, @Query("type") String type, @Query("operateType") String operateType);

    /**
     * id is a long, unlike the int feed ids used elsewhere in this interface, and it is sent as
     * its full decimal value.
     */
    @GET("/cms/feed/deleteFeedOperate")
    Observable<BaseResult<Object>> deleteFeedOperate(@Query("id") long id);

    /**
     * The query key is id, even though the Java parameter is named feedId.
     */
    @GET("/cms/feed/deleteContent")
    Observable<BaseResult<Object>> deleteContent(@Query("id") int feedId);


    /**
     * Annotation order does not matter to Retrofit: this is the same form POST as elsewhere, with
     * realName and idCard as fields. A null value drops its field.
     */
    @POST("/user/updateUserReal")
    @FormUrlEncoded
    Observable<BaseResult<Object>> setUserReal(@Field("realName") String realName, @Field("idCard") String idCard);

    /**
     * Takes the same int meetingId under the same key as meetingLeaveRoom, so an id used here can
     * be passed unchanged to the leave call.
     */
    @GET("/cms/meeting/joinRoom")
    Observable<BaseResult<Object>> meetingJoinRoom(@Query("meetingId") int meetingId);

    @GET("/cms/meeting/leaveRoom")
    Observable<BaseResult<Object>> meetingLeaveRoom(@Query("meetingId") int meetingId);


    /**
     * remindContent is free text and is percent-encoded into the URL, so long content lengthens
     * the URL itself, not a body. The three numeric values are primitives and are always sent.
     */
    @GET("/cms/feed/setReminder")
    Observable<BaseResult<Object>> setReminder(@Query("toId") long toId, @Query("remindTime") long remindTime, @Query("remindRate") int remindRate, @Query("remindContent") String remindContent);


    /**
     * The primitive type is always sent, so checkLimit(0) still carries type=0.
     */
    @GET("/user/checkLimit")
    Observable<BaseResult<CheckLimitResult>> checkLimit(@Query("type") int type);


    /**
     * BuyVipBody becomes the body, and the reply is a PayInfoEntity, the same payload type that
     * payCreate returns.
     */
    @POST("/cms/vip/createVipOrder")
    Observable<BaseResult<PayInfoEntity>> createVipOrder(@Body BuyVipBody parm);

    @GET("/user/getChargeList")
    Observable<BaseResult<VipPurchaseListResult>> getChargeList();

    /**
     * The payload is declared as String, so callers receive it as text and do any further parsing
     * themselves.
     */
    @GET("/cms/memorandumInfo/memorandumInfoList")
    Observable<BaseResult<String>> memorandumInfoListy();

    /**
     * The body is a bare String, so how it is encoded on the wire depends on the converter
     * installed on the Retrofit instance.
     */
    @POST("/cms/memorandumInfo/addMemorandumInfo")
    Observable<BaseResult<Object>> addMemorandumInfo(@Body String info);

    /**
     * id is a String here; passing null omits it from the URL.
     */
    @GET("/cms/memorandumInfo/deleteMemorandumInfo")
    Observable<BaseResult<Object>> deleteMemorandumInfo(@Query("id") String id);


    /**
     * saveComplaint and createAdvice post to this same path and differ only in body type,
     * SaveOrderComplaintParm versus FeedBackBody.
     */
    @POST("/cms/advice/createAdvice")
    Observable<BaseResult<Object>> saveComplaint(@Body SaveOrderComplaintParm body);

    /**
     * Shares its path with saveComplaint, so choosing between the two methods only changes which
     * body class is serialised.
     */
    @POST("/cms/advice/createAdvice")
    Observable<BaseResult<Object>> createAdvice(@Body FeedBackBody body);

    /**
     * 获取在线科室分页列表
     *
     * @return
     */
    @GET("/shop/health/onlineConsultationPage")
    Observable<BaseResult<OnlineConsultationPageResult>> onlineConsultationPage();

    /**
     * Returns the same VipCardListResult type as vipCardList, from a different path, so one parser
     * fits both.
     */
    @GET("/cms/vip/newVipCardList")
    Observable<BaseResult<VipCardListResult>> newVipCardList();

    @GET("/user/heHuan/getMembers")
    Observable<BaseResult<HhFamliyUserBean>> getHhFamliyUser();


    /**
     * 获取合欢分享信息
     *
     * @return
     */
    @GET("/cms/myWechat/wechatShare")
    Observable<BaseResult<ShareMsgHhBean>> getShareHeHuanData(@Query("type") int type, @Query("code") String code);

    /**
     * 获取按客户机小程序分享的路径跟用户信息
     *
     * @return
     */
    @GET("/cms/userContacts/getWeChatParentShareUrl")
    Observable<BaseResult<ShareMsgBean>> getWeChatShareUrl(@Query("deviceUid") String data);

    @GET("/cms/vip/vipCardList")
    Observable<BaseResult<VipCardListResult>> vipCardList();

    /**
     * The code is sent under cdkCode and percent-encoded; a null drops the parameter.
     */
    @GET("/cms/vip/vipCardExchangeDetail")
    Observable<BaseResult<VipCardExchangeDetailResult>> getVipCardExchangeDetailData(@Query("cdkCode") String mCdkCode);

    @GET("/cms/vip/vipCardOrderList")
    Observable<BaseResult<VipCardOrderListResult>> vipCardOrderList();

    /**
     * A POST whose only argument sits in the query string: vipCardImgList(3) posts to
     * /cms/vip/vipCardImgList?vipCardId=3 and carries no form or object body.
     */
    @POST("/cms/vip/vipCardImgList")
    Observable<BaseResult<VipCardCoversResult>> vipCardImgList(@Query("vipCardId") Integer vipCardId);

    /**
     * orderId is a boxed Integer, so a null leaves it out of the request.
     */
    @GET("/cms/vip/vipCardOrderDetail")
    Observable<BaseResult<VipCardOrderDetailResult>> getVipCardOrderDetail(@Query("orderId") Integer orderId);

    /**
     * Both arguments are boxed. vipCardOrderPrice(2, 5) requests ?vipCardId=2&buyCount=5, and a
     * null for either drops just that pair.
     */
    @GET("/cms/vip/vipCardOrderPrice")
    Observable<BaseResult<VipCardOrderPriceResult>> vipCardOrderPrice(@Query("vipCardId") Integer vipCardId, @Query("buyCount") Integer buyCount);

    /**
     * Its reply type differs from createVipOrder, which returns a PayInfoEntity instead of a
     * CreateVipOrderResult.
     */
    @POST("/cms/vip/createVipCardOrder")
    Observable<BaseResult<CreateVipOrderResult>> createVipCardOrder(@Body CreateVipCardOrderBody body);

    /**
     * Changes state through a GET, with cdkId in the query; a null cdkId is omitted.
     */
    @GET("/cms/cdk/updateCdkGiveStatus")
    Observable<BaseResult<Object>> updateCdkGiveStatus(@Query("cdkId") Integer cdkId);

    /**
     * The reply type is shared with vipCardShareBefore, so the same result handling can serve both
     * calls.
     */
    @POST("/cms/vip/vipCardGiveEdit")
    Observable<BaseResult<VipCardShareBeforeResult>> vipCardGiveEdit(@Body GiftCardGiveUpdateBody parm);

    @GET("/cms/cdk/exchangeCdk")
    Observable<BaseResult<Object>> exchangeCdk(@Query("cdkCode") String cdkCode);

    @GET("/cms/vip/giftMembersRule")
    Observable<BaseResult<MembersRuleResult>> giftMembersRule();


    /**
     * The argument is sent under userMobile.
     */
    @GET("/user/vip/giveVip")
    Observable<BaseResult<GiveVipResult>> giveVip(@Query("userMobile") String mobile);


    @GET("/user/vip/giveVipDetail")
    Observable<BaseResult<GiveVipDetailResult>> giveVipDetail();


    /**
     * 获取首页服务数据
     *
     * @return
     */
    @GET("/shop/service/serviceTypeList")
    Observable<BaseResult<List<HomeServiceMainBean>>> getHomeServiceData();

    /**
     * OnsiteAddressResult also nests the AdressBean and AdressParm types used by saveAddress and
     * editAddress.
     */
    @GET("/shop/address/addressList")
    Observable<BaseResult<OnsiteAddressResult>> addressList();

    /**
     * categoryId is a String, and a null value is omitted from the URL.
     */
    @GET("/shop/service/serviceList")
    Observable<BaseResult<OnsiteServiceResult>> serviceList(@Query("categoryId") String categoryId);

    @GET("/shop/service/serviceInfo")
    Observable<BaseResult<ServiceInfoResult>> serviceInfo(@Query("serviceId") int serviceId);

    /**
     * saveAddress and editAddress post the same AdressParm body to this same path and both return
     * an AdressBean, so identical arguments produce identical requests.
     */
    @POST("/shop/address/saveAddress")
    Observable<BaseResult<OnsiteAddressResult.AdressBean>> saveAddress(@Body OnsiteAddressResult.AdressParm param);

    /**
     * The payload is a List of the nested CategoryBean type, placed directly in BaseResult.
     */
    @GET("/cms/shop/categoryList")
    Observable<BaseResult<List<OnsiteCategoryResult.CategoryBean>>> categoryList(@Query("type") String type);


    @GET("/shop/order/orderList")
    Observable<BaseResult<OnsiteOrderListResult>> orderList();


    /**
     * SaveOrderResult is also the reply type of reportSportInfo.
     */
    @POST("/shop/order/saveOrder")
    Observable<BaseResult<SaveOrderResult>> saveOrder(@Body SaveOrderParm param);

    /**
     * Identical in path, body type and reply type to saveAddress.
     */
    @POST("/shop/address/saveAddress")
    Observable<BaseResult<OnsiteAddressResult.AdressBean>> editAddress(@Body OnsiteAddressResult.AdressParm param);

    /**
     * The address id is sent under the key id.
     */
    @GET("/shop/address/deleteAddress")
    Observable<BaseResult<Object>> delAddress(@Query("id") String addressId);

    /**
     * orderId is an int here but a String in cancelOrder and updateScore; each reaches the server
     * as text.
     */
    @GET("/shop/order/orderDetail")
    Observable<BaseResult<OnsiteOrderDetailResult>> orderDetail(@Query("orderId") int orderId);

    /**
     * 取消订单
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("/shop/order/cancelOrder")
    Observable<BaseResult<Object>> cancelOrder(@Field("orderId") String orderId);

    /**
     * score is passed as a String, so the caller formats it; updateScore("12", "5") requests
     * ?orderId=12&score=5.
     */
    @GET("/shop/order/updateScore")
    Observable<BaseResult<Object>> updateScore(@Query("orderId") String orderId, @Query("score") String score);

    /**
     * payType is a primitive and always sent, while a null orderNo is omitted.
     */
    @GET("/shop/order/payCreate")
    Observable<BaseResult<PayInfoEntity>> payCreate(@Query("orderNo") String orderNo, @Query("payType") int payType);

    /**
     * city is percent-encoded as UTF-8, so non-ASCII names arrive as escape sequences in the URL.
     */
    @GET("/cms/weather/getCityWeather")
    Observable<BaseResult<WeatherDataSourceBean>> getCityWeather(@Query("city") String city);

    @GET("/user/heHuan/getSign")
    Observable<BaseResult<HeHuanSignResult>> getSign();

    /**
     * 合欢申请绑定
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/heHuan/addMember")
    Observable<BaseResult<Object>> addHeHuanUser(@Field("pId") int plan);

    /**
     * The uid travels in the query string of a POST with no form body; a null Integer posts with
     * no uid at all.
     */
    @POST("/user/heHuan/delMember")
    Observable<BaseResult<Object>> deleteHhFamliyUser(@Query("uid") Integer id);

    /**
     * 邀请合欢
     *
     * @return
     */
    @GET("/user/heHuan/getShareUser")
    Observable<BaseResult<HeHuanIntiveBeanResult>> requestHeHuanIntiveMessage(@Query("uid") String uid);

    /**
     * The reply is typed SaveOrderResult, the same type that saveOrder returns.
     */
    @POST("/cms/sport/reportSportInfo")
    Observable<BaseResult<SaveOrderResult>> reportSportInfo(@Body ReportSportInfoParm param);

    /**
     * Both paging values are primitives and always sent; sportPageList(1, 20) requests
     * ?currentPage=1&pageCount=20.
     */
    @GET("/cms/sport/sportPageList")
    Observable<BaseResult<SportListResult>> sportPageList(@Query("currentPage") int currentPage, @Query("pageCount") int pageCount);

    /**
     * feedId is a primitive int and is always present in the query.
     */
    @GET("/cms/feed/confirmFeed")
    Observable<BaseResult<Object>> confirmFeed(@Query("feedId") int feedId);

    /**
     * All three arguments are primitive ints, so every request carries all of them.
     * getOrderTotalPrice(9, 2, 0) requests ?serviceId=9&totalCount=2&couponId=0, and this
     * signature cannot leave couponId out.
     */
    @GET("/shop/order/getOrderTotalPrice")
    Observable<BaseResult<OnsiteOrderTotalPriceResult>> getOrderTotalPrice(
            @Query("serviceId") int serviceId,
            @Query("totalCount") int totalCount,
            @Query("couponId") int couponId
    );

    /**
     * The argument is sent under radioId.
     */
    @GET("/cms/music/myRadioDetails")
    Observable<BaseResult<AudioAlbumContentInfoBean>> myRadioDetails(@Query("radioId") String deviceNo);

    @GET("/cms/music/radioListByRadioId")
    Observable<BaseResult<AudioAlbumContentResult>> radioListByRadioId(@Query("radioId") String radioId);

    /**
     * The second argument is sent as versionCode; getOpData(1, 30) requests
     * ?type=1&versionCode=30.
     */
    @GET("/operation/opData/sync")
    Observable<BaseResult<OpDataResult>> getOpData(@Query("type") int type, @Query("versionCode") int itemId);

    @GET("/user/config/config")
    Observable<BaseResult<ActConfigResult>> actConfig();

    @GET("/cms/music/yunTingAlbumRecommend")
    Observable<BaseResult<YunTingRecommendResult>> getYunTingRecommend();

    /**
     * keyword is free text and is percent-encoded as UTF-8 into the query.
     */
    @GET("/cms/music/yunTingAlbumSearch")
    Observable<BaseResult<YunTingSearchResult>> getYunTingSearch(@Query("keyword") String text);

    /**
     * Both form fields are ints, so syncData(2, 1) posts the form body type=2&data=1.
     */
    @FormUrlEncoded
    @POST("/user/syncData")
    Observable<BaseResult<Object>> syncData(@Field("type") int type, @Field("data") int data);

    /**
     * This coupon endpoint and the two after it take no arguments and differ only in path and
     * payload type.
     */
    @GET("/system/couponInfo/myCouponCount")
    Observable<BaseResult<MyCouponCountResult>> myCouponCount();


    @GET("/system/couponInfo/myCouponList")
    Observable<BaseResult<MyCouponListResult>> myCouponList();

    @GET("/system/couponInfo/myCouponHistoryList")
    Observable<BaseResult<MyCouponHistoryListResult>> myCouponHistoryList();

    /**
     * isNew is a primitive and always sent, while a null id is dropped.
     */
    @GET("/shop/service/serviceListByTypeId")
    Observable<BaseResult<OnsiteServiceResult>> serviceListByTypeId(@Query("id") String id, @Query("isNew") int isNew);

    /**
     * The value is sent under couponId. The reply type matches serviceList and
     * serviceListByTypeId, so one list handler can serve all three.
     */
    @GET("/system/couponInfo/couponGoodsList")
    Observable<BaseResult<OnsiteServiceResult>> serviceListByCouponId(@Query("couponId") Integer id);


    /**
     * 查询心理项目状态
     *
     * @return
     */
    @GET("/cms/psychic/consultList")
    Observable<BaseResult<ConsultListResult>> consultList();

    @GET("/cms/psychic/getAvailableUserId")
    Observable<BaseResult<AvailableUserIdResult>> getAvailableUserId();

    /**
     * 查询外链项目状态
     *
     * @return
     */
    @POST("/activity/activity/check")
    Observable<BaseResult<CheckH5ActivityResult>> checkH5Activity();

    @GET("/cms/feed/clearMessageList")
    Observable<BaseResult<Object>> clearFeedMsgList();

    /**
     * The argument is sent under the key named key.
     */
    @GET("/user/heHuan/memberRecords")
    Observable<BaseResult<MedicRecordsResult>> getMedicRecordsList(@Query("key") String uid);

    /**
     * The flag is sent under consultSwitch; updatePsychicStatus(0) requests ?consultSwitch=0.
     */
    @GET("/cms/psychic/updatePsychicStatus")
    Observable<BaseResult<Object>> updatePsychicStatus(@Query("consultSwitch") int flag);


    /**
     * TestGetSnBody is serialised as the body and must not be null.
     */
    @POST("/user/M10/getTestSn")
    Observable<BaseResult<TestSnResult>> getTestSn(@Body TestGetSnBody data);

    /**
     * Shares the int operationId key with getMsgOpData, so the same id can be used with both
     * calls.
     */
    @GET("/operation/opData/up")
    Observable<BaseResult<Object>> opDataUp(@Query("operationId") int id);

    @GET("/operation/opData/getOperation")
    Observable<BaseResult<MsgOpDataResult>> getMsgOpData(@Query("operationId") int id);

    @GET("/cms/userContacts/userInfoForShare")
    Observable<BaseResult<UserInfoForShareResult>> userInfoForShare(@Query("friendId") String mentorId);


    /**
     * userId is a primitive and always sent, while a null targetUserMobile is omitted.
     */
    @GET("/user/vip/acceptVip")
    Observable<BaseResult<Object>> acceptVip(@Query("userId") int userId, @Query("targetUserMobile") String userMobile);

    /**
     * The boxed Integer is sent under id, and a null omits it.
     */
    @GET("/user/vip/cancelGiveVip")
    Observable<BaseResult<Object>> cancelGiveVip(@Query("id") Integer uid);

    /**
     * DemandAlbumBody is serialised by the converter as the body.
     */
    @POST("/cms/feed/demandAlbum")
    Observable<BaseResult<Object>> demandAlbum(@Body DemandAlbumBody data);

    @GET("/cms/meeting/getMeetingIdAndFeedState")
    Observable<BaseResult<MeetingIdAndFeedState>> getMeetingIdAndFeedState(@Query("feedId") int feedId);

    /**
     * All four values are Strings, coordinates included, so the caller formats longitude and
     * latitude. A null for any one drops only that pair from the URL.
     */
    @GET("/cms/feed/emergencyContact")
    Observable<BaseResult<Object>> emergencyContact(@Query("poiName") String poiName,
                                                    @Query("location") String location,
                                                    @Query("longitude") String longitude,
                                                    @Query("latitude") String latitude);

    /**
     * The payload is a List placed directly inside BaseResult.
     */
    @GET("/shop/health/imgOnlineConsultationPageList")
    Observable<BaseResult<List<DoctorImgTextInfoBean>>> imgOnlineConsultationPageList();

    /**
     * Uses the same endTime and count keys as feedTimelineList, but a different path and payload
     * type.
     */
    @GET("/cms/feed/newFeedTimelineList")
    Observable<BaseResult<HomeFeedResult>> getHomeFeedList(@Query("endTime") long endTime, @Query("count") int count);

    @GET("/cms/photo/photoProcessList")
    Observable<BaseResult<FeedImgBannerResult>> photoProcessList();

    /**
     * Returns the same FeedImgBannerResult type as photoProcessList.
     */
    @GET("/cms/photo/photoProcessBannerList")
    Observable<BaseResult<FeedImgBannerResult>> photoProcessBannerList();

    /**
     * isNew comes from the int parameter named code; reportUserChannel("abc", 1) requests
     * ?channelCode=abc&isNew=1.
     */
    @GET("/user/promotion/verifyPromotion")
    Observable<BaseResult<Object>> reportUserChannel(@Query("channelCode") String channelCode, @Query("isNew") int code);

}
