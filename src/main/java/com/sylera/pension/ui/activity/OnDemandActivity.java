/*
 * Lets the user request ("demand") an audio album for a chosen friend at a chosen time. The album
 * comes in as a serializable extra set by launcher, and setViewForData reads it both on first
 * creation and in onNewIntent. Picker dialogs store the chosen friend and time in forDemandUser
 * and demandTime. The demand button builds a DemandAlbumBody from these two values and the album,
 * then posts it. On success it broadcasts a feed refresh and calls CommonUtils.toAppLauncher. The
 * invite path fetches share data once and caches it, and onStop dismisses and drops every dialog
 * and popup that is open.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.model.param.DemandAlbumBody;
import com.sylera.pension.share.entity.ShareBundle;
import com.sylera.pension.share.manager.ShareManager;
import com.sylera.pension.share.weights.CustomPopWindow;
import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.ui.dialog.DemandSelectTimeDialog;
import com.sylera.pension.ui.dialog.DemandSelectUserDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.GlideUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnDemandActivity extends BaseActivity {


    @BindView(R.id.demand_gs_bg)
    ImageView demandGsBg;
    @BindView(R.id.demand_tv)
    TextView demandTv;

    /**
     * Set by setViewForData from the intent extra and replaced by each new intent that carries
     * one; a demand request copies its source id, source type, title, image and type id.
     */
    private AudioAlbumInfoBean bean;
    @BindView(R.id.search_on_demand_icon)
    ShapeableImageView searchOnDemandIcon;
    @BindView(R.id.search_on_demand_name)
    TextView searchOnDemandName;
    @BindView(R.id.search_on_demand_desc)
    TextView searchOnDemandDesc;
    @BindView(R.id.demand_user_icon)
    ShapeableImageView demandUserIcon;
    @BindView(R.id.demand_no_user)
    TextView demandNoUser;
    @BindView(R.id.demand_time_tv)
    TextView demandTimeTv;



    //点播时间，默认为当前时间
    private long demandTime = System.currentTimeMillis();

    /**
     * Stays null until the user picks a friend, and a demand is refused while it is null.
     */
    private ContactResult.ContactInfoBean forDemandUser;
    /**
     * A new dialog is built on each tap and stored here so onStop can dismiss it; the same holds
     * for timeDialog.
     */
    private DemandSelectUserDialog userDialog;
    private DemandSelectTimeDialog timeDialog;
    /**
     * Share data cached after the first successful fetch, so later invites open the share window
     * without a request.
     */
    public ShareMsgBean shareMsgBean;
    /**
     * The open share popup, kept so the share callbacks and onStop can dismiss it.
     */
    CustomPopWindow shareWidown;

    /**
     * The bean is read back with getSerializableExtra under the key "bean", so the key must match
     * setViewForData.
     */
    public static void launcher(Context mContext, AudioAlbumInfoBean bean) {
        Intent intent = new Intent(mContext, OnDemandActivity.class);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }

    @Override
    public IPresent createPresenter() {
        // No presenter; this screen makes its network calls directly through ApiUtil.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_demand_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setViewForData(getIntent());


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that has an album replaces the album shown, while the friend and time
        // chosen so far are kept.
        setViewForData(intent);
    }

    @Override
    protected void initImmersionBar() {
        //状态栏深色字体
        ImmersionBar.with(this)
           .statusBarDarkFont(true)
           .init();
    }

    /**
     * Dismisses any open pickers and the share popup and drops their references, so none outlive
     * the visible screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (userDialog != null) {
            if (userDialog.isShowing()) {
                userDialog.dismiss();
            }
            userDialog = null;
        }
        if (timeDialog != null) {
            if (timeDialog.isShowing()) {
                timeDialog.dismiss();
            }
            timeDialog = null;
        }
        if (shareWidown != null) {
            if (shareWidown.isShowing()) {
                shareWidown.dissmiss();
            }
            shareWidown = null;
        }
    }

    @Override
    @OnClick({R.id.back_tv, R.id.demand_tv, R.id.demand_for_user_ly, R.id.demand_for_time_ly})
    public void onClick(View v) {
        // The ids are tested in separate ifs rather than else-if; a view has one id, so only one
        // branch runs.
        int id = v.getId();
        if (id == R.id.back_tv) {
            onBackPressed();
        }
        //发起点播
        if (id == R.id.demand_tv) {
            if (forDemandUser == null) {
                ToastUtils.showShort("请选择一个亲友");
                return;
            }
            //发起点播
            DemandAlbumBody demandAlbumBody = new DemandAlbumBody();
            demandAlbumBody.toId = forDemandUser.friendId;
            // Unless the time picker supplied a positive time, this is the time the activity was
            // created.
            demandAlbumBody.demandTime = demandTime;
            demandAlbumBody.sourceId = bean.sourceId;
            demandAlbumBody.sourceType = bean.sourceType;
            demandAlbumBody.title = bean.title;
            demandAlbumBody.imgUrl = bean.imgUrl;
            demandAlbumBody.typeId = bean.typeId;
            demandPost(demandAlbumBody);
        }
        //选择要为哪一个人点播
        if (id == R.id.demand_for_user_ly) {
            // Each tap builds a fresh dialog and replaces the previous reference.
            userDialog = new DemandSelectUserDialog(v.getContext());
            userDialog.setDialogClickListner(new DemandSelectUserDialog.DialogClickListner() {
                @Override
                public void goInvite() {
                    //跳转邀请--getShareAppData
                    if (shareMsgBean == null) {
                        getShareAppData();
                    }else{
                        showShare(shareMsgBean);
                    }

                }

                @Override
                public void forDamandUser(ContactResult.ContactInfoBean user) {
                    forDemandUser = user;
                    demandNoUser.setVisibility(View.GONE);
                    demandUserIcon.setVisibility(View.VISIBLE);
                    GlideUtils.setImage(OnDemandActivity.this, demandUserIcon, forDemandUser.friendAvatar, R.drawable.transparent);
                }
            });
            userDialog.show();
        }
        if (id == R.id.demand_for_time_ly) {
            timeDialog = new DemandSelectTimeDialog(v.getContext(), "选择点播时间", 0L);
            timeDialog.setDialogClickListner(new DemandSelectTimeDialog.DialogClickListner() {
                @Override
                public void forDamandTime(long time) {
                    QLogUtil.logD(TAG,"forDamandTime="+time);
                    // Only a positive time replaces demandTime, so 0 or a negative value keeps the
                    // earlier choice; the label shows month, day, hour and minute.
                    if(time>0){
                        demandTime = time;
                        demandTimeTv.setText(TimeUtils.millis2String(demandTime,"MM月dd HH点mm分"));
                    }
                }
            });
            timeDialog.show();
        }
    }


    /**
     * 获取分享数据
     */
    private void getShareAppData() {
        // The request runs on the io scheduler and its result is handled on the main thread. A
        // result code of 0 means success, and the window opens only when the nested data is
        // present. Any other code shows the server's message. The error handler does nothing, so a
        // failed request shows nothing.
        ApiUtil.getApiInstance().getShareHeHuanData(1,null).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
              if (result.getC() == 0) {
                  if (result.getD() != null) {
                      if (result.getD().data != null) {
                          //分享弹窗
                          shareMsgBean = result.getD().data;
                          showShare(shareMsgBean);
                      }
                  }
              } else {
                  ToastUtils.showShort(result.getM());
              }
           }, throwable -> {
           });
    }


    //分享URL类型
    private void showShare(ShareMsgBean info) {
        ShareBundle bundle = new ShareBundle();
        // The popup that startShareLayout returns is stored in shareWidown, so the callbacks below
        // and onStop can close it.
        shareWidown = ShareManager.with(this).
           shareType(1).
           shareImage(info.friendAvatar).
           setTitleContent(info.headContent).
           setHeadImgUrl(info.headImgUrl).
           shareUrl(info.shareUrl)
           .shareTitle(info.title)
           .setDescribtion(info.content)
           .shareBundle(bundle)
           .setShareItemClickListener(new QyShareView.ShareItemClickListener() {
               @Override
               public void shareItemChick(int which) {
                   //邀请好友
                   CountlyUtil.addFriendsEvent(3);
               }
           })
           .setShareSuccessListener(new QyShareView.ShareSuccessListener() {
               // A successful share and a share click both close the popup; the field is checked
               // because onStop may already have cleared it.
               @Override
               public void shareSuccess(int which) {
                   if (shareWidown != null) {
                       shareWidown.dissmiss();
                   }
               }

               @Override
               public void shareClick() {
                   if (shareWidown != null) {
                       shareWidown.dissmiss();
                   }
               }
           })
           .setIsBack(true)
           .startShareLayout();
    }


    private void setViewForData(Intent intent) {
        // Without an album extra the method returns and the current album stays.
        if (intent.getSerializableExtra("bean") == null) {
            return;
        }
        // The same imgUrl is loaded twice: sharp into the header icon, and blurred with
        // BlurTransformation (radius 25, sampling 3) into the full background.
        bean = (AudioAlbumInfoBean) intent.getSerializableExtra("bean");
        //设置头部图片为--点播专辑
        Glide.with(this)
           .load(bean.imgUrl)
           .placeholder(R.color.transparent)
           .into(searchOnDemandIcon);
        //设置大背景图
        Glide.with(this)
           .load(bean.imgUrl).
           transform(new BlurTransformation(25, 3))
           .placeholder(R.color.transparent)
           .into(demandGsBg);


        searchOnDemandName.setText(bean.title);
        searchOnDemandDesc.setText(bean.content);
    }


    private void demandPost(DemandAlbumBody demandAlbumBody) {
        // Every showLoading is matched by dismissLoading in both the success and the error
        // handler. A result code of 0 logs the demand event and posts DATA_REFRESH so subscribers
        // reload their feeds, then goes to the launcher. Any other code shows the server's
        // message.
        showLoading("");
        ApiUtil.getApiInstance().demandAlbum(demandAlbumBody).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
              dismissLoading();
              if (result.getC() == 0) {
                  CountlyUtil.onDemandEvent(demandAlbumBody.title);
                  ToastUtils.showShort("点播成功");
                  EventBus.getDefault().post(FeedUpdateEvent.DATA_REFRESH);
                  //点播成功跳转首页
                  CommonUtils.toAppLauncher();
              } else {
                  ToastUtils.showShort(result.getM());
              }
           }, throwable -> {
              dismissLoading();
              ToastUtils.showShort(throwable.getMessage());
           });

    }

}
