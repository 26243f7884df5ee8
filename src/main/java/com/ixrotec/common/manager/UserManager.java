/*
 * Central access point for the logged-in user, backed by SharedPreferences rather than memory.
 * getUserInfo, getLoginInfo and isLogin parse the saved login JSON under jyo_user on each call.
 * HeadersInterceptor attaches the token stored under jyo_token to requests. The network methods
 * fetch the user profile, the VIP info followed by the user configuration, and the bound-device
 * list. Each success is written back to preferences or DeviceListEoManager, and listeners are
 * called on the main thread. Request errors are ignored by empty handlers.
 */
package com.ixrotec.common.manager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.TestGetSnBody;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.UserDetailResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.http.ApiSet;
import com.ixrotec.common.http.ApiUtil;
import com.ixrotec.common.http.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager {
    public final String TAG = getClass().getSimpleName();

    /**
     * Only a snapshot of the last parse. getUserInfo overwrites it on every call, and sets it to
     * null when no login is stored.
     */
    private volatile UserInfo mUserInfo = null;

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the stored JSON on each call, so it reflects the latest write. It returns null when
     * the JSON is absent or has no info.
     */
    public UserInfo getUserInfo() {
        LoginInfo loginInfo = GsonUtils.fromJson(SPUtils.getInstance().getString("jyo_user"), LoginInfo.class);
        if (loginInfo != null && loginInfo.info != null) {
            mUserInfo = loginInfo.info;
        } else {
            mUserInfo = null;
        }
        return mUserInfo;
    }

    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = GsonUtils.fromJson(SPUtils.getInstance().getString("jyo_user"), LoginInfo.class);
        return loginInfo;
    }

    /**
     * Read-modify-write: loads the saved login, replaces only its info part and writes it back,
     * keeping the other LoginInfo fields.
     */
    public void setUserInfo(UserInfo userInfo) {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            loginInfo.info = userInfo;
        }
        SPUtils.getInstance().put("jyo_user", GsonUtils.toJson(loginInfo));
        mUserInfo = userInfo;
    }

    /**
     * Returns an empty string when no token has been saved, and HeadersInterceptor then adds no
     * Authorization header.
     */
    public String getAccessToken() {
        String accessToken = SPUtils.getInstance().getString("jyo_token", "");
        return accessToken;
    }

    //判断是否登录
    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public void getUserInfoData(final UserInfoListener userInfoListener) {
        ApiSet apiInstance = ApiUtil.getApiInstance();
        Observable<BaseResult<UserDetailResult>> userInfoByUid = apiInstance.getUserInfoByUid((int) getUserInfo().uid);
        userInfoByUid.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The profile is saved and the listener called only when the code is 0 and
                    // both data and user are present.
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        if (result.getD().user != null) {
                            //更新用户信息
                            setUserInfo(result.getD().user);
                            if (userInfoListener != null) {
                                userInfoListener.onUserInfo(result.getD().user);
                            }
                        }
                    }

                }, throwable -> {
                });
    }

    public interface UserInfoListener {

        void onUserInfo(UserInfo userInfo);

    }

    /**
     * Returns null when nothing is saved or the JSON does not parse. The value comes from the last
     * successful getNetUserConfig.
     */
    public TestSnResult getConfigInfo() {
        String userConfig = SPUtils.getInstance().getString("userConfig", "");
        if (StringUtils.isEmpty(userConfig)) {
            return null;
        }
        TestSnResult testSnResult = GsonUtils.fromJson(userConfig, TestSnResult.class);
        if (testSnResult == null) {
            return null;
        }
        return testSnResult;
    }

    /**
     * Two requests run in sequence. The VIP info fetch must succeed first, and only in its
     * callback is getTestSn called with a new TestGetSnBody, so a VIP failure means no config
     * callback.
     */
    public void getNetUserConfig(UserMessageListener userMessageListener) {
        VipInfoManager.getInstance().getNetVipInfo(new VipInfoManager.VipInfoListener() {
            @Override
            public void onUserConfig(VipInfoBean vipInfoBean) {
                ApiSet apiInstance = ApiUtil.getApiInstance();
                Observable<BaseResult<TestSnResult>> eoListResultObservable = apiInstance.getTestSn(new TestGetSnBody());
                eoListResultObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.getC() == 0 && result.getD() != null) {
                                //将用户配置信息到本地
                                SPUtils.getInstance().put("userConfig", GsonUtils.toJson(result.getD()));
                                //回调
                                if (userMessageListener != null) {

                                    userMessageListener.onUserConfig(result.getD());
                                }
                            }

                        }, throwable -> {
                        });
            }

        });


    }

    public interface UserMessageListener {

        void onUserConfig(TestSnResult testSnResult);

    }


    /**
     * Refreshes the bound-device cache (DeviceListEoManager) from the server.
     */
    public void getNetDeviceListEo() {
        // Only a response with code 0 and data reaches DeviceListEoManager.setData. Any other
        // outcome leaves that data untouched.
        ApiUtil.getApiInstance().deviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        DeviceListEoManager.getInstance().setData(result.getD().list);
                    }
                }, throwable -> {
                });
    }
}
