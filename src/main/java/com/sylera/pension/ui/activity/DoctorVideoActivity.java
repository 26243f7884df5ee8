/*
 * Runs the video doctor consultation screen for one service: it loads the service details, shows
 * the monthly quota or price, lists past medical records and starts a video call through the
 * HHDoctor SDK. Results arrive through presenter callbacks. initData requests service info, and
 * each onResume requests the usage limit; a first-use flag of 0 then triggers an SDK login tagged
 * for records, whose result loads the record list. The consult button goes through consent,
 * service-info and three permission checks. toCallDoctor then either logs in with the call tag or
 * sends the user to payment, which retries the call after success. The action tag given to
 * initAndloginHeHuan comes back in heHuanSignResult to pick the next step, and serviceInfo and
 * isCallDoctorSuccess are the state that later steps read.
 */
package com.sylera.pension.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.manager.AudioPlayCustomStateManager;
import com.sylera.her.audio.utils.LottieAnimUtils;
import com.sylera.pension.QApplication;
import com.sylera.pension.R;
import com.sylera.pension.manage.LoginHelper;
import com.sylera.pension.model.bean.MedicRecordsInfo;
import com.sylera.pension.model.result.HeHuanSignResult;
import com.sylera.pension.model.result.ServiceInfoResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.MediaRecordsAdapter;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.ui.dialog.NameAndIdCardDialog;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hhmedic.android.sdk.HHDoctor;
import com.hhmedic.android.sdk.listener.HHCallExListener;
import com.hhmedic.android.sdk.model.HHCallInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.CheckLimitResult;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.event.AudioRequestResumeEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.manager.BehaviorManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.manager.VipInfoManager;
import com.ixrotec.common.manager.VipPermissionManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频问诊
 */
public class DoctorVideoActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {
    /********************************** 视图 **********************************/
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Top-right button, visible only when the config's hhShareButton flag is true; tapping it
     * marks the top-right guide as seen and opens HeHuanFamilyUserActivity.
     */
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Empty-state text, shown instead of the list by getRecordListResult when there are no
     * records.
     */
    @BindView(R.id.linEmptyView)
    TextView linEmptyView;
    /**
     * Monthly limit label; its visibility, set in checkUiView, also decides whether the quota line
     * or the button's price text is used.
     */
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvQuota)
    TextView tvQuota;
    @BindView(R.id.tvContent)
    TextView tvContent;
    /**
     * Consult-now button; its click starts the consent, permission and call chain in handleClick.
     */
    @BindView(R.id.relNowWz)
    RelativeLayout relNowWz;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Must be checked before a call can start; the consent dialog checks it for the user.
     */
    @BindView(R.id.agree_cb)
    CheckBox agreeCb;
    /**
     * Top-right guide animation, used instead of the header guide when a level-1 VIP entry exists.
     */
    @BindView(R.id.doctor_guide)
    LottieAnimationView doctorGuide;
    /**
     * Looked up in the header view only after service info with a cover image arrives, so it is
     * null until then; getRecordListResult checks for null before touching it.
     */
    private TextView tvMediaTitle;
    /**
     * Guide animation inside the list header; it is assigned only while the header is built, and
     * checkDoctorGuide is called only after that.
     */
    LottieAnimationView lavDoctorGuide;
    /********************************** 数据 **********************************/
    /**
     * 屏幕宽度
     */
    int appScreenWidth = 500;
    /**
     * Tag sent with the SDK login and returned in heHuanSignResult; this one continues into a
     * video call, the records tag below continues into loading the record list.
     */
    private String HEHUAN_ACTION_CALL = "call";
    private String HEHUAN_ACTION_MEDIARECORDS = "mediarecords";
    /**
     * Reset to false before each call, set true when the doctor agrees, and read in onFinish to
     * report outcome 1 (connected) or 2 (not connected).
     */
    private boolean isCallDoctorSuccess = false;
    /********************************** 其他 **********************************/
    private MediaRecordsAdapter adapter;
    private View headView;
    private int mode;
    /**
     * Read from the launch intent; it is 0 when the extra is missing.
     */
    int serviceId;
    /**
     * Stays null until getServiceInfoResult succeeds; while null the consult button shows an error
     * toast and checkUiView stops after the limit label.
     */
    OnsiteServiceResult.ServiceBean serviceInfo;
    // 知情同意书文字点击事件
    ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            KeyboardUtils.hideSoftInput(DoctorVideoActivity.this);
            // Hides the soft keyboard first, then opens WebViewActivity with the code 12.
            WebViewActivity.actionStart(DoctorVideoActivity.this, 12);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // Replaces the default link look with a fixed dark color and no underline.
            ds.setColor(ColorUtils.string2Int("#361605"));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Entry point; the service id travels as the "serviceId" extra that initData reads.
     */
    public static void jumpTo(Context mContext, int serviceId) {
        mContext.startActivity(new Intent(mContext, DoctorVideoActivity.class)
                .putExtra("serviceId", serviceId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mediarecords;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("视频问诊");
        // A missing extra gives 0, which is still sent to the presenter, as the string "0".
        serviceId = getIntent().getIntExtra("serviceId", 0);

        // The loading dialog stays up until getServiceInfoResult dismisses it.
        showLoading("请稍后");
        // The adapter must exist before the service result arrives, because that result adds the
        // header view to it.
        initRecyclerView();
        // 获取服务下项目信息
        getPresenter().getServiceInfo(serviceId + "");
    }

    @Override
    public void initView() {
        TestSnResult snResult = UserManager.getInstance().getConfigInfo();
        tvRight.setVisibility(snResult != null && snResult.hhShareButton ? View.VISIBLE : View.GONE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the document
        // link would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so the TextView's default long-press handling
        // does not run on the agreement text.
        tvAgreement.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The span covers indices 5 to 16 of a 16-character string, so "《视频问诊知情同意书》" including
        // both brackets is clickable while "阅读并同意" stays plain.
        SpannableStringUtils.getInstance()
            .setString("阅读并同意《视频问诊知情同意书》")
            .addClickSpan(5, 16, clickableSpan1)
            .loadView(tvAgreement);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mRecyclerView.postInvalidate();

        adapter = new MediaRecordsAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        // 点击item打开病例详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 视频问诊-查看更多历史记录点击统计
                CountlyUtil.doctorRecordEvent();
                // The listener's parameter is also named adapter, so the field is reached through
                // DoctorVideoActivity.this to read the record at this position.
                MedicRecordsInfo item = (MedicRecordsInfo) DoctorVideoActivity.this.adapter.getItem(position);

                // The SDK user token is read from JSON saved under "hehuanuser"; a missing entry,
                // a null parse result or a blank userToken all leave it empty.
                String token = "";
                String hhuser = SPUtils.getInstance().getString("hehuanuser", "");
                if (!StringUtils.isEmpty(hhuser)) {
                    HeHuanSignResult hehuanSign = GsonUtils.fromJson(hhuser, HeHuanSignResult.class);
                    if (hehuanSign != null && !StringUtils.isEmpty(hehuanSign.userToken)) {
                        token = hehuanSign.userToken;
                    }
                }

                // Without a token no detail URL can be built, so the user gets a toast and the
                // page is not opened.
                if (StringUtils.isEmpty(token)) {
                    ToastUtils.showShortToast("服务出错请重新进入页面");
                    QLogUtil.logD(TAG, "hersdk getRecordList...userToken 为空");
                    return;
                }

                // 打开病例详情页面
                String medicDetailUrl = HHDoctor.getMedicDetailUrl(DoctorVideoActivity.this, token, item.medicRecordId);
                // The detail URL from the SDK, built from the token and this record's id, opens in
                // the in-app web view.
                WebViewActivity.actionStart(DoctorVideoActivity.this, "病例详情", medicDetailUrl);
            }
        });
    }

    /**
     * Picks one guide animation: with a level-1 VIP entry the top-right doctorGuide, otherwise the
     * header's lavDoctorGuide. Each one plays until its own "seen" flag is set, and an already
     * visible guide returns early so its animation is not restarted.
     */
    private void checkDoctorGuide() {
        if (VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(1) != null) {
            if (doctorGuide.getVisibility() == View.VISIBLE) {
                return;
            }
            // This flag is set when tvRight is tapped; the header flag below is set when the
            // play-video button is tapped.
            boolean isShowTopRightDoctorGuide = SPUtils.getInstance("doctorGuide").getBoolean("isShowTopRightDoctorGuide", false);
            if (!isShowTopRightDoctorGuide) {
                doctorGuide.setVisibility(View.VISIBLE);
                LottieAnimUtils.startAudioGuideAnimal(doctorGuide);
            } else {
                doctorGuide.setVisibility(View.GONE);
                LottieAnimUtils.stopAnimal(doctorGuide);
            }
        } else {
            if (lavDoctorGuide.getVisibility() == View.VISIBLE) {
                return;
            }
            boolean isShowDoctorGuide = SPUtils.getInstance("doctorGuide").getBoolean("isShowDoctorGuide", false);
            if (!isShowDoctorGuide) {
                lavDoctorGuide.setVisibility(View.VISIBLE);
                LottieAnimUtils.startAudioGuideAnimal(lavDoctorGuide);
            } else {
                lavDoctorGuide.setVisibility(View.GONE);
                LottieAnimUtils.stopAnimal(lavDoctorGuide);
            }
        }
    }

    /**
     * Single handler for back, consult-now and the top-right button, chosen by view id.
     */
    @OnClick({R.id.tvLeft, R.id.relNowWz, R.id.tvRight})
    public void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) { // 返回
            finish();
        } else if (id == R.id.relNowWz) { // 立即问诊
            // Without consent a dialog is shown; its confirm checks the box and clicks the button
            // again, so the flow restarts and now passes this check.
            if (!agreeCb.isChecked()) {
                ConsentAgreementDialog.showDialog(mActivity, 7, new ConsentAgreementDialog.OnDialogEventListener() {
                    @Override
                    public void onClick() {
                        agreeCb.setChecked(true);
                        relNowWz.performClick();
                    }
                });
                return;
            }
            // Calling needs the loaded service; a failed or pending getServiceInfo leaves it null.
            if (serviceInfo == null) {
                ToastUtils.showShortToast("数据出错，请重新进入页面");
                return;
            }
            // 申请音视频权限
            requestPermission();
        } else if (id == R.id.tvRight) {

            // Marks the top-right guide as seen so checkDoctorGuide keeps it hidden on later
            // loads.
            SPUtils.getInstance("doctorGuide").put("isShowTopRightDoctorGuide", true);
            LottieAnimUtils.stopAnimal(doctorGuide);

            ActivityUtils.startActivity(HeHuanFamilyUserActivity.class);
        }
    }

    /**
     * 拨打医生
     */
    private void toCallDoctor() {
        // 检查视频问诊权限
        VipPermissionManager.getInstance().checkDoctorIsCanNoUi(new CommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean allowCall) {
                // A null result is treated the same as false.
                if (allowCall != null && allowCall) {
                    if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().idCard)) {
                        showLoading("请稍后");
                        // The success flag is reset before each attempt so a previous call's
                        // agreement cannot mark this one connected.
                        isCallDoctorSuccess = false;
                        // 视频问诊-开始拨打统计
                        CountlyUtil.doctorCallStart();
                        // Playing audio is paused and marked for auto-play; finish posts a resume
                        // event for it.
                        pauseAudio();
                        initAndloginHeHuan(HEHUAN_ACTION_CALL);
                    } else {
                        // After identity verification succeeds, a confirmation dialog lets the
                        // user start the call now; cancelling either dialog does nothing.
                        NameAndIdCardDialog.showDialog(DoctorVideoActivity.this, new NameAndIdCardDialog.OnDialogEventListener() {
                            @Override
                            public void onSuccess() {
                                DialogUtils.generalDialogCommonStyle(DoctorVideoActivity.this, "恭喜您，完成了身份认证。\n 是否开始问诊？", "认证成功", "咨询医生", "稍后再说", "", false, true
                                    , new DialogUtils.OnCancleOrOkClickListener() {
                                        @Override
                                        public void onOkClick(String info) {
                                            showLoading("请稍后");
                                            isCallDoctorSuccess = false;
                                            // 视频问诊-开始拨打统计
                                            CountlyUtil.doctorCallStart();
                                            pauseAudio();
                                            initAndloginHeHuan(HEHUAN_ACTION_CALL);
                                        }
                                    });
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                    }
                } else {
                    // Loading is dismissed before leaving for verification or payment, since no
                    // login will follow to dismiss it.
                    dismissLoading();
                    toDoctorVideoCheck();
                }
            }
        });
    }

    /**
     * Payment also needs an ID card on file; without one, the user verifies first and then
     * confirms to go to payment.
     */
    private void toDoctorVideoCheck() {
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().idCard)) {
            toPay();
        } else {
            NameAndIdCardDialog.showDialog(this, new NameAndIdCardDialog.OnDialogEventListener() {
                @Override
                public void onSuccess() {
                    DialogUtils.generalDialogCommonStyle(DoctorVideoActivity.this, "恭喜您，完成了身份认证。\n 是否开始问诊？", "认证成功", "咨询医生", "稍后再说", "", false, true
                        , new DialogUtils.OnCancleOrOkClickListener() {
                            @Override
                            public void onOkClick(String info) {
                                toPay();
                            }
                        });
                }

                @Override
                public void onCancle() {

                }
            });
        }
    }

    private void toPay() {
        // A one-item order for this service with fixed values payType 1, totalAmount 1000 and
        // selectCount 1, passed to the payment page as JSON.
        OnsiteServiceResult.ServiceBean bean = new OnsiteServiceResult.ServiceBean();
        bean.id = serviceId;
        bean.payType = 1;
        bean.totalAmount = 1000;
        bean.selectCount = 1;

        OnSiteGoodsPayActivity.jumpTo(this, GsonUtils.toJson(bean), null, "", "", 0, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a payment success continues: after 1000 ms toCallDoctor runs again and
                // rechecks whether a call is allowed. Fail and cancel results are ignored.
                if (StringUtils.equalsIgnoreCase(result, "onPaySuccess")) {
                    ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toCallDoctor();
                        }
                    }, 1000);
                } else if (StringUtils.equalsIgnoreCase(result, "onPayFail")) {

                } else if (StringUtils.equalsIgnoreCase(result, "onPayCancel")) {

                }
            }
        });
    }

    /**
     * 暂停语音/断开播放
     */
    private void pauseAudio() {
        // 暂停播放
        AudioPlayerController.getInstance().requestPause();
        // 设置需要自动播放
        AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The limit is checked on every resume, so the quota text and, for first-use users, the
        // record list are refreshed after returning from a call or payment.
        getPresenter().checkLimit(3);
    }

    private void requestPermission() {
        // Camera, then storage, then microphone are requested in a nested chain; a denial at any
        // step stops the chain and shows the settings prompt.
        CommonUtils.checkPermission(false, Constants.PREMISSIONS_CAMERA_NEW, "相机权限使用说明：", "用于拍照、录制视频、视频通话、视频问诊等场景", new CommonCallBack() {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.checkPermission(false, Constants.PREMISSIONS_READ_WRITE_NEW, "存储和读写权限使用说明：", "用于拍照、录制视频、发布/上传照片/视频等场景", new CommonCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        CommonUtils.checkPermission(false, Constants.PREMISSIONS_RECORD_AUDIO_NEW, "麦克风权限使用说明：", "用于发表评论、录制视频、视频通话、视频问诊等场景", new CommonCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                toCallDoctor();
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                toSettingPer();
                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        toSettingPer();
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                toSettingPer();
            }
        });
    }

    /**
     * Shows a dialog whose positive button opens the app's permission settings; the negative
     * button only closes it.
     */
    private void toSettingPer() {
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.live_premission_title1))
            .setNegativeButton(getString(R.string.live_premission_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(getString(R.string.live_premission_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The settings screen is opened from the activity ActivityManager reports as
                    // forward, with request code 0.
                    AndPermission.with(ActivityManager.getInstance().getForwardActivity())
                        .runtime()
                        .setting()
                        .start(0);
                }
            })
            .show();
    }

    @Override
    public void checkLimitResult(boolean isSuccess, CheckLimitResult checkLimitResult) {
        // tvQuota starts hidden on each limit check; checkUiView shows it again once serviceInfo
        // is loaded.
        tvQuota.setVisibility(View.GONE);
        // The UI refresh runs whatever the result, so the limit label updates even when the check
        // fails.
        checkUiView();
        if (isSuccess && checkLimitResult != null) {
            // A first-use flag of 0 logs into the SDK to fetch records; any other value, a failure
            // or a null result just dismisses loading without loading the list.
            if (checkLimitResult.getFirstUseDoctor() == 0) {
                initAndloginHeHuan(HEHUAN_ACTION_MEDIARECORDS);
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
    }

    @Override
    public void getRecordListResult(boolean success, List<MedicRecordsInfo> bean) {
        // Both a failed request and an empty or null list show the empty view and hide the header
        // title.
        dismissLoading();
        if (success && !CollectionUtils.isEmpty(bean)) {
            if (tvMediaTitle != null) {
                tvMediaTitle.setVisibility(View.VISIBLE);
            }
            linEmptyView.setVisibility(View.GONE);
            adapter.setNewData(bean);
        } else {
            if (tvMediaTitle != null) {
                tvMediaTitle.setVisibility(View.GONE);
            }
            linEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化和唤管家sdk与登录
     */
    private void initAndloginHeHuan(String action) {
        // Any earlier SDK session is checked for logout before the new login, and the action tag
        // is carried through to heHuanSignResult.
        LoginHelper.getInstance().checkHeHuanLogout();
        // 和唤问诊sdk登录
        getPresenter().initAndLoginHeHuanSign(action);
    }

    /**
     * 退出和唤管家sdk
     */
    private void logoutHeHuan() {
        // The SDK session is ended through the presenter, then the IM SDK is uninitialised before
        // the app initialises it again, and the login listeners are reset after the new init.
        getPresenter().logoutHeHuan();
        // 重新初始化im
        V2TIMManager.getInstance().unInitSDK();
        QApplication.getInstance().initImSdk();
        LoginHelper.getInstance().restListener();
    }

    @Override
    public void heHuanSignResult(String action, boolean success, HeHuanSignResult result, String msg) {
        // Both actions dismiss loading on success; a failed login shows the same busy toast for
        // either action.
        if (success) {
            if (StringUtils.equals(action, HEHUAN_ACTION_CALL)) {
                dismissLoading();
                // 和唤管家拨打视频问诊
                HHDoctor.call(this, result.userToken, new HHCallExListener() {
                    @Override
                    public void onLoadDoctor(HHCallInfo hhCallInfo) {
                        LogUtils.dTag(TAG, "onLoadDoctor");
                    }

                    @Override
                    public void onDoctorAgree() {
                        LogUtils.dTag(TAG, "onDoctorAgree");
                        // Only this callback marks the call connected; it also syncs the doctor
                        // key from getHhkey and reports behavior 17 with value 1.
                        isCallDoctorSuccess = true;
                        // 刷新key
                        VipPermissionManager.getInstance().syncDataDoctor(getHhkey());
                        BehaviorManager.getInstance().behaviorReport(17, 1);
                    }

                    @Override
                    public void onCallError(String code) {
                        LogUtils.dTag(TAG, "onCallError");
                        // 视频问诊-通话结束-通话失败
                        CountlyUtil.doctorCallEnd(2);
                        // Error, fail, cancel, queue timeout and finish all end the SDK session,
                        // so each way a call ends restores the IM setup.
                        logoutHeHuan();
                    }

                    @Override
                    public void onStart(String s) {
                        LogUtils.dTag(TAG, "onStart");
                    }

                    @Override
                    public void onCalling() {
                        LogUtils.dTag(TAG, "onCalling");
                    }

                    @Override
                    public void onInTheCall() {
                        LogUtils.dTag(TAG, "onInTheCall");
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.dTag(TAG, "onFinish");
                        // 视频问诊-通话结束(接入医生代表通话成功，未接入视为失败)
                        CountlyUtil.doctorCallEnd(isCallDoctorSuccess ? 1 : 2);
                        logoutHeHuan();
                        // Behavior 17 with value 2 is reported on finish, matching the value-1
                        // report sent when the doctor agrees.
                        BehaviorManager.getInstance().behaviorReport(17, 2);
                    }

                    @Override
                    public void onCallSuccess() {
                        LogUtils.dTag(TAG, "onCallSuccess");
                    }

                    @Override
                    public void onFail(int code) {
                        LogUtils.dTag(TAG, "onFail");
                        // 视频问诊-通话结束-通话失败
                        CountlyUtil.doctorCallEnd(2);
                        logoutHeHuan();
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.dTag(TAG, "onCancel");
                        // 视频问诊-通话结束-通话失败
                        CountlyUtil.doctorCallEnd(2);
                        logoutHeHuan();
                    }

                    @Override
                    public void onLineUpTimeout() {
                        LogUtils.dTag(TAG, "onLineUpTimeout");
                        // 视频问诊-通话结束-通话失败
                        CountlyUtil.doctorCallEnd(2);
                        logoutHeHuan();
                    }

                    @Override
                    public void onLineUp() {
                        LogUtils.dTag(TAG, "onLineUp");
                    }
                });
            } else if (StringUtils.equals(action, HEHUAN_ACTION_MEDIARECORDS)) {
                dismissLoading();
                // 和唤管家获取病例列表
                logoutHeHuan();
                getPresenter().getRecordList(this);
            }
        } else {
            dismissLoading();
            ToastUtils.showShortToast("视频医生繁忙请稍后再试");
        }
    }

    @Override
    public void finish() {
        // Posting after super.finish lets audio paused by pauseAudio resume once this screen
        // closes.
        super.finish();
        EventBus.getDefault().post(AudioRequestResumeEvent.REQUEST_RESUME);
    }

    // 刷新hhkey
    public String getHhkey() {
        // Gets the saved token as in the item click handler, asks the SDK for the record-list URL
        // and extracts its "key" parameter from the URL fragment. An empty token, an empty URL, no
        // fragment or no key all give "".
        String token = "";
        String hhuser = SPUtils.getInstance().getString("hehuanuser", "");
        if (!StringUtils.isEmpty(hhuser)) {
            HeHuanSignResult hehuanSign = GsonUtils.fromJson(hhuser, HeHuanSignResult.class);
            if (hehuanSign != null && !StringUtils.isEmpty(hehuanSign.userToken)) {
                token = hehuanSign.userToken;
            }
        }

        if (StringUtils.isEmpty(token)) {
            QLogUtil.logD(TAG, "hersdk getRecordList...userToken 为空");
            return "";
        }
        String url = HHDoctor.getMedicListUrl(this, token);
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String f = uri.getFragment();
                if (f != null) {
                    String hhkey = Uri.parse("http://" + uri.getHost() + f).getQueryParameter("key");
                    if (hhkey != null) {
                        return hhkey;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void getServiceInfoResult(boolean success, ServiceInfoResult data) {
        // A failure or a null serviceInfo only dismisses loading and leaves serviceInfo null.
        dismissLoading();
        if (success && data != null && data.serviceInfo != null) {
            serviceInfo = data.serviceInfo;
            // The header with cover image, play button and guide is built only when the service
            // has a mobileSecondImgUrl.
            if (!StringUtils.isEmpty(data.serviceInfo.mobileSecondImgUrl)) {
                // The header view is inflated once and reused if the service info arrives again.
                if (headView == null) {
                    headView = LayoutInflater.from(mActivity).inflate(R.layout.item_medialist_layout, mRecyclerView, false);
                }
                tvMediaTitle = headView.findViewById(R.id.tvMediaTitle);
                adapter.addHeaderView(headView);
                ImageView ivCover = headView.findViewById(R.id.ivCover);
                RelativeLayout relContent = headView.findViewById(R.id.relContent);
                TextView tvPlayVideo = headView.findViewById(R.id.tvPlayVideo);

                lavDoctorGuide = headView.findViewById(R.id.lavDoctorGuide);

                Glide.with(mContext)
                    .load(data.serviceInfo.mobileSecondImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.transparent)
                    .error(R.color.color_f92)
                    .into(ivCover);

                appScreenWidth = ScreenUtils.getAppScreenWidth();
                ViewGroup.LayoutParams layoutParams = relContent.getLayoutParams();
                // The cover area's height is 96% of the app width, e.g. 1080 px wide gives (int)
                // 1036.8 = 1036 px.
                layoutParams.height = (int) (appScreenWidth * 0.96);
                relContent.setLayoutParams(layoutParams);

                tvPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guide is marked as seen before the config check, so it stays off
                        // even if no video can be played.
                        LottieAnimUtils.stopAnimal(lavDoctorGuide);
                        SPUtils.getInstance("doctorGuide").put("isShowDoctorGuide", true);

                        TestSnResult snResult = UserManager.getInstance().getConfigInfo();
                        if (snResult == null) {
                            return;
                        }
                        // The play button is the shared element for the transition into the video
                        // screen, under the name "detail:header:videoview".
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(DoctorVideoActivity.this,
                            new Pair(headView.findViewById(R.id.tvPlayVideo), "detail:header:videoview"));
                        Intent intent = new Intent(DoctorVideoActivity.this, MediaRecordsPlayVideoActivity.class).putExtra("videoPath", snResult.videoUrl);
                        ActivityCompat.startActivity(DoctorVideoActivity.this, intent, options.toBundle());
                    }
                });

                // Runs after lavDoctorGuide is assigned, since the non-VIP branch reads it.
                checkDoctorGuide();
            }
            // Runs whether or not the header was built, now that serviceInfo is set.
            checkUiView();
        }
    }

    /**
     * Fills the limit label from config, then uses serviceInfo's quota either for the tvQuota line
     * (when the label is visible) or for the button text.
     */
    private void checkUiView() {
        TestSnResult snResult = UserManager.getInstance().getConfigInfo();
        // 设置每月问诊次数
        if (snResult != null) {
            tvDuration.setText("每月限" + snResult.getDoctorLimit() + "次");
            // Visible only for limits from 1 up to 999998: a limit of 5 shows "每月限5次", while 0 or
            // 999999 hides the label.
            tvDuration.setVisibility(snResult.getDoctorLimit() < 999999 && snResult.getDoctorLimit() >= 1 ? View.VISIBLE : View.GONE);
        } else {
            tvDuration.setVisibility(View.GONE);
        }

        // Before service info loads only the limit label is updated.
        if (serviceInfo == null) {
            return;
        }

        // 当月有剩余次数显示免费次数，否则显示本次花费价格
        if (tvDuration.getVisibility() == View.VISIBLE) {
            if (serviceInfo.getQuota() > 0) {
                String msg = "本月还可免费用" + serviceInfo.getQuota() + "次";
                tvQuota.setVisibility(View.VISIBLE);
                tvQuota.setMovementMethod(LinkMovementMethod.getInstance());
                // The prefix "本月还可免费用" is 7 characters, so for quota 3 the text "本月还可免费用3次" has 9:
                // indices 0–7 dark, 7–8 (the number) yellow, and the final "次" dark.
                SpannableStringUtils.getInstance()
                    .setString(msg)
                    .addForeColorSpan(0, 7, Color.parseColor("#cc000000"))
                    .addForeColorSpan(7, msg.length() - 1, Color.parseColor("#FCC000"))
                    .addForeColorSpan(msg.length() - 1, msg.length(), Color.parseColor("#cc000000"))
                    .loadView(tvQuota);
            } else {
                String msg = "本月次数已用尽，付费问诊" + serviceInfo.priceYuan + "元/次";
                tvQuota.setVisibility(View.VISIBLE);
                tvQuota.setMovementMethod(LinkMovementMethod.getInstance());
                // Indices 0–10 are drawn dark and everything from index 10 to the end, including
                // the price, is drawn yellow.
                SpannableStringUtils.getInstance()
                    .setString(msg)
                    .addForeColorSpan(0, 10, Color.parseColor("#cc000000"))
                    .addForeColorSpan(10, msg.length(), Color.parseColor("#FCC000"))
                    .loadView(tvQuota);
            }
        } else {
            if (serviceInfo.getQuota() > 0) {
                tvContent.setText("咨询医生");
            } else {
                // With no free uses left, the price is joined to the button label with a middle
                // dot, e.g. "咨询医生·20元/次".
                tvContent.setText("咨询医生" + "\u00b7" + serviceInfo.priceYuan + "元/次");
            }
        }
    }
}
