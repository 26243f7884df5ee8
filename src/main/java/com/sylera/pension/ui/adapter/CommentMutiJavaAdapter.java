/*
 * Renders the same two comment row kinds as CommentMutiAdapter from FeedCommentBean items, text
 * (type 0) and voice (type 1), with its own layouts. Name, reply target and time go into three
 * separate views filled by paraseName, which both bind methods call. For other users, the shown
 * name is the friend remark from the contacts cache when one exists. Delete shows only on the
 * signed-in user's own comments and reply only on others'. Voice rows play their clip through a
 * debounced tap that looks up a cached player by URL.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.manage.VoicePlayClickListener;
import com.sylera.pension.model.bean.FeedCommentBean;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.manager.ContactsListCacheManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.DateUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class CommentMutiJavaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public CommentMutiJavaAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_commentj_parent);
        addItemType(1, R.layout.item_commentj_voice);
    }

    /**
     * Players keyed by voice URL, consulted by the voice tap handler before a new one is made.
     */
    ConcurrentHashMap<String, VoicePlayClickListener> smap = new ConcurrentHashMap<String, VoicePlayClickListener>();
    public String emptStr = "";
    /**
     * Read once per adapter; every null check below treats null as logged out.
     */
    UserInfo userInfo = UserManager.getInstance().getUserInfo();

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The casts assume each entity of type 0 or 1 is a FeedCommentBean; other types bind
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
        helper.addOnClickListener(new int[]{R.id.tvDel, R.id.tvComment});
        // paraseName only writes its own three views, so calling it before or after the other bind
        // steps gives the same row.
        paraseName(helper, item);
        TextView tvComment = (TextView) helper.getView(R.id.tvComment);
        RelativeLayout rl_comment_parent = (RelativeLayout) helper.getView(R.id.rl_comment_parent);
        RelativeLayout ll_comment_head = (RelativeLayout) helper.getView(R.id.ll_comment_head);
        ImageView iv_note_head = (ImageView) helper.getView(R.id.iv_note_head);
        TextView tv_comment_content = (TextView) helper.getView(R.id.tv_comment_content);
        TextView tvDel = (TextView) helper.getView(R.id.tvDel);

        // The tags carry the bean so click handlers on the row and head can tell which comment was
        // tapped.
        rl_comment_parent.setTag(item);
        ll_comment_head.setTag(item);

        // A null content shows as the text "null" because of the concatenation.
        tv_comment_content.setText("" + item.content);
        Glide.with(mContext)
                .load(item.operateAvatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent).error(R.color.color_f92)
                .into(iv_note_head);
        // True when logged out or when the comment isn't the current user's; reply shows only
        // then.
        boolean isOther = !(userInfo != null && userInfo.uid == item.operateId);
        tvComment.setVisibility(isOther ? View.VISIBLE : View.GONE);

        // When signed in, exactly one of reply and delete is visible; when logged out, only reply
        // is.
        tvDel.setVisibility(userInfo == null ? View.GONE : userInfo.uid == item.operateId ? View.VISIBLE : View.GONE);
    }

    private void bindCommentVoice(BaseViewHolder helper, FeedCommentBean item) {
        paraseName(helper, item);

        helper.addOnClickListener(new int[]{R.id.tvDel, R.id.tvComment});
        TextView tvComment = (TextView) helper.getView(R.id.tvComment);
        RelativeLayout rl_comment_parent = (RelativeLayout) helper.getView(R.id.rl_comment_parent);
        RelativeLayout ll_comment_head = (RelativeLayout) helper.getView(R.id.ll_comment_head);
        LinearLayout tvVoiceContent = (LinearLayout) helper.getView(R.id.tvVoiceContent);
        ImageView iv_note_head = (ImageView) helper.getView(R.id.iv_note_head);
        ImageView bic_audio_ctrl_iv = (ImageView) helper.getView(R.id.bic_audio_ctrl_iv);
        TextView tvDel = (TextView) helper.getView(R.id.tvDel);

        rl_comment_parent.setTag(item);
        ll_comment_head.setTag(item);

        Glide.with(mContext)
                .load(item.operateAvatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent).error(R.color.color_f92)
                .into(iv_note_head);
        boolean isOther = !(userInfo != null && userInfo.uid == item.operateId);
        tvComment.setVisibility(isOther ? View.VISIBLE : View.GONE);
        tvDel.setVisibility(userInfo == null ? View.GONE : userInfo.uid == item.operateId ? View.VISIBLE : View.GONE);
        // The duration is shown raw from voiceTime.
        helper.setText(R.id.bic_audio_time, "" + item.voiceTime);
        // Accepts one tap per 1000 ms. Each accepted tap posts AudioEvent(false) on the default
        // EventBus, then plays through a listener bound to this row's control icon.
        ClickUtils.applySingleDebouncing(tvVoiceContent, 1000, v -> {
            EventBus.getDefault().post(new AudioEvent(false));
            VoicePlayClickListener listener = null;
            // A listener found in smap for this URL is reused; otherwise a new one gets the two
            // mipmap icons for its play and stop states.
            if (smap.containsKey(item.voiceUrl) && smap.get(item.voiceUrl) != null) {
                listener = (VoicePlayClickListener) smap.get(item.voiceUrl);
            } else {
                listener = new VoicePlayClickListener(bic_audio_ctrl_iv);
                listener.setStopPlayIcon(R.mipmap.adb_paly);
                listener.setStartPlayIcon(R.mipmap.adb_stop);
            }
            listener.playUrlVoice("" + item.voiceUrl);
        });

    }

    /**
     * 设置姓名
     **/
    private void paraseName(BaseViewHolder helper, FeedCommentBean item) {
        TextView bic_nick_tv = (TextView) helper.getView(R.id.bic_nick_tv);//昵称
        TextView bic_time_tv = (TextView) helper.getView(R.id.bic_time_tv);//时间
        TextView bic_tonick_tv = (TextView) helper.getView(R.id.bic_tonick_tv);// 回复谁
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The time line starts with " • "; span range 0–2 covers the space and bullet, so only the
        // dot is bold and 14dp.
        String timestr = " • " + DateUtils.getFormatTime1(item.getCreateTime());
        SpannableString dotSpan = new SpannableString(timestr);
        dotSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dotSpan.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(0, dotSpan);
        bic_time_tv.setText(builder);
        // Matches isOther in the bind methods: logged out counts as "other"; a null
        // operateId throws on intValue.
        boolean isOther = !(userInfo != null && userInfo.uid == item.getOperateId().intValue());
        String operateNick = "我";
        // Own comments keep the self label and skip the remark lookup.
        if (isOther) {
            operateNick = item.getOperateNick();
            //获取备注
            String remark = ContactsListCacheManager.getInstance().getFriendRemark(item.getOperateId().intValue());
            // A non-empty remark wins over the nick; an empty or null remark leaves the nick.
            operateNick = StringUtils.isEmpty(remark) ? operateNick : remark;
        }
        // A positive toId marks a reply, so the target line is built and shown; otherwise it is
        // hidden.
        if (item.getToId() > 0) {// 有回复用户
            String toNick = (userInfo != null && userInfo.uid == item.getToId()) ? "我" : item.getToNick();
            SpannableStringBuilder retroBuilder = new SpannableStringBuilder();
            String tonickStr = toNick != null ? toNick : "";
            // A null nick becomes an empty span.
            dotSpan = new SpannableString(tonickStr);
            dotSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, tonickStr != null ? tonickStr.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dotSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, tonickStr != null ? tonickStr.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Inserting at index 0 twice puts the later text first: nick "Bob" then "回复 " gives
            // "回复 Bob", all in #111111 with only "Bob" bold.
            retroBuilder.insert(0, dotSpan);
            String retro = "回复 ";
            dotSpan = new SpannableString(retro);
            dotSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")),
                    0, retro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            retroBuilder.insert(0, dotSpan);
            bic_tonick_tv.setText(retroBuilder);
            bic_tonick_tv.setVisibility(View.VISIBLE);
             bic_nick_tv.setText(operateNick);
        } else {
            // Only the reply line is hidden here; the nick is set in both branches, so a recycled
            // row never keeps an old name.
            bic_tonick_tv.setVisibility(View.GONE);
            bic_nick_tv.setText(operateNick);
        }
    }
}
