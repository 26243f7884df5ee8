/*
 * Shows the user's contacts in a bottom sheet over a tappable backdrop, with a header row for
 * today's step count, and closes the screen whenever the sheet is hidden. initView wires the
 * sheet, the list and the header, then loads contacts through two chained requests, status 0 and
 * then status 4, which contactsListPending1Result merges into one list. Tapping an item either
 * approves or deletes a contact, opens a remark screen, or offers a video or phone call. A
 * successful approval, or an EventBus event for a contact update or cleared unread messages,
 * reloads the list; the subscription opened in initData is closed in onDestroy.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.section.ContactsSectionEntity;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.sylera.pension.ui.adapter.HomeMainDialogContactsAdapter;
import com.sylera.pension.ui.dialog.CallSelectDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.GlideUtils;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICalling;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICallingImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeMainActivity extends BaseActivity {

    @BindView(R.id.root_view)
    View root_view;

    /**
     * bottom sheet
     */
    private BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    @BindView(R.id.add_person_ly)
    View add_person_ly;
    private HomeMainDialogContactsAdapter adapter;
    @BindView(R.id.rcy)
    RecyclerView rcy;
    private TUICalling callingImpl;
    @BindView(R.id.linEmptyView)
    LinearLayout linEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fade-in is set before super.onCreate so that it applies to this activity's entry;
        // finish sets the matching fade-out after the base finish.
        overridePendingTransition(R.anim.ps_anim_fade_in, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ps_anim_fade_out, 0);
    }

    @Override
    public void initView() {
        //初始化腾讯通话
        callingImpl = TUICallingImpl.sharedInstance(mActivity);
        // The behavior is taken from the sheet view, so bottomSheet must already be bound at this
        // point.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // initRecyclerView must run before initHeadView, because initHeadView adds its header to
        // the adapter created here; reversing the order would call addHeaderView on a null
        // adapter.
        initRecyclerView();
        initHeadView();
        // Status 0 starts the two-request chain; this is the only entry point used for every
        // reload.
        getContactMager(0, null);
        add_person_ly.setOnClickListener(view -> {
            ActivityUtils.startActivity(AddContactsActivity.class);
        });
        // Tapping the backdrop hides the sheet, and the state callback below then finishes the
        // activity.
        root_view.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });

        // The sheet takes the full app screen height and peeks at 70% of it. For example, a height
        // of 2000 px gives a sheet height of 2000 and a peek height of 1400.
        float screenHeight = ScreenUtils.getAppScreenHeight();
        int height = (int) ((1.0f) * screenHeight);
        int peekHeight = (int) ((0.7f) * height);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = height;
        bottomSheet.setLayoutParams(layoutParams);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                System.out.println("newState:" + newState);
                // Reaching STATE_HIDDEN, whether from a drag, a backdrop tap or a back press, is
                // what ends the activity.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // The minimum height keeps the list filling the peeked area even when it has few or no
        // items.
        rcy.setMinimumHeight(peekHeight);
        bottomSheetBehavior.setPeekHeight(peekHeight);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy; without it the two
        // @Subscribe methods never fire.
        EventBus.getDefault().register(this);
    }

    @Override
    public IPresent createPresenter() {
        // No presenter is used, and the network calls are made directly from this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myhomemain;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onBackPressed() {
        // When the behavior exists, back hides the sheet instead, and the hidden-state callback
        // finishes the activity. The default back handling applies only if initView has not yet
        // set the behavior.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts timing the stay on the contacts screen; the matching end call is made in
        // onDestroy.
        CountlyUtil.stayMyContactStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CountlyUtil.stayMyContactEnd();
        EventBus.getDefault().unregister(this);
    }

    View headView;
    private StepDataDao stepDataDao = null;

    /**
     * Reuses the header view if it was already inflated, fills it with the user's avatar and
     * today's step count, and attaches it to the adapter as a header. The steps text is set only
     * when the local store has a record for the current date, so the layout's default text stays
     * otherwise.
     */
    private void initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(mActivity).inflate(R.layout.home_main_dialog_steps_item_view, null);
        }
        ImageView head_img = headView.findViewById(R.id.head_img);
        TextView steps_tv = headView.findViewById(R.id.steps_tv);
        GlideUtils.setImage(mActivity, head_img, UserManager.getInstance().getUserInfo().avatar, R.drawable.transparent);
        if (stepDataDao == null) {
            stepDataDao = new StepDataDao(mActivity);
        }
        // Looks up the local step record keyed by the current date.
        StepEntity stepEntity = stepDataDao.getCurDataByDate(TimeStepUtil.Companion.getCurrentDate());
        if (stepEntity != null) {
            steps_tv.setText(stepEntity.getSteps().intValue() + " 步");
        }

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountlyUtil.stepClick();
                ActivityUtils.startActivity(ExerciseActivity.class);
            }
        });

        adapter.addHeaderView(headView);
    }

    /**
     * Sets up a vertical list whose item and child-view clicks both route to adapterClickItem,
     * which decides the action from the clicked view's id.
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rcy.getContext(), LinearLayoutManager.VERTICAL, false);
        rcy.setLayoutManager(mLayoutManager);
        rcy.setNestedScrollingEnabled(true);
        adapter = new HomeMainDialogContactsAdapter();
        adapter.bindToRecyclerView(rcy);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsSectionEntity item = HomeMainActivity.this.adapter.getItem(position);
                // Section header rows are skipped, and only contact rows carry a contact bean in
                // t.
                if (!item.isHeader) {
                    adapterClickItem(view, item.t, position);
                }
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ContactsSectionEntity contactsSectionEntity = this.adapter.getItem(position);
            if (!contactsSectionEntity.isHeader) {
                adapterClickItem(view, contactsSectionEntity.t, position);
            }
        });
    }

    /**
     * Picks the action by the clicked view's id. tv_add approves with status 1, tv_delete deletes
     * with status 2, bl_content opens the remark screen for the friendId, and tvCall offers the
     * call choice. Any other id does nothing.
     */
    private void adapterClickItem(View itemV, ContactResult.ContactInfoBean item, int position) {
        if (itemV.getId() == R.id.tv_add) {
            approvalContacts(item.id, 1);
        } else if (itemV.getId() == R.id.tv_delete) {
            approvalContacts(item.id, 2);
        } else if (itemV.getId() == R.id.bl_content) {
            UserRemarkMessageActivity.actionStart(mActivity, String.valueOf(item.friendId));
        } else if (itemV.getId() == R.id.tvCall) {
            callSelect(item);
        }
    }

    /**
     * The dialog closes before the action runs. Option 0 places a video call and option 1 a phone
     * call, following the order the two labels were added.
     */
    private void callSelect(ContactResult.ContactInfoBean modle) {
        ArrayList<String> mList = new ArrayList<>();
        mList.add("视频通话");
        mList.add("手机通话");
        CallSelectDialog mCallSelectDialog = new CallSelectDialog(mActivity, mList);
        mCallSelectDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCallSelectDialog.dismiss();
                if (position == 0) {//视频通话
                    callVoip(modle);
                } else if (position == 1) {//手机通话
                    callPhone(modle);
                }
            }
        });
        mCallSelectDialog.show();
    }

    /**
     * Logs the click, sets the caller's avatar only when one exists, then places a video call to
     * this single contact by friendId. The avatar callback result is ignored.
     */
    private void callVoip(ContactResult.ContactInfoBean modle) {
        CountlyUtil.videoCallClick(1, modle.friendId + "");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String[] caller = new String[]{String.valueOf(modle.friendId)};
        if (!StringUtils.isEmpty(userInfo.avatar)) {
            callingImpl.setUserAvatar(userInfo.avatar, new TUICalling.TUICallingCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        callingImpl.call(caller, TUICalling.Type.VIDEO);
    }

    /**
     * Dials only when the SIM card is ready and the call permission is granted. If the permission
     * is denied, nothing happens, and if no SIM is ready, a toast is shown instead.
     */
    private void callPhone(ContactResult.ContactInfoBean modle) {
        boolean simCardReady = PhoneUtils.isSimCardReady();
        if (simCardReady) {
            CountlyUtil.phoneCallClick(modle.mobile);
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE, "电话权限使用说明：", "用于拨打客服电话,给好友拨打电话等场景", new CommonCallBack() {
                @Override
                public void onSuccess(Object object) {
                    PhoneUtils.call(modle.mobile);
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } else {
            ToastUtils.showShortToast(mActivity.getString(R.string.sim_err_tips));
        }
    }

    /**
     * 获取联系人列表
     */
    private void getContactMager(int status, ContactResult result1) {
        // With status 0, the result is carried as result1 into a second request with status 4.
        // That request's data becomes result, and both are rendered together. A null response at
        // either stage stops the chain without touching the list, while a failure at either stage
        // shows an empty list.
        ApiUtil.getApiInstance().contactsList(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        if (status == 0) {
                            getContactMager(4, result.getD());
                        } else {
                            contactsListPending1Result(true, result1, result.getD());
                        }
                    }
                }, e -> {
                    contactsListPending1Result(false, null, null);
                });
    }

    /**
     * Builds the rows with the status-4 contacts first, tagged 2, followed by the status-0
     * contacts, tagged 1. For example, two pending contacts and three other contacts give five
     * rows, with the pending two on top. A failure, or both results null, clears the list.
     */
    public void contactsListPending1Result(boolean isSuccess, ContactResult result1, ContactResult result) {
        if (isSuccess && (result1 != null || result != null)) {
            List<ContactsSectionEntity> contactsEntities = new ArrayList<>();
            if (result != null && CollectionUtils.isNotEmpty(result.list)) {
                for (int i = 0; i < result.list.size(); i++) {
                    contactsEntities.add(new ContactsSectionEntity(result.list.get(i), 2));
                }
            }
            if (result1 != null && CollectionUtils.isNotEmpty(result1.list)) {
                for (int i = 0; i < result1.list.size(); i++) {
                    contactsEntities.add(new ContactsSectionEntity(result1.list.get(i), 1));
                }
            }

            adapter.setNewData(contactsEntities);
        } else {
            adapter.setNewData(new ArrayList<>());
        }
        // The empty view follows the adapter's data list, so it also shows when both requests
        // succeed but return empty lists.
        linEmptyView.setVisibility(CollectionUtils.isEmpty(adapter.getData()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 同意,后者 删除好友
     */
    public void approvalContacts(long id, int status) {
        // A response code of 0 counts as success and triggers a reload. Any other code shows the
        // server's message, a null response shows a generic failure message, and a request error
        // shows a retry message.
        ApiUtil.getApiInstance().approvalContacts(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        if (result.getC() == 0) {
                            onApprovalContactsResult(true, "");
                        } else {
                            onApprovalContactsResult(false, result.getM());
                        }
                    } else {
                        onApprovalContactsResult(false, "操作失败，请重试");
                    }
                }, e -> {
                    onApprovalContactsResult(false, "请求失败，请重试");
                });
    }

    public void onApprovalContactsResult(boolean isOk, String msg) {
        if (isOk) {
            // Reloads from status 0, so both parts of the list reflect the change.
            getContactMager(0, null);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(msg);
        }
    }

    /**
     * 更新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UserInfoUpdateEvent userInfo) {
        // Only the contacts-update event reloads the list; other user-info updates are ignored.
        if (userInfo == UserInfoUpdateEvent.CONTACTS_UPDATE) {
            getContactMager(0, null);
        }
    }

    /**
     * 未读清除后刷新联系人列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearUnReadMsg(UnReadUpdateEvent updateEvent) {
        // Only the contact unread-clear event triggers a reload.
        if (updateEvent == UnReadUpdateEvent.CLEAN_CONTACT_UODATE) {
            getContactMager(0, null);
        }
    }
}
