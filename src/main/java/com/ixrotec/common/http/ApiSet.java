/*
 * Retrofit declaration of the backend endpoints, which ApiUtil turns into a working implementation
 * with Retrofit.create. Each method returns an RxJava 1 Observable of a BaseResult envelope, so
 * nothing is sent until a caller subscribes. Callers check the envelope's code and data
 * themselves. The paths begin with a slash, so Retrofit resolves them against the host of the base
 * URL rather than appending them to its path.
 */
package com.ixrotec.common.http;

import com.ixrotec.common.bean.CheckLimitResult;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.TestGetSnBody;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.UserDetailResult;
import com.ixrotec.common.bean.UserResult;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.http.entity.BehaviorReportResult;
import com.ixrotec.common.upgrade.UpgradeHttpResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every Query parameter is added to the URL, and Retrofit leaves out a query parameter whose
 * String argument is null.
 */
public interface ApiSet {
    // app检查更新
    @GET("/cms/androidPkg/getLatestPkg")
    Observable<BaseResult<UpgradeHttpResult>> appCheckUpdate();
    //获取通讯录
    @GET("/cms/userContacts/contactsList")
    Observable<BaseResult<ContactResult>> contactsList(@Query("type") int type);
    //通讯录心跳
    @GET("/cms/userContacts/heartbeat")
    Observable<BaseResult<Object>> heartBeat();
    //查询生成条数
    @GET("/user/checkLimit")
    Observable<BaseResult<CheckLimitResult>> checkLimit(@Query("type") int type);
    /**
     * Sent as an application/x-www-form-urlencoded POST body with the fields type, data and hhKey.
     * Retrofit requires the FormUrlEncoded annotation whenever Field parameters are used.
     */
    @FormUrlEncoded
    @POST("/user/syncData")
    Observable<BaseResult<Void>> syncData(@Field("type") int type, @Field("data") int data, @Field("hhKey") String hhKey);
    //获取用户及设备信息
    @GET("/user/getUserInfoByUid")
    Observable<BaseResult<UserDetailResult>> getUserInfoByUid(@Query("uid") int uid);
    //查询用户绑定设备信息
    @GET("/user/M10/V2/deviceList")
    Observable<BaseResult<UserResult>> deviceList();
    //同步用户信息
    @POST("/user/M10/getTestSn")
    Observable<BaseResult<TestSnResult>> getTestSn(@Body TestGetSnBody body);
    //查询vip信息
    @GET("/cms/vip/vipInfo")
    Observable<BaseResult<VipInfoBean>> vipInfo(@Query("channelType") int channelType);
    //上报用户行为
    @GET("/cms/feed/behaviorReport")
    Observable<BaseResult<BehaviorReportResult>> behaviorReport(@Query("behaviorType") int behaviorType,
                                                                @Query("reportType") int reportType,
                                                                @Query("uuid") String uuid,
                                                                @Query("title") String title,
                                                                @Query("imgUrl") String imgUrl,
                                                                @Query("typeId") String typeId,
                                                                @Query("albumId") String albumId,
                                                                @Query("sourceType") String sourceType,
                                                                @Query("sourceId") String sourceId);



}
