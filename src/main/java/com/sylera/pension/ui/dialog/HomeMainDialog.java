/*
 * Shows a bottom sheet whose list begins with a header holding the user's avatar and today's step
 * count, followed by contacts loaded from the server in two chained requests. The constructor
 * calls init, and init must create the adapter before the header is added to it. getContactMager
 * fetches type 0, then type 4, and passes both results to contactsListPending1Result, which
 * replaces the adapter data. Row and child taps go through adapterClickItem, which calls
 * approvalContacts, opens a remark page or offers a video or phone call. A successful
 * approvalContacts reloads the list from the first request.
 */
package com.sylera.pension.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.section.ContactsSectionEntity;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.sylera.pension.ui.activity.AddContactsActivity;
import com.sylera.pension.ui.activity.ExerciseActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;
import com.sylera.pension.ui.adapter.HomeMainDialogContactsAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.GlideUtils;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICalling;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICallingImpl;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeMainDialog extends BottomSheetDialog {
    RecyclerView rcy;
    View headView;
    /**
     * Shared calling instance, obtained in the constructor before init runs and used by callVoip
     * to place video calls.
     */
    TUICalling callingImpl;
    private HomeMainDialogContactsAdapter adapter;
    private StepDataDao stepDataDao = null;
    public HomeMainDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_home_main);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        callingImpl = TUICallingImpl.sharedInstance(getContext());
        init();
    }

    /**
     * Order matters here: initRecyclerView creates the adapter that initHeadView adds its header
     * to, and getContactMager later fills that same adapter asynchronously.
     */
    private void init() {
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        this.setCanceledOnTouchOutside(true);
        findViewById(R.id.add_person_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(AddContactsActivity.class);
                dismiss();
            }
        });
        rcy = findViewById(R.id.rcy);
        initRecyclerView();
        initHeadView();
        getContactMager(0, null);
        getWindow().setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
        BottomSheetBehavior<FrameLayout> behavior = this.getBehavior();
        // The list's minimum height and the sheet's peek height are both 1500 pixels, so the sheet
        // opens that tall without being dragged.
        rcy.setMinimumHeight(1500);
        behavior.setPeekHeight(1500);
    }

    /**
     * Fills the header with the current user's avatar and today's stored step count, and makes a
     * tap on it open the exercise screen and close the sheet.
     */
    private void initHeadView() {
        if (headView == null)
            headView = LayoutInflater.from(getContext()).inflate(R.layout.home_main_dialog_steps_item_view, null);
        ImageView headImg = headView.findViewById(R.id.head_img);
        TextView stepsTv = headView.findViewById(R.id.steps_tv);
        GlideUtils.setImage(getContext(), headImg, UserManager.getInstance().getUserInfo().avatar, R.drawable.transparent);
        if (stepDataDao == null) {
            stepDataDao = new StepDataDao(getContext());
        }
        // Looks up today's record by the current date; when there is none, the steps text keeps
        // what the layout defines. Example: a record with 3456 steps shows "3456 步".
        StepEntity curDataByDate = stepDataDao.getCurDataByDate(TimeStepUtil.Companion.getCurrentDate());
        if (curDataByDate != null)
            stepsTv.setText(curDataByDate.getSteps().intValue() + " 步");
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(ExerciseActivity.class);
                dismiss();
            }
        });
        adapter.addHeaderView(headView);
    }

    /**
     * Both the item listener and the child listener map the tapped position back to a section
     * entity and skip section headers, then leave it to adapterClickItem to act on the clicked
     * view's id.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rcy.getContext(), RecyclerView.VERTICAL, false);
        rcy.setLayoutManager(linearLayoutManager);
        rcy.setNestedScrollingEnabled(true);
        adapter = new HomeMainDialogContactsAdapter();
        adapter.bindToRecyclerView(rcy);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsSectionEntity modle = (ContactsSectionEntity) HomeMainDialog.this.adapter.getItem(position);
                if (!modle.isHeader) {
                    adapterClickItem(view, modle.t, position);
                }

            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContactsSectionEntity modle = (ContactsSectionEntity) HomeMainDialog.this.adapter.getItem(position);
            if (!modle.isHeader) {
                adapterClickItem(view, modle.t, position);
            }

        });

    }

    /**
     * The add and delete buttons send the contact's id to approvalContacts with type 1 and type 2.
     * The content area starts UserRemarkMessageActivity for the friend's id, and the call button
     * opens the chooser. Any other id does nothing.
     */
    private void adapterClickItem(View v, ContactResult.ContactInfoBean modle, int position) {
        if (v.getId() == R.id.tv_add) {
            approvalContacts(modle.id, 1);
        } else if (v.getId() == R.id.tv_delete) {
            approvalContacts(modle.id, 2);
        } else if (v.getId() == R.id.bl_content) {
            UserRemarkMessageActivity.actionStart(getContext(), String.valueOf(modle.friendId));
        } else if (v.getId() == R.id.tvCall) {
            callSelect(modle);
        }
    }

    /**
     * The list order fixes the positions handled below: position 0, the first entry, leads to a
     * video call and position 1 to a phone call. The chooser is dismissed before either call
     * starts.
     */
    private void callSelect(ContactResult.ContactInfoBean modle) {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("视频通话");
        dataList.add("手机通话");
        CallSelectDialog mCallSelectDialog = new CallSelectDialog(getContext(), dataList);
        mCallSelectDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCallSelectDialog.dismiss();
                if (position == 0) {
                    callVoip(modle);
                } else if (position == 1) {
                    callPhone(modle);
                }
            }
        });
        mCallSelectDialog.show();
    }

    /**
     * Records the click through CountlyUtil and sets the caller avatar only when the user has one.
     * It then places a video call to the single friend id. The avatar callback is empty, so the
     * call does not wait for it.
     */
    private void callVoip(ContactResult.ContactInfoBean modle) {
        CountlyUtil.videoCallClick(1, modle.friendId + "");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String[] users = new String[]{String.valueOf(modle.friendId)};
        if (!StringUtils.isEmpty(userInfo.avatar)) {
            callingImpl.setUserAvatar(userInfo.avatar, new TUICalling.TUICallingCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        callingImpl.call(users, TUICalling.Type.VIDEO);

    }

    /**
     * Without a ready SIM card only a toast is shown. With one, the click is recorded, the call
     * permission is checked with an explanatory prompt, and the contact's mobile number is dialed
     * only on success; a refusal does nothing here.
     */
    private void callPhone(ContactResult.ContactInfoBean modle) {
        if (PhoneUtils.isSimCardReady()) {
            CountlyUtil.phoneCallClick(modle.mobile);
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE,
                    "电话权限使用说明：", "用于拨打客服电话,给好友拨打电话等场景", new CommonCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            PhoneUtils.call(modle.mobile);
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
        } else {
            ToastUtils.showShortToast(getContext().getString(R.string.sim_err_tips));
        }
    }

    /**
     * Type 0 is the first request. Its success starts a type 4 request and carries the first
     * answer along as result, so the list is built only when both are in. A null response ends the
     * chain and keeps the current list; an error from either request empties it.
     */
    private void getContactMager(int type, ContactResult result) {
        ApiUtil.getApiInstance().contactsList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactResultResult -> {
                    if (contactResultResult == null) {
                        return;
                    }
                    if (type == 0) {
                        getContactMager(4, contactResultResult.getD());
                    } else {
                        contactsListPending1Result(true, result, contactResultResult.getD());
                    }
                }, throwable -> contactsListPending1Result(false, null, null));
    }

    /**
     * s1 is the type 0 result and s2 the type 4 result. Rows from s2 come first with section value
     * 2, then rows from s1 with value 1. For example, 2 in s2 and 3 in s1 give 5 rows with the s2
     * rows on top.
     */
    public void contactsListPending1Result(boolean isSuc, ContactResult s1, ContactResult s2) {
        if (isSuc && (s1 != null || s2 != null)) {
            List<ContactsSectionEntity> list = new ArrayList<>();
            if (s2 != null && CollectionUtils.isNotEmpty(s2.list)) {
                for (int i = 0; i < s2.list.size(); i++) {
                    list.add(new ContactsSectionEntity(s2.list.get(i), 2));
                }
            }
            if (s1 != null && CollectionUtils.isNotEmpty(s1.list)) {
                for (int i = 0; i < s1.list.size(); i++) {
                    list.add(new ContactsSectionEntity(s1.list.get(i), 1));
                }
            }
            adapter.setNewData(list);
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * A response code of 0 counts as success. Any other code passes the server message on, and a
     * null response or an error passes a fixed retry message.
     */
    public void approvalContacts(long contactsId, int type) {
        ApiUtil.getApiInstance().approvalContacts(contactsId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(stringResult -> {
            if (stringResult != null) {
                if (stringResult.getC() == 0) {
                    onApprovalContactsResult(true, "");
                } else {
                    onApprovalContactsResult(false, stringResult.getM());
                }
            } else
                onApprovalContactsResult(false, "操作失败，请重试");
        }, throwable -> onApprovalContactsResult(false, "请求失败，请重试"));
    }

    /**
     * On success the whole list is fetched again through both requests rather than edited in
     * place. On failure the message is only shown as a toast.
     */
    public void onApprovalContactsResult(boolean isSuc, String msg) {
        if (isSuc) {
            getContactMager(0, null);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(msg);
        }
    }


}
