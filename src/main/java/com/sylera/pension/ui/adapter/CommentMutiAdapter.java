/*
 * Shows a feed's comments as two row kinds backed by FeedCommentBean: text (type 0) and voice
 * (type 1). Each bind fills the avatar, a name line that becomes "operator 回复 target" when the
 * comment answers someone, and a bullet-and-time line. Delete shows only on the signed-in user's
 * own comments and reply only on others'. Both row containers carry the bean as a tag for click
 * handlers. Voice rows play their clip on a debounced tap, looking up a player in smap by voice
 * URL before making a new one.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.manage.VoicePlayClickListener;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.DateUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class CommentMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public CommentMutiAdapter(List<MultiItemEntity> dataList) {
        super(dataList);
        addItemType(0, R.layout.item_comment_parent);
        addItemType(1, R.layout.item_comment_voice);
    }
    /**
     * Player cache keyed by voice URL; the tap handler reads it before building a new
     * VoicePlayClickListener.
     */
    ConcurrentHashMap<String, VoicePlayClickListener> smap = new ConcurrentHashMap<String, VoicePlayClickListener>();
    public String emptStr = "";
    /**
     * Captured when the adapter is constructed and never reassigned by this class; null is treated
     * as logged out.
     */
    UserInfo userInfo = UserManager.getInstance().getUserInfo();

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast assumes every entity of these types is a FeedCommentBean; other types bind
        // nothing.
        switch (item.getItemType()) {
            case 0:
                bindCommentParent(helper, (FeedCommentBean) item);
                break;
            case 1:
                bindCommentVoice(helper, (FeedCommentBean) item);
                break;
        }
    }

    private void bindCommentParent(BaseViewHolder helper, FeedCommentBean item) {
        // Both ids become child-click targets, routed to the adapter's item-child click listener.
        helper.addOnClickListener(new int[]{R.id.tvDel, R.id.tvComment});
        TextView tvComment = (TextView) helper.getView(R.id.tvComment);
        RelativeLayout rl_comment_parent = (RelativeLayout) helper.getView(R.id.rl_comment_parent);
        RelativeLayout ll_comment_head = (RelativeLayout) helper.getView(R.id.ll_comment_head);
        ImageView iv_note_head = (ImageView) helper.getView(R.id.iv_note_head);
        TextView tv_note_user_name = (TextView) helper.getView(R.id.tv_note_user_name);
        TextView tv_comment_content = (TextView) helper.getView(R.id.tv_comment_content);
        TextView tvDel = (TextView) helper.getView(R.id.tvDel);

        // The bean is stored as the tag so handlers on these views can recover which comment was
        // tapped.
        rl_comment_parent.setTag(item);
        ll_comment_head.setTag(item);

        tv_comment_content.setText("" + item.content);
        Glide.with(mContext)
                .load(item.operateAvatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent).error(R.color.color_f92)
                .into(iv_note_head);
        // With no user signed in, every comment counts as someone else's, so reply shows and
        // delete stays hidden.
        boolean isOther = userInfo == null ? true : userInfo.uid != item.operateId;
        tvComment.setVisibility(isOther ? View.VISIBLE : View.GONE);
        String me = "我";
        // The current user's own comments show the self label instead of their nick.
        String operateNick = isOther ? (item.operateNick == null ? "" : item.operateNick) : me;
        // A toId of zero or less means a top-level comment, so only the operator name is shown.
        if (item.getToId() <= 0) {
            tv_note_user_name.setText("" + operateNick);
        } else {
            String retro = " 回复 ";
            String toNick = (userInfo != null && userInfo.uid == item.getToId()) ? me : (item.toNick == null ? "" : item.toNick);
            String ssst = operateNick + retro + toNick;
            // Colors by offsets. For operator "Ann" and target "Bob", the text "Ann 回复 Bob" has
            // length 10, so ranges 0–3 and 7–10 get half-alpha white, the connector 3–7 gets full
            // white, and all of it is 12dp.
            SpannableStringUtils.getInstance().setString(ssst)
                    .addSizeSpan(0, ssst.length(), SizeUtils.dp2px(12))
                    .addForeColorSpan(0, operateNick.length(), Color.parseColor("#80ffffff"))
                    .addForeColorSpan(operateNick.length(), operateNick.length() + retro.length(), Color.parseColor("#ffffff"))
                    .addForeColorSpan(ssst.length() - toNick.length(), ssst.length(), Color.parseColor("#80ffffff"))
                    .loadView(tv_note_user_name);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String timestr = " • " + DateUtils.getFormatTime1(item.getCreateTime());
        SpannableString dotSpan = new SpannableString(timestr);
        // Indexes 0 and 1 are the leading space and the bullet, so only the dot is bold and 14dp
        // while the time keeps the view's style.
        dotSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dotSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(0, dotSpan);
        helper.setText(R.id.tvTime, builder);
        // Delete needs a signed-in user whose uid equals operateId.
        tvDel.setVisibility(userInfo == null ? View.GONE : userInfo.uid == item.operateId ? View.VISIBLE : View.GONE);
    }

    private void bindCommentVoice(BaseViewHolder helper, FeedCommentBean item) {
        helper.addOnClickListener(new int[]{R.id.tvDel, R.id.tvComment});
        TextView tvComment = (TextView) helper.getView(R.id.tvComment);
        RelativeLayout rl_comment_parent = (RelativeLayout) helper.getView(R.id.rl_comment_parent);
        RelativeLayout ll_comment_head = (RelativeLayout) helper.getView(R.id.ll_comment_head);
        LinearLayout tvVoiceContent = (LinearLayout) helper.getView(R.id.tvVoiceContent);
        ImageView iv_note_head = (ImageView) helper.getView(R.id.iv_note_head);
        ImageView bic_audio_ctrl_iv = (ImageView) helper.getView(R.id.bic_audio_ctrl_iv);
        TextView tv_note_user_name = (TextView) helper.getView(R.id.tv_note_user_name);
        TextView tvDel = (TextView) helper.getView(R.id.tvDel);

        rl_comment_parent.setTag(item);
        ll_comment_head.setTag(item);
        Glide.with(mContext)
                .load(item.operateAvatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent).error(R.color.color_f92)
                .into(iv_note_head);
        // Follows the same ownership and naming rules as bindCommentParent.
        boolean isOther = userInfo == null ? true : userInfo.uid != item.operateId;
        tvComment.setVisibility(isOther ? View.VISIBLE : View.GONE);
        String me = "我";
        String operateNick = isOther ? (item.operateNick == null ? "" : item.operateNick) : me;
        if (item.getToId() <= 0) {
            tv_note_user_name.setText("" + operateNick);
        } else {
            String retro = " 回复 ";
            String toNick = (userInfo != null && userInfo.uid == item.getToId()) ? me : (item.toNick == null ? "" : item.toNick);
            String ssst = operateNick + retro + toNick;
            SpannableStringUtils.getInstance().setString(ssst)
                    .addSizeSpan(0, ssst.length(), SizeUtils.dp2px(12))
                    .addForeColorSpan(0, operateNick.length(), Color.parseColor("#80ffffff"))
                    .addForeColorSpan(operateNick.length(), operateNick.length() + retro.length(), Color.parseColor("#ffffff"))
                    .addForeColorSpan(ssst.length() - toNick.length(), ssst.length(), Color.parseColor("#80ffffff"))
                    .loadView(tv_note_user_name);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String timestr = " • " + DateUtils.getFormatTime1(item.getCreateTime());
        SpannableString dotSpan = new SpannableString(timestr);
        dotSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dotSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(0, dotSpan);
        helper.setText(R.id.tvTime, builder);

        tvDel.setVisibility(userInfo == null ? View.GONE : userInfo.uid == item.operateId ? View.VISIBLE : View.GONE);
        // voiceTime is shown as is, with no unit or formatting.
        helper.setText(R.id.bic_audio_time, "" + item.voiceTime);
        // Debounced to one click per 1000 ms so a quick double tap doesn't start playback twice.
        ClickUtils.applySingleDebouncing(tvVoiceContent, 1000, v -> {
            // An AudioEvent(false) goes out on the default EventBus before playback starts.
            EventBus.getDefault().post(new AudioEvent(false));
            VoicePlayClickListener listener = null;
            // Reuses a listener cached for the same URL; otherwise a new one drives this row's
            // control icon, with the two mipmap icons set for its play and stop states.
            if (smap.containsKey(item.voiceUrl) && smap.get(item.voiceUrl) != null) {
                listener = (VoicePlayClickListener) smap.get(item.voiceUrl);
            } else {
                listener = new VoicePlayClickListener(bic_audio_ctrl_iv);
                listener.setStopPlayIcon(R.mipmap.adb_paly);
                listener.setStartPlayIcon(R.mipmap.adb_stop);
            }
            // The concatenation passes the text "null" when voiceUrl is null.
            listener.playUrlVoice("" + item.voiceUrl);
        });

    }
}
