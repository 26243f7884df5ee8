/*
 * Binds the feed detail list for a section adapter with two item types. convert sends type 1 rows
 * to bindFeed, which renders the feed's author, time and text plus one media block chosen by the
 * runtime class of getData() and then the feed type. Type 2 rows go to bindComment, which renders
 * one comment as text or as a playable voice clip. Both compare ids with the logged-in user
 * through isMe to decide who sees delete and who sees reply. Taps on the registered child views
 * reach the host's child click listener; voice playback is the only tap handled here.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.manage.VoicePlayClickListener;
import com.sylera.pension.model.FeedBean;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.ui.view.PhotosWidget;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.DateUtils;
import com.ixrotec.common.util.GlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The feed detail list: a type 1 row shows the feed with the actions its type offers, and each
 * type 2 row shows one of its comments.
 */
public class DynamicDetailsAdapter extends BaseSectionMultiItemQuickAdapter<AlbumSectionEntity, BaseViewHolder> {

    /**
     * The base gets 0 and no data; each item type is mapped to its own layout instead.
     */
    public DynamicDetailsAdapter() {
        super(0, null);
        addItemType(AlbumSectionEntity.TEMPLATE_TYPE_1, R.layout.item_dynamic_details_feed);
        addItemType(AlbumSectionEntity.TEMPLATE_TYPE_2, R.layout.item_dynamic_details_comment);
    }

    /**
     * Section headers draw nothing.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, AlbumSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumSectionEntity item) {
        if (item.getItemType() == AlbumSectionEntity.TEMPLATE_TYPE_1) {
            bindFeed(helper, item.t);
        } else if (item.getItemType() == AlbumSectionEntity.TEMPLATE_TYPE_2) {
            bindComment(helper, item.t.getFeedCommentBean());
        }
    }

    /**
     * Compares by longValue, so an Integer or a Long uid both match; the result is false when no
     * one is logged in or uid is null.
     */
    private boolean isMe(Number uid) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        return userInfo != null && uid != null && userInfo.uid == uid.longValue();
    }

    private void bindFeed(BaseViewHolder helper, FeedBean bean) {
        // Every actionable view is registered, so taps go to the host's child click listener even
        // on views the branches below keep hidden.
        helper.addOnClickListener(R.id.feed_delete_btn_tv, R.id.feed_comment_btn_tv, R.id.tv_remind_js,
                R.id.tvPointUseListen, R.id.ivDemandAudioCover, R.id.tvPointUseLook, R.id.ivDemandVideoCover,
                R.id.tvDoctorLookBg, R.id.linEmergencyHelpView, R.id.ivTvCover, R.id.ivVideoCover, R.id.ivAudioCover);
        GlideUtils.setImage(mContext, helper.getView(R.id.iv_head), bean.getAvatar(), R.drawable.imgBgf92);
        helper.setText(R.id.tv_nick, StringUtils.isEmpty(bean.getNick()) ? "" : bean.getNick());
        helper.setText(R.id.tv_time, DateUtils.getFormatTime1(bean.getCreateTime()));
        String content = StringUtils.isEmpty(bean.getContent()) ? "" : bean.getContent();
        // All optional blocks are hidden first, because a recycled holder may still show the block
        // of its previous feed; each branch below reveals only its own.
        int[] sections = {R.id.photos_widget, R.id.ivVideoCover, R.id.ivTvCover, R.id.ivAudioCover, R.id.ivDemandAudioCover,
                R.id.ivDemandVideoCover, R.id.tvPointUseListen, R.id.tvPointUseLook, R.id.tv_remind_js, R.id.tvDoctorLookBg,
                R.id.linEmergencyHelpView};
        for (int id : sections) {
            helper.setGone(id, false);
        }
        // The class of getData() picks the branch first and type second; a combination with no
        // branch shows only text.
        Object data = bean.getData();
        int type = bean.getType();
        if (data instanceof FeedBean.FeedMobileAppData) {
            FeedBean.FeedMobileAppData app = (FeedBean.FeedMobileAppData) data;
            // Music adds its title, or 音乐, on a new line, shows the cover, and labels the listen
            // button 停止 when isCheck() is true, otherwise 去听.
            if (type == FeedTypeEvent.CAMERA_DEMAND_MUSIC.type) {
                content = content + "\n" + (StringUtils.isEmpty(app.getTitle()) ? "音乐" : app.getTitle());
                showCover(helper, R.id.ivDemandAudioCover, app.getImgUrl());
                helper.setGone(R.id.tvPointUseListen, true);
                helper.setText(R.id.tvPointUseListen, bean.isCheck() ? "停止" : "去听");
            } else if (type == FeedTypeEvent.CAMERA_DEMAND_VIDEO.type) {
                content = content + "\n" + (StringUtils.isEmpty(app.getTitle()) ? "影视剧" : app.getTitle());
                showCover(helper, R.id.ivDemandVideoCover, app.getImgUrl());
                helper.setGone(R.id.tvPointUseLook, true);
            } else if (type == FeedTypeEvent.CAMERA_REMIND.type) {
                // The reminder text goes on its own line; an empty reminder adds only the newline.
                content = content + "\n" + (StringUtils.isEmpty(app.getRemindContent()) ? "" : app.getRemindContent());
                // Others may add someone else's reminder to their calendar once.
                helper.setGone(R.id.tv_remind_js, !isMe(bean.getUid()) && bean.getConfirm() == 0);
            } else if (app.getVideo() != null) {
                showCover(helper, R.id.ivVideoCover, app.getVideo().imgUrl);
            } else if (CollectionUtils.isNotEmpty(app.getImgList())) {
                PhotosWidget photosWidget = helper.getView(R.id.photos_widget);
                photosWidget.setVisibility(View.VISIBLE);
                photosWidget.setImageInfo(app.getImgList());
            }
        } else if (data instanceof FeedBean.FeedV10Data) {
            FeedBean.FeedV10Data v10 = (FeedBean.FeedV10Data) data;
            // Listen feeds use the audio cover, while TV and look feeds share the TV cover; other
            // V10 types show no block.
            if (type == FeedTypeEvent.V10_LISTEN.type) {
                showCover(helper, R.id.ivAudioCover, v10.getImgUrl());
            } else if (type == FeedTypeEvent.V10_TV.type || type == FeedTypeEvent.V10_LOOK.type) {
                showCover(helper, R.id.ivTvCover, v10.getImgUrl());
            }
        } else if (data instanceof FeedBean.FeedWatchData && type == FeedTypeEvent.HEALTH_TYPE_DOCTOR_REPORT.type) {
            helper.setGone(R.id.tvDoctorLookBg, true);
        } else if (data instanceof FeedBean.feedV10EmergencyContact) {
            FeedBean.feedV10EmergencyContact help = (FeedBean.feedV10EmergencyContact) data;
            helper.setGone(R.id.linEmergencyHelpView, true);
            // The place name is preferred, and the raw location is used when it is empty.
            helper.setText(R.id.tv_emergency_location, StringUtils.isEmpty(help.getPoiName()) ? help.getLocation() : help.getPoiName());
        }
        helper.setText(R.id.tv_content, content);
        // Counts only comments loaded with the feed; 4 praises and 2 comments read 4赞 · 2条评论.
        int comments = bean.getCommentList() == null ? 0 : bean.getCommentList().size();
        helper.setText(R.id.tv_praise_count, bean.getPraiseCount() + "赞 · " + comments + "条评论");
        // Only the feed's author sees the delete button.
        helper.setGone(R.id.feed_delete_btn_tv, isMe(bean.getUid()));
    }

    /**
     * Reveals one cover and loads the url into it, with a colour placeholder.
     */
    private void showCover(BaseViewHolder helper, int id, String url) {
        ImageView cover = helper.getView(id);
        cover.setVisibility(View.VISIBLE);
        GlideUtils.setImage(mContext, cover, url, R.color.color_photo_placeholder);
    }

    private void bindComment(BaseViewHolder helper, FeedCommentBean comment) {
        helper.addOnClickListener(R.id.feed_comment_btn_tv1, R.id.feed_delete_btn_tv1);
        // mine drives the labels and the buttons: the author of the comment sees delete, everyone
        // else sees reply.
        boolean mine = isMe(comment.getOperateId());
        GlideUtils.setImage(mContext, helper.getView(R.id.iv_comment_head), comment.operateAvatar, R.drawable.imgBgf92);
        String nick = mine ? "我" : comment.getOperateNick();
        // A positive toId marks a reply; the current user's reply to someone shows 我 回复 followed
        // by that person's nick.
        if (comment.getToId() > 0) {
            nick = nick + " 回复 " + (isMe(comment.getToId()) ? "我" : comment.getToNick());
        }
        helper.setText(R.id.tv_comment_nick, nick);
        helper.setText(R.id.tv_comment_time, DateUtils.getFormatTime1(comment.getCreateTime()));
        // itemType 1 is a voice comment, which hides the text view and shows the voice row; any
        // other value shows the text.
        boolean voice = comment.getItemType() == 1;
        helper.setGone(R.id.tv_comment_content, !voice);
        helper.setGone(R.id.lin_comment_voice, voice);
        if (voice) {
            helper.setText(R.id.tv_comment_voice_time, comment.voiceTime + "\"");
            // A new listener is built on each bind, tied to this row's icon view.
            VoicePlayClickListener listener = new VoicePlayClickListener(helper.getView(R.id.iv_comment_voice));
            listener.setStopPlayIcon(R.mipmap.adb_paly);
            listener.setStartPlayIcon(R.mipmap.adb_stop);
            helper.getView(R.id.lin_comment_voice).setOnClickListener(v -> {
                // AudioEvent(false) goes out on the EventBus before this clip starts.
                EventBus.getDefault().post(new AudioEvent(false));
                listener.playUrlVoice("" + comment.voiceUrl);
            });
        } else {
            helper.setText(R.id.tv_comment_content, comment.content);
        }
        // Reply and delete are exclusive: others' comments get reply, one's own get delete.
        helper.setGone(R.id.feed_comment_btn_tv1, !mine);
        helper.setGone(R.id.feed_delete_btn_tv1, mine);
    }
}
