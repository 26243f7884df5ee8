/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each endpoint returns an RxJava
 * Observable of BaseResult wrapping the typed payload, and ApiUtil.getApiInstance supplies the
 * implementation. Every path starts with "/", so Retrofit resolves it against the host root of the
 * base URL.
 */
package com.ixrotec.tencent.http;

import com.ixrotec.common.bean.AvailableUserIdResult;
import com.ixrotec.common.bean.UUIDBean;
import com.ixrotec.common.http.BaseResult;
import com.ixrotec.tencent.calling.bean.FindAnswerBean;
import com.ixrotec.tencent.calling.bean.UserInfoParm;
import com.ixrotec.tencent.calling.bean.UserInfoResult;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiSet {

    /**
     * Sends name and avatar as form fields in the POST body, not as query parameters.
     */
    @FormUrlEncoded
    @POST("/user/update")
    Observable<BaseResult<Void>> update(@Field("name") String name, @Field("avatar") String avatar);

    @GET("/cms/psychic/getAvailableUserId")
    Observable<BaseResult<AvailableUserIdResult>> getAvailableUserId();

    @GET("/cms/psychic/reportPsychicState")
    Observable<BaseResult<UUIDBean>> reportPsychicState(@Query("state") int state, @Query("psychicUserId") String psychicUserId, @Query("uuid") String uuid );

    @GET("/cms/psychic/notConnectedReport")
    Observable<BaseResult<Void>> notConnectedReport(@Query("psychicUserId") String psychicUserId);

    /**
     * The Gson converter configured in ApiUtil serializes the parameter object into a JSON request
     * body.
     */
    @POST("/cms/club/v2/videoNotConnect")
    Observable<BaseResult<Void>> videoNotConnect(@Body UserInfoParm s);

    @GET("/cms/userContacts/getUserContactsByUid")
    Observable<BaseResult<UserInfoResult>> getUserInfoByUid(@Query("friendId") String s);

    @GET("/cms/userContacts/isNoAnswer")
    Observable<BaseResult<FindAnswerBean>> findIsNoAnswer(@Query("friendId") String s);

    @GET("/cms/meeting/leaveRoom")
    Observable<BaseResult<FindAnswerBean>> joinOff(@Query("meetingId") String s);

    /**
     * The payload is converted only as far as a raw String, so the caller has to interpret it.
     */
    @GET("/cms/userContacts/contactsList")
    Observable<BaseResult<String>> contactsList(@Query("type") int type);
}
