/*
 * Shows the comment list of one feed and lets the user reply to, add or delete comments. The feed
 * id arrives in the arguments bundle. initData reads it and calls refreshCommentList, which shows
 * a skeleton placeholder and asks DynamicPresenter for the feed detail. The presenter answers
 * through feedDetailResult, which swaps the placeholder for the real list. Item clicks open a
 * reply dialog or a delete confirmation once the microphone permission is settled. Successful
 * sends and deletes broadcast FeedListUpdateEvent on EventBus so other screens can update the same
 * feed.
 */
package com.sylera.pension.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.event.CommentSendEvent;
import com.sylera.pension.event.FeedListUpdateEvent;
import com.sylera.pension.model.bean.CommentBean;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.model.result.FeedDetailResult;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.adapter.CommentMutiJavaAdapter;
import com.sylera.pension.ui.dialog.SendMessageDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  class CommentFragment extends BaseFragment<DynamicContract.Presenter> implements DynamicContract.View
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {


    /**
     * Assigned only by showSkeletonScreen. feedDetailResult calls hide on it, so a detail result
     * is expected only after refreshCommentList has run at least once.
     */
    RecyclerViewSkeletonScreen skeletonScreen;


    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    private int mFeedId;

    private RecyclerView rvNoteComment;

    private TextView tvEmptyLayout;

    private NoteCommentListener mNoteCommentListener = null;
    private CommentMutiJavaAdapter mCommentAdapter = null;


    public CommentFragment() {
    }

    /**
     * The "feedId" key must match the one initData reads back.
     */
    public static CommentFragment newInstance(int feedId) {

        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feedId", feedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public DynamicPresenter createPresenter() {
        return new DynamicPresenter();
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvEmptyLayout = (TextView) view.findViewById(R.id.tvEmptyLayout);
        rvNoteComment = (RecyclerView) view.findViewById(R.id.rvNoteComment);
    }


    /**
     * Uses rvNoteComment, which onViewCreated looks up. The adapter is created here but only
     * attached to the list in feedDetailResult.
     */
    @Override
    public void initView() {
        mCommentAdapter = new CommentMutiJavaAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvNoteComment.setLayoutManager(manager);
        mCommentAdapter.setOnItemChildClickListener(this);
        mCommentAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Shows ten placeholder rows built from item_skeleton_news while loading. Hiding it later
     * hands the list back to mCommentAdapter.
     */
    private void showSkeletonScreen(){
        skeletonScreen = Skeleton.bind(rvNoteComment)
                .adapter(mCommentAdapter)
                .shimmer(true)
                .angle(20)//shimmer的倾斜角度
                .frozen(false)
                .duration(1200)//shimmer的速度
                .count(10)
                .load(R.layout.item_skeleton_news)
                .show();

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mFeedId = getArguments().getInt("feedId");
        }
        refreshCommentList();
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every row handled here is a FeedCommentBean. Only item types 0 and 1
        // react to clicks.
        FeedCommentBean entity = (FeedCommentBean) adapter.getItem(position);
        if (entity.getItemType() == 0
                || entity.getItemType() == 1) {
            // A tap on tvComment and a tap on any other child both open the same reply dialog.
            // Only tvDel differs.
            if (view.getId() == R.id.tvComment) {
                showReplyCommentDialog(entity, 0, 0);
            } else if (view.getId() == R.id.tvDel) {
                DialogUtils.generalDialogCommon(getActivity(), "删除该条评论?", "删除", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String text) {
                      // The row position is captured now, and deleteFeedOperateResult removes that
                      // same index when the presenter answers.
                      getPresenter().deleteFeedOperate(mFeedId,entity.id,position);
                    }
                });
            } else {
                showReplyCommentDialog(entity, 0, 0);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // 监听 item 长按事件
        MultiItemEntity entity = (MultiItemEntity) view.getTag();
        if (entity instanceof CommentBean) {
            UserManager.getInstance().getUserInfo();

        }
        // Returning false leaves the long press unconsumed.
        return false;
    }


    private void updateLayoutEmpty() {
        // For example, deleting the only comment leaves the data empty, so the empty text becomes
        // VISIBLE. Any remaining item hides it with GONE.
        int visibility = CollectionUtils.isEmpty(mCommentAdapter.getData()) ? View.VISIBLE : View.GONE;
        tvEmptyLayout.setVisibility(visibility);
    }

    public void setNoteCommentListener(NoteCommentListener listener) {
        mNoteCommentListener = listener;
    }



    /**
     * Each refresh shows the skeleton again before the request, so feedDetailResult always has a
     * shown placeholder to hide.
     */
    public void refreshCommentList() {
        showSkeletonScreen();
        getPresenter().feedDetail(mFeedId);
    }

    @Override
    public void deleteFeedOperateResult(boolean success, Integer feedId, Long commentId, int position) {
        // On success the row is removed locally rather than by refetching the list. Two events are
        // posted: an update of type 3 carrying the feed and comment ids, and
        // CommentSendEvent.DEL_SUCCESS.
        if (success) {
            mCommentAdapter.remove(position);

            FeedListUpdateEvent feedListUpdateEvent = new FeedListUpdateEvent();
            feedListUpdateEvent.updateType = 3;
            feedListUpdateEvent.feedId = feedId;
            feedListUpdateEvent.commentId = commentId;
            EventBus.getDefault().post(feedListUpdateEvent);
           
            EventBus.getDefault().post(CommentSendEvent.DEL_SUCCESS);
        } else {
            // Shows "you can only delete comments you posted" when the delete fails.
            ToastUtils.showShortToast("只能删除自己发布的评论");
        }
        // Runs on both outcomes, so the empty text follows the adapter's current data.
        updateLayoutEmpty();
    }

    @Override
    public void feedDetailResult(boolean success, FeedDetailResult data) {
        // Only a successful result with a non-empty comment list replaces the data. Failure, null
        // data or an empty list just hides the skeleton and attaches the adapter with whatever it
        // already holds.
        if (success && data != null && data.detail != null
                && !CollectionUtils.isEmpty(data.detail.getCommentList())) {
            // The new list is applied 1000 ms later, so the placeholder stays on screen for at
            // least that long after the answer.
            rvNoteComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skeletonScreen.hide();

                    // Copies the comments into a List of MultiItemEntity, the element type the
                    // adapter takes. setNewData then replaces the whole list instead of appending
                    // to it.
                    List<MultiItemEntity> config = new ArrayList<>();
                    ArrayList<FeedCommentBean> commentList = data.detail.getCommentList();
                    for (int i = 0; i < commentList.size(); i++) {
                        config.add(commentList.get(i));
                    }
                    rvNoteComment.setAdapter(mCommentAdapter);
                    mCommentAdapter.setNewData(config);
                    rvNoteComment.scrollToPosition(0);
                    updateLayoutEmpty();
                }
            }, 1000);
        } else {
            skeletonScreen.hide();
            rvNoteComment.setAdapter(mCommentAdapter);
            updateLayoutEmpty();
        }
    }
    public void showCommentDialog(int inputType) {
        // The check whose result is used is the RECORD_AUDIO one on the next line.
        PermissionUtils.isGranted();
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // When the permission is missing, the dialog opens only from the onSuccess callback,
            // once the request succeeds. onError sends the user to the settings screen with a
            // prompt to enable the microphone.
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_RECORD_AUDIO_NEW,
                    "麦克风权限使用说明：", "用于发表评论、录制视频、视频通话、视频问诊等场景",
                    new CommonCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            toCommentDialog(inputType);
                        }

                        @Override
                        public void onError(int code, String message) {
                            CommonUtils.toSettingPer(getActivity(), "需要开启麦克风权限");
                        }
                    });
        } else {
            toCommentDialog(inputType);
        }

    }

    /**
     * Opens the dialog with 0 as its second argument. toReplyCommentDialog passes 2 and also gives
     * the id and nickname of the comment being answered.
     */
    private void toCommentDialog(int inputType) {
        SendMessageDialog speakMessageDialog = new SendMessageDialog(mContext, 0, inputType
                , mFeedId);
        speakMessageDialog.setWavViewPermission(true);
        speakMessageDialog.setSendMessageListener(new SendMessageDialog.SendMessageListener() {
            @Override
            public void onSendTextMessageSuccess(FeedDetailResult bean) {

                FeedListUpdateEvent feedListUpdateEvent = new FeedListUpdateEvent();
                feedListUpdateEvent.updateType = 2;
                feedListUpdateEvent.feedId = mFeedId;
                feedListUpdateEvent.bean = bean;
                // Posts an update of type 2 carrying the returned detail, so listeners can refresh
                // this feed.
                EventBus.getDefault().post(feedListUpdateEvent);

                // Reuses the returned detail rather than fetching again. The list changes only if
                // that detail contains a non-empty comment list.
                feedDetailResult(true, bean);
            }

            @Override
            public void onSendAudioMessageSuccess(FeedDetailResult bean) {


                FeedListUpdateEvent feedListUpdateEvent = new FeedListUpdateEvent();
                feedListUpdateEvent.updateType = 2;
                feedListUpdateEvent.feedId = mFeedId;
                feedListUpdateEvent.bean = bean;
                EventBus.getDefault().post(feedListUpdateEvent);

                feedDetailResult(true, bean);
            }
        });
        speakMessageDialog.show();
    }

    private void showReplyCommentDialog(FeedCommentBean commentBean, int replyViewPermission, int inputType) {
        // Checks whether all of Constants.PREMISSIONS_ALl are granted. When they are not, it
        // requests PREMISSIONS_RECORD_AUDIO_NEW and opens the reply dialog only after that request
        // succeeds.
        if (!PermissionUtils.isGranted(Constants.PREMISSIONS_ALl)) {
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_RECORD_AUDIO_NEW,
                    "麦克风权限使用说明：", "用于发表评论、录制视频、视频通话、视频问诊等场景",
                    new CommonCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            toReplyCommentDialog(commentBean, replyViewPermission, inputType);
                        }

                        @Override
                        public void onError(int code, String message) {
                            CommonUtils.toSettingPer(getActivity(), "需要开启麦克风权限");
                        }
                    });
        } else {
            toReplyCommentDialog(commentBean, replyViewPermission, inputType);
        }
    }

    private void toReplyCommentDialog(FeedCommentBean commentBean, int replyViewPermission, int inputType) {
        // A null comment opens no dialog.
        if (commentBean != null) {
            SendMessageDialog speakMessageDialog = new SendMessageDialog(mContext, 2, inputType,
                    mFeedId,commentBean.operateId,commentBean.operateNick);
            speakMessageDialog.setWavViewPermission(true);
            speakMessageDialog.setSendMessageListener(new SendMessageDialog.SendMessageListener() {
                @Override
                public void onSendTextMessageSuccess(FeedDetailResult bean) {
                    FeedListUpdateEvent feedListUpdateEvent = new FeedListUpdateEvent();
                    feedListUpdateEvent.updateType = 2;
                    feedListUpdateEvent.feedId = mFeedId;
                    feedListUpdateEvent.bean = bean;
                    EventBus.getDefault().post(feedListUpdateEvent);

                    // Unlike toCommentDialog, a reply reloads the whole list through the
                    // presenter, which shows the skeleton again.
                    refreshCommentList();
                }

                @Override
                public void onSendAudioMessageSuccess(FeedDetailResult bean) {
                    FeedListUpdateEvent feedListUpdateEvent = new FeedListUpdateEvent();
                    feedListUpdateEvent.updateType = 2;
                    feedListUpdateEvent.feedId = mFeedId;
                    feedListUpdateEvent.bean = bean;
                    EventBus.getDefault().post(feedListUpdateEvent);

                    refreshCommentList();
                }
            });
            speakMessageDialog.show();
        }
    }
}
