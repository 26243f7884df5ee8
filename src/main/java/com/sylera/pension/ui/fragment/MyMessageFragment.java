/*
 * Shows the signed-in user's profile and memos, and turns each tap into an edit. The dialogs and
 * pickers call the presenter's updateUserMsg, and updateUserMsgResult fetches the user again and
 * redraws. onResume draws the cached user at once and again when a fresh copy arrives. Memos load
 * in initView and reload after each successful add, and logging out starts the login screen in a
 * fresh task.
 */
package com.sylera.pension.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.cos.MediaStoreData;
import com.ixrotec.common.cos.UploadManager;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.sylera.pension.R;
import com.sylera.pension.manage.LoginHelper;
import com.sylera.pension.model.bean.Anniversary;
import com.sylera.pension.presenter.MainContract;
import com.sylera.pension.presenter.MainPresenter;
import com.sylera.pension.ui.activity.EditMemorialDayActivity;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.MyActivity;
import com.sylera.pension.ui.dialog.InputText1Dialog;
import com.sylera.pension.ui.dialog.ProfileSelectorDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 信息展示: the user's own info (avatar, nick, gender, birthday, blood type, memorial days) with its edits,
 * the memorandum list, and logging out (hidden when opened with noLogout).
 */
public class MyMessageFragment extends BaseFragment<MainContract.Presenter> implements MainContract.View {

    public static MyMessageFragment newInstance() {
        return new MyMessageFragment();
    }

    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void initData(Bundle state) {
        // Without arguments, as newInstance creates it, the logout entry stays visible.
        boolean noLogout = getArguments() != null && getArguments().getBoolean("noLogout", false);
        mRootView.findViewById(R.id.tvLogout).setVisibility(noLogout ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void initView() {
        // The back control finishes the host activity.
        mRootView.findViewById(R.id.tvLeft).setOnClickListener(v -> mContext.finish());
        mRootView.findViewById(R.id.tvNickName).setOnClickListener(v -> {
            InputText1Dialog dialog = new InputText1Dialog(mContext, InputText1Dialog.MESSAGE_TYPE_NAME);
            dialog.setTitleContent("修改昵称");
            dialog.setSendMessageListener(name -> {
                // A blank name keeps the dialog open with a prompt; only the trimmed name is sent.
                if (StringUtils.isTrimEmpty(name)) {
                    ToastUtils.showShortToast("请输入昵称");
                    return;
                }
                dialog.dismiss();
                // updateUserMsg takes six values; each edit here fills one position and passes
                // null in the rest, with the name going in the first.
                getPresenter().updateUserMsg(name.trim(), null, null, null, null, null);
            });
            dialog.show();
        });
        mRootView.findViewById(R.id.ivAvatar).setOnClickListener(v -> MyActivity.pickAvatar(mContext));
        mRootView.findViewById(R.id.tvSex).setOnClickListener(v -> select(ProfileSelectorDialogFragment.TYPE_GENDER));
        mRootView.findViewById(R.id.tvBir).setOnClickListener(v -> select(ProfileSelectorDialogFragment.TYPE_BIRTHDAY));
        mRootView.findViewById(R.id.tvXx).setOnClickListener(v -> select(ProfileSelectorDialogFragment.TYPE_BLOOD));
        mRootView.findViewById(R.id.tvAnniversary).setOnClickListener(v -> EditMemorialDayActivity.launch(mContext, -1));
        mRootView.findViewById(R.id.tvAddMemo).setOnClickListener(v -> {
            InputText1Dialog dialog = new InputText1Dialog(mContext, InputText1Dialog.MESSAGE_TYPE_NOTE);
            dialog.setTitleContent("添加备忘");
            dialog.setSendMessageListener(memo -> {
                // Blank memos are ignored silently and the dialog stays open.
                if (!StringUtils.isTrimEmpty(memo)) {
                    dialog.dismiss();
                    getPresenter().addMemorandumInfo(memo.trim());
                }
            });
            dialog.show();
        });
        mRootView.findViewById(R.id.tvLogout).setOnClickListener(v -> {
            LoginHelper.getInstance().logout();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // Clearing the task drops the back stack, so Back cannot return to the signed-out
            // profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        // memorandumInfoListyResult draws the list this request returns.
        getPresenter().memorandumInfoListy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached user shows immediately, and the fetched one replaces it when the callback
        // runs.
        showUser(UserManager.getInstance().getUserInfo());
        UserManager.getInstance().getUserInfoData(this::showUser);
    }

    /** Uploads the picked photo (COS) and saves its url as the avatar. */
    public void uploadAvatar(String path) {
        UploadManager uploadManager = UploadManager.createUploadManage();
        uploadManager.initUpload(mContext);
        // The current user's deviceId is the first argument, followed by a one-item list holding
        // the picked file.
        uploadManager.commitsFils(String.valueOf(UserManager.getInstance().getUserInfo().deviceId),
                new ArrayList<>(Collections.singletonList(new MediaStoreData(path))));
        uploadManager.setUpLoadListener(new UploadManager.UpLoadListener() {
            @Override
            public void onSuccess(int index, CosXmlRequest request, CosXmlResult result, MediaStoreData data) {
                // The uploaded file's url goes in the second position, the avatar's.
                getPresenter().updateUserMsg(null, data.url, null, null, null, null);
            }

            @Override
            public void onFail(int index, CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                ToastUtils.showShortToast("上传失败，请检查网络");
            }

            // Nothing to do here, because the single file is handled in onSuccess.
            @Override
            public void onAllSuccess(List<MediaStoreData> data) {
            }
        });
    }

    /** Gender and blood type go out as picked; the birthday as yyyy-MM-dd. */
    private void select(int type) {
        // The else branch covers TYPE_BLOOD and any other type. The picker is shown in this
        // fragment's child fragment manager.
        ProfileSelectorDialogFragment.newInstance().setType(type).setOnItemSelectedListener((position, entity) -> {
            if (type == ProfileSelectorDialogFragment.TYPE_GENDER) {
                getPresenter().updateUserMsg(null, null, (Integer) entity.getValue(), null, null, null);
            } else if (type == ProfileSelectorDialogFragment.TYPE_BIRTHDAY) {
                // The picked birthday arrives as milliseconds, cast to Long.
                getPresenter().updateUserMsg(null, null, null, TimeUtils.millis2String((Long) entity.getValue(), "yyyy-MM-dd"), null, null);
            } else {
                getPresenter().updateUserMsg(null, null, null, null, String.valueOf(entity.getValue()), null);
            }
        }).show(getChildFragmentManager());
    }

    private void showUser(UserInfo user) {
        // The fetch callback can run when the view is gone, and then nothing is drawn.
        if (user == null || mRootView == null) {
            return;
        }
        Glide.with(mContext).load(user.avatar).placeholder(R.mipmap.ic_avatar_default).into((ImageView) mRootView.findViewById(R.id.ivAvatar));
        text(R.id.tvNickName, "昵称：" + StringUtils.null2Length0(user.name));
        text(R.id.tvUserCode, "ID：" + StringUtils.null2Length0(user.userCode));
        // A null gender shows nothing, GENDER_BOY shows 男, GENDER_GIRL shows 女, and any other
        // value shows 私密.
        text(R.id.tvSex, "性别：" + (user.gender == null ? "" : user.gender == UserInfo.GENDER_BOY ? "男" : user.gender == UserInfo.GENDER_GIRL ? "女" : "私密"));
        text(R.id.tvBir, "生日：" + StringUtils.null2Length0(user.birthday));
        text(R.id.tvXx, "血型：" + StringUtils.null2Length0(user.bloodType));
        StringBuilder days = new StringBuilder("纪念日：");
        if (!TextUtils.isEmpty(user.anniversaryDay)) {
            // anniversaryDay holds a JSON array of Anniversary. Each entry appends its name, a
            // space, its date as yyyy-MM-dd and two spaces, and the trailing spaces are kept.
            List<Anniversary> list = GsonUtils.fromJson(user.anniversaryDay, new TypeToken<ArrayList<Anniversary>>() {
            }.getType());
            for (Anniversary day : list) {
                days.append(day.name).append(' ').append(TimeUtils.millis2String(day.date, "yyyy-MM-dd")).append("  ");
            }
        }
        text(R.id.tvAnniversary, days.toString());
    }

    /**
     * Every id passed here must be a TextView in the layout, or the cast throws.
     */
    private void text(int id, String value) {
        ((TextView) mRootView.findViewById(id)).setText(value);
    }

    @Override
    public void updateUserMsgResult(boolean success) {
        if (!success) {
            ToastUtils.showShortToast("修改失败，请重新修改");
            return;
        }
        ToastUtils.showShortToast("修改成功");
        // MSGUPDATE is posted inside the callback, after the refetched user has been drawn.
        UserManager.getInstance().getUserInfoData(user -> {
            showUser(user);
            EventBus.getDefault().post(UserInfoUpdateEvent.MSGUPDATE);
        });
    }

    @Override
    public void addMemorandumInfoResult(boolean success, Object result) {
        if (success) {
            // The whole list is fetched again rather than the new memo being appended.
            getPresenter().memorandumInfoListy();
        } else {
            ToastUtils.showShortToast("添加失败");
        }
    }

    @Override
    public void memorandumInfoListyResult(String list, boolean success, Object result) {
        StringBuilder memos = new StringBuilder();
        if (success) {
            List<Map<String, Object>> items = GsonUtils.fromJson(list, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            // Each item becomes a line "· content". For example, memos a and b give "· a\n· b"
            // once trim removes the final newline.
            for (Map<String, Object> item : items) {
                memos.append("· ").append(item.get("content")).append('\n');
            }
        }
        // A failed reply leaves the builder empty, which clears the memo text.
        text(R.id.tvMemo, memos.toString().trim());
    }
}
