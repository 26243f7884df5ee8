/*
 * Receives WeChat SDK callbacks for this app: requests that open the app from WeChat, and
 * responses to a mini program launch, an auth login or a message share. initView creates and
 * registers the IWXAPI and passes the launching Intent to handleIntent, which calls back onReq or
 * onResp. onNewIntent and onActivityResult route later Intents the same way, so they rely on
 * initView having set mWXApi. onReq stores parameters from messageExt under OPENWAKEUP and reopens
 * the app at SplashActivity or MainActivity. onResp posts a refresh event or a share broadcast and
 * closes this screen.
 */
package com.sylera.pension.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.model.bean.WechatMinProgramBean;
import com.sylera.pension.model.param.WxOpenAppParam;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.util.CustomUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI mWXApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWXApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest Intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
        // The activity closes after any new Intent, whatever the callbacks did with it.
        finish();
    }

    /**
     * micromsg发送请求过来
     *
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {
        QLogUtil.logD(TAG, "baseReq:" + new Gson().toJson(baseReq));
        if(baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            //微信打开第三方应用时携带的messageExt字段，格式为 key:value,key:value
            String messageExt = req.message.messageExt;
            if(!StringUtils.isEmpty(messageExt)){
                QLogUtil.logD(TAG, "携带的参数；messageExt= " + messageExt);
                // For example "bus:x,userId:42" splits into "bus:x" and "userId:42", and each part
                // is split again on ":" below.
                String[] invites = messageExt.split(",");
                if(!ArrayUtils.isEmpty(invites)){
                    WxOpenAppParam wxOpenAppParam = new WxOpenAppParam();
                    String[]kv;
                    for (int i = 0; i < invites.length;i++){
                        kv = invites[i].split(":");
                        // A part with no colon yields a single element and is skipped. Only kv[1]
                        // is kept, so "code:a:b" sets code to "a". Keys other than the five below
                        // are ignored, and a repeated key keeps its last value.
                        if(!ArrayUtils.isEmpty(kv) && ArrayUtils.getLength(kv) >= 2){
                            if(StringUtils.equals(kv[0], "bus")){
                                wxOpenAppParam.bus =  kv[1];
                            }else if(StringUtils.equals(kv[0], "userId")){
                                wxOpenAppParam.userId =  kv[1];
                            }else if(StringUtils.equals(kv[0], "dataId")){
                                wxOpenAppParam.dataId =  kv[1];
                            }else if(StringUtils.equals(kv[0], "channelCode")){
                                wxOpenAppParam.channelCode =  kv[1];
                            }else if(StringUtils.equals(kv[0], "code")){
                                wxOpenAppParam.code = kv[1];
                            }
                        }
                    }
                    // The parameters are saved only when bus is non-empty and
                    // CustomUtils.checkOpenParamBusIsEx accepts it. The stored userId and bus
                    // invite entries are cleared first, then the whole object is written as JSON.
                    if(!StringUtils.isEmpty(wxOpenAppParam.bus) && CustomUtils.checkOpenParamBusIsEx(wxOpenAppParam.bus)){
                        CustomUtils.cleanInvite(CustomUtils.OPENKEY_USERID);
                        CustomUtils.cleanInvite(CustomUtils.OPENKEY_BUS);
                        SPStaticUtils.put(CustomUtils.OPENWAKEUP, GsonUtils.toJson(wxOpenAppParam));
                    }
                }
            }

            // When at most one activity is open, the app goes through SplashActivity. Otherwise it
            // opens MainActivity for a logged-in user and SplashActivity for everyone else. An
            // empty activity list falls into the else branch. Every branch calls finish before
            // starting the next screen.
            if (CollectionUtils.isNotEmpty(ActivityUtils.getActivityList()) &&
                    ActivityUtils.getActivityList().size() <= 1) {
                finish();
                ActivityUtils.startActivity(SplashActivity.class);
            }else {
                if(UserManager.getInstance().isLogin()){
                    finish();
                    ActivityUtils.startActivity(MainActivity.class);
                }else {
                    finish();
                    ActivityUtils.startActivity(SplashActivity.class);
                }
            }

        }
    }

    /**
     *  微信响应。调用微信后，结束时结果会回调至此
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        QLogUtil.logD(TAG, "baseResp--B:" + baseResp.errStr
                + "," + baseResp.openId
                + "," + baseResp.transaction
                + "," + baseResp.errCode);

        // 小程序返回结果
        if(baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){


            // The cast depends on the getType check above matching a mini program launch response.
            String extMsg = ((WXLaunchMiniProgram.Resp)baseResp).extMsg;
            if(!TextUtils.isEmpty(extMsg)) {
                QLogUtil.logD(TAG,  "小程序返回" + extMsg);
                try {
                    // Any extMsg that parses to a non-null bean posts DATA_REFRESH and closes the
                    // screen. None of the bean's fields are read. A parse exception is swallowed,
                    // and the activity stays open.
                    WechatMinProgramBean wechatMinProgramBean = GsonUtils.fromJson(extMsg, WechatMinProgramBean.class);
                    if (wechatMinProgramBean != null ) {
                        EventBus.getDefault().post(FeedUpdateEvent.DATA_REFRESH);
                        finish();
                    }
                }catch (Exception e){

                }

            } else {
                // An empty extMsg closes the screen without posting any event.
                finish();
            }
        }

        // 第三方登录及分享等
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only auth responses reach this switch, so inside ERR_OK the first getType check is
            // the one that matches.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        finish();
                    } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        Intent intent = new Intent("action_wx_share_response");
                        intent.putExtra("result", new ShareResponse(baseResp));
                        sendBroadcast(intent);
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //发送取消
                    QLogUtil.logD(TAG, "发送取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //发送被拒绝
                    QLogUtil.logD(TAG, "登录被拒绝");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    //签名错误
                    QLogUtil.logD(TAG, "签名错误");
                    // Unlike the other cases, ERR_BAN only logs and does not call finish.
                    break;
                default:
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Intent intent = new Intent("action_wx_share_response");
            intent.putExtra("result", new ShareResponse(baseResp));
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ps_empty;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // checkSignature is passed as false, and the same app id is registered before any Intent
        // is handled.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWXApi.registerApp("YOUR_WX_APP_ID");

        QLogUtil.logD(TAG, "------------------------------------");
        try {
            // handleIntent returns false when the Intent is not a WeChat SDK callback, and the
            // screen then closes. An exception is only printed, which leaves the activity open.
            boolean isHandle = mWXApi.handleIntent(getIntent(), this);
            if (!isHandle) {
                QLogUtil.logD(TAG, "参数不合法，未被SDK处理，退出");
                finish();
            } else {
                QLogUtil.logD(TAG, "Wx Sdk HandleIntent Ok~!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
