package com.sylera.pension.share.manager;

import android.app.Activity;

import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.sylera.pension.share.FWXShare;
import com.sylera.pension.share.entity.ShareBundle;
import com.sylera.pension.share.weights.CustomPopWindow;
import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.util.Utils;

/**
 * Builds a share: shareType 1 shares the page at shareUrl (title, description, shareImage as its
 * thumbnail), other types share shareImage. startShareLayout offers the places to share to in a
 * popup; goWechatShareUrl sends the page to a WeChat chat at once.
 */
public class ShareManager {

    private final Activity activity;
    /**
     * Defaults to 0, not 1. Without shareType(1) the panel takes the image-share path.
     */
    private int shareType;
    private String shareImage;
    private String titleContent;
    private String headImgUrl;
    private String shareUrl;
    private String shareTitle;
    private String describtion;
    private ShareBundle shareBundle;
    private QyShareView.ShareItemClickListener shareItemClickListener;
    private QyShareView.ShareSuccessListener shareSuccessListener;
    /**
     * Defaults to false.
     */
    private boolean isBack;

    /**
     * Instances come only from with().
     */
    private ShareManager(Activity activity) {
        this.activity = activity;
    }

    public static ShareManager with(Activity activity) {
        return new ShareManager(activity);
    }

    public ShareManager shareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareManager shareImage(String shareImage) {
        this.shareImage = shareImage;
        return this;
    }

    /**
     * The text of the panel's head line.
     */
    public ShareManager setTitleContent(String titleContent) {
        this.titleContent = titleContent;
        return this;
    }

    /**
     * The picture of the panel's head line.
     */
    public ShareManager setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
        return this;
    }

    public ShareManager shareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareManager shareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareManager setDescribtion(String describtion) {
        this.describtion = describtion;
        return this;
    }

    public ShareManager shareBundle(ShareBundle shareBundle) {
        this.shareBundle = shareBundle;
        return this;
    }

    public ShareManager setShareItemClickListener(QyShareView.ShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
        return this;
    }

    public ShareManager setShareSuccessListener(QyShareView.ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
        return this;
    }

    /**
     * Whether back (and a touch outside) closes the popup.
     */
    public ShareManager setIsBack(boolean isBack) {
        this.isBack = isBack;
        return this;
    }

    /**
     * Shows the share panel at the bottom of the activity.
     */
    public CustomPopWindow startShareLayout() {
        QyShareView shareView = new QyShareView(activity, this);
        // The listeners are copied onto the view now. Setting them on the builder after this call
        // does not reach this panel.
        shareView.setShareItemClickListener(shareItemClickListener);
        shareView.setShareSuccessListener(shareSuccessListener);
        CustomPopWindow popWindow = new CustomPopWindow(activity, shareView, isBack);
        // The view must exist before the popup it sits in, so cancel is wired to dismiss only once
        // the popup is built.
        shareView.setOnCancel(popWindow::dissmiss);
        // The shown popup is returned so the caller can dismiss it.
        return popWindow.showAtBottom();
    }

    /**
     * Sends the page to a WeChat chat; with no WeChat app it says so, as the pay does.
     */
    public void goWechatShareUrl() {
        // The check comes before FWXShare is built. Without the WeChat app only a short toast is
        // shown.
        if (!Utils.isWeixinAvilible()) {
            ToastUtils.showShortToast("微信未安装,请安装微信");
            return;
        }
        // shareType and shareBundle are not consulted here; the page fields are sent whatever the
        // type is.
        new FWXShare(activity).share(0, shareUrl, shareTitle, describtion, shareImage);
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getDescribtion() {
        return describtion;
    }
}
