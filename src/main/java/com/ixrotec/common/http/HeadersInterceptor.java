/*
 * Adds identity and client headers to each request that passes through it, and inspects each
 * response body for an envelope code. The token comes from UserManager, the device id and channel
 * values come from SharedPreferences, and the app version is added only once the privacy agreement
 * flag is set. When the parsed code marks the token as no longer valid, the first response is
 * closed, LogoutEvent.TOKEN_EXPIRED is posted on the EventBus, and the request is sent again. The
 * second response is returned whatever its content.
 */
package com.ixrotec.common.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.ixrotec.common.event.LogoutEvent;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (!StringUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
            requestBuilder.header("Authorization", UserManager.getInstance().getAccessToken());
        }
        String deviceId = SPUtils.getInstance().getString("jyo_deviceId");
        // A stored device id wins, and CommonUtils computes one only when none is saved. The
        // deviceId header is set on every request either way.
        String jyo_deviceId = StringUtils.isEmpty(deviceId) ? CommonUtils.getDeviceUnStr() : deviceId;
        requestBuilder.header("deviceId", jyo_deviceId);
        String ytChannel = SPUtils.getInstance().getString("ytChannel");
        if (!StringUtils.isEmpty(ytChannel)) {
            requestBuilder.header("ytChannel", ytChannel);
        }
        String ytChannelId = SPUtils.getInstance().getString("ytChannelId");
        if (!StringUtils.isEmpty(ytChannelId)) {
            requestBuilder.header("ytChannelId", ytChannelId);
        }
        boolean isAgree = SPUtils.getInstance("app_main_sp").getBoolean("isAgreePriv",false);

        if (isAgree) {
            requestBuilder.header("romVersion", AppUtils.getAppVersionName());//smart手机app版本号
        }
        requestBuilder.header("os", "android");//操作系统
        requestBuilder.header("appid", "60000");//系统id
        requestBuilder.header("outChannel", "1000");//渠道号
        Request request = requestBuilder.method(original.method(), original.body())
                .build();
        Response proceed = chain.proceed(request);
        ResponseBody responseBody = proceed.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone leaves the buffer
        // intact, so the caller can still consume the response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        String bodyString = buffer.clone().readString(Charset.forName("UTF-8"));
        // The substring check for a "c" key skips JSON parsing of bodies that do not carry the
        // envelope code.
        if (!TextUtils.isEmpty(bodyString) && bodyString.contains("\"c\":")) {
            BaseResult result = new Gson().fromJson(bodyString, BaseResult.class);
            if (result.getC() == 20033 || result.getC() == 20020) {
                //token失效
                QLogUtil.logD("refresh token 20033 20020");
                proceed.close();
                EventBus.getDefault().post(LogoutEvent.TOKEN_EXPIRED);
                proceed = chain.proceed(requestBuilder.method(original.method(), original.body()).build());
            }
        }
        return proceed;
    }

}
