/*
 * Builds the share panel and sends each tap to the right platform helper. The constructor inflates
 * the layout, creates one helper per platform and wires the five item buttons by their index, so a
 * button's index in ITEM_IDS is the target number passed on. The helpers are registered only while
 * the view is attached to a window. Each tap builds a new response listener for that target and
 * picks a page or image share from the ShareManager's type. It then reports to the two optional
 * listeners, which, like the cancel action, should be set before the panel is tapped.
 */
package com.sylera.pension.share.weights;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.util.GlideUtils;
import com.sylera.pension.R;
import com.sylera.pension.share.FQQShare;
import com.sylera.pension.share.FSinaShare;
import com.sylera.pension.share.FWXShare;
import com.sylera.pension.share.manager.ShareManager;

/**
 * The share panel: a head line (avatar and text) over the places to share to: WeChat friends (0),
 * WeChat moments (1), QQ (2), QQ zone (3) and Weibo (4), and cancel. Tapping a place shares the
 * page (shareType 1) or the image through FWXShare, FQQShare or FSinaShare.
 */
public class QyShareView extends LinearLayout {

    public static final int WECHAT = 0;
    public static final int MOMENTS = 1;
    public static final int QQ = 2;
    public static final int QZONE = 3;
    public static final int SINA = 4;

    /**
     * Entry i must be the button for target i, matching the constants above; reordering either one
     * sends taps to the wrong platform.
     */
    private static final int[] ITEM_IDS = {R.id.share_wechat, R.id.share_moments, R.id.share_qq,
            R.id.share_qzone, R.id.share_sina};

    private final Activity activity;
    private final ShareManager share;
    private final FWXShare wxShare;
    private final FQQShare qqShare;
    private final FSinaShare sinaShare;
    private ShareItemClickListener shareItemClickListener;
    private ShareSuccessListener shareSuccessListener;
    private Runnable onCancel;

    public QyShareView(Activity activity, ShareManager share) {
        super(activity);
        this.activity = activity;
        this.share = share;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_qy_share, this, true);
        wxShare = new FWXShare(activity);
        qqShare = new FQQShare(activity);
        sinaShare = new FSinaShare(activity);

        ImageView ivHead = findViewById(R.id.share_head_iv);
        TextView tvHead = findViewById(R.id.share_head_tv);
        // A null or empty title hides the head row, but the text and avatar are still set on the
        // hidden views.
        boolean hasHead = !TextUtils.isEmpty(share.getTitleContent());
        findViewById(R.id.share_head_ly).setVisibility(hasHead ? VISIBLE : GONE);
        tvHead.setText(share.getTitleContent());
        // The transparent drawable is the placeholder, so nothing visible shows until the avatar
        // image loads.
        GlideUtils.setImage(activity, ivHead, share.getHeadImgUrl(), R.drawable.transparent);

        for (int i = 0; i < ITEM_IDS.length; i++) {
            // The loop index is copied into a final local so that each lambda keeps its own target
            // number instead of sharing the loop variable.
            final int which = i;
            findViewById(ITEM_IDS[i]).setOnClickListener(v -> onItemClick(which));
        }
        // If no cancel action has been set, tapping cancel does nothing.
        findViewById(R.id.share_cancel).setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.run();
            }
        });
    }

    public void setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    public void setShareSuccessListener(ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    /**
     * The helpers hear the share results while the panel is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        wxShare.register();
        qqShare.register();
        sinaShare.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before the super call, the reverse of the registration after super
        // in onAttachedToWindow.
        wxShare.unregister();
        qqShare.unregister();
        sinaShare.unregister();
        super.onDetachedFromWindow();
    }

    /**
     * The item listener hears the tap first, then the share starts, then shareClick runs.
     * shareClick runs as soon as the share call returns, before any result arrives, so it fires
     * even when the share later fails or is cancelled. shareSuccess fires only from onSuccess and
     * carries the same target number.
     */
    private void onItemClick(int which) {
        if (shareItemClickListener != null) {
            shareItemClickListener.shareItemChick(which);
        }
        // A new listener is built on every tap and handed to the helper through setListener, so a
        // result is reported for the target of the latest tap.
        OnShareResponseListener response = new OnShareResponseListener() {
            @Override
            public void onSuccess() {
                if (shareSuccessListener != null) {
                    shareSuccessListener.shareSuccess(which);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(String msg) {
                // A null or empty message falls back to the fixed failure text.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分享失败" : msg);
            }
        };
        // Any share type other than 1 takes the image branch for WeChat and QQ. For example, type
        // 2 with target QQ calls shareQQImage with only the image.
        boolean page = share.getShareType() == 1;
        switch (which) {
            case WECHAT:
            case MOMENTS:
                wxShare.setListener(response);
                // WECHAT gives scene 0 and MOMENTS gives scene 1; both go to the same helper.
                int scene = which == WECHAT ? 0 : 1;
                if (page) {
                    wxShare.share(scene, share.getShareUrl(), share.getShareTitle(), share.getDescribtion(), share.getShareImage());
                } else {
                    wxShare.shareImage(scene, share.getShareImage());
                }
                break;
            case QQ:
                qqShare.setListener(response);
                if (page) {
                    qqShare.shareQQ(share.getShareUrl(), share.getShareTitle(), share.getDescribtion(), share.getShareImage());
                } else {
                    qqShare.shareQQImage(share.getShareImage());
                }
                break;
            case QZONE:
                qqShare.setListener(response);
                if (page) {
                    qqShare.shareQQZone(share.getShareUrl(), share.getShareTitle(), share.getDescribtion(), share.getShareImage());
                } else {
                    qqShare.shareQQZoneImage(share.getShareImage());
                }
                break;
            // This branch handles SINA and any other number. Weibo gets the raw share type and
            // every field, so the page-or-image choice is not made here.
            default:
                sinaShare.setListener(response);
                sinaShare.shareSina(share.getShareType(), share.getShareUrl(), share.getShareTitle(), share.getDescribtion(), share.getShareImage());
                break;
        }
        if (shareSuccessListener != null) {
            shareSuccessListener.shareClick();
        }
    }

    public interface ShareItemClickListener {
        void shareItemChick(int which);
    }

    public interface ShareSuccessListener {
        void shareSuccess(int which);

        void shareClick();
    }

    /**
     * What a share helper hears back from the app it shared to.
     */
    public interface OnShareResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String msg);
    }
}
