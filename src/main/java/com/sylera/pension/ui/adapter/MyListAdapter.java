/*
 * Builds the rows of a personal-centre list from four item types: 0 is a content entry, 2 is the
 * user header, 3 is the membership card and 4 is an activity banner. convert routes each row by
 * its item type to one bind method. The user row and the membership row ignore their item and read
 * from the UserManager and VipInfoManager singletons. Because of that, those rows change only when
 * they are rebound, which is what updateVipItem triggers. isCanCzVip is a separate check that
 * compares the days left on the level-99 membership with a threshold.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.MyInfoBean;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.view.BLTextView;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.manager.VipInfoManager;

import java.util.List;

public class MyListAdapter extends BaseMultiItemQuickAdapter<MyInfoBean, BaseViewHolder> {
    /**
     * Appended to values in string concatenation so setText always receives a String.
     */
    private String emptyStr ="";
    /**
     * Default values only; the constructor replaces both before any row is bound.
     */
    int vWidth = 375;
    int vActivityHeight = 68;
    public MyListAdapter(List<MyInfoBean> data) {
        super(data);
        vWidth = ScreenUtils.getAppScreenWidth();
        // Banner base width is the screen width minus 40dp. For example, 1080px at density 3 gives
        // 1080 - 120 = 960, and bindActivityView then uses 20% of it, 192px.
        vActivityHeight = vWidth - SizeUtils.dp2px(40);
        // Each item type is paired with its layout here, and these are the same four type codes
        // that convert switches on.
        addItemType(0, R.layout.item_my_content_layout);
        addItemType(3, R.layout.item_my_vip_layout);
        addItemType(2, R.layout.item_my_user_layout);
        addItemType(4, R.layout.item_my_activity_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInfoBean item) {
        switch (item.getItemType()) {
            case 2:
                bindUserView(helper);
                break;
            case 3:
                bindVipView(helper);
                break;
            case 0:
                bindContentView(helper, item);
                break;
            case 4:
                bindActivityView(helper,item);
                break;
            // Other item types get no binding.
            default:
                break;

        }
    }

    /**
     * Takes all of its data from VipInfoManager, not from the row item. When no info is cached it
     * returns before touching any view.
     */
    private void bindVipView(BaseViewHolder helper) {
        LinearLayout lyVipBg = helper.getView(R.id.vip_bg_ly);
        LinearLayout lyBottom = helper.getView(R.id.botton_three_ly);
        TextView vipBottomTv = helper.getView(R.id.vip_bottom_tv);
        TextView vipBottom2Tv = helper.getView(R.id.vip_bottom2_tv);
        BLTextView textBt = helper.getView(R.id.button_tv);
        TextView vipTv = helper.getView(R.id.vip_tv);
        TextView tvVipTitle1 = helper.getView(R.id.tvVipTitle1);
        TextView tvVipDesc1 = helper.getView(R.id.tvVipDesc1);
        TextView tvVipTitle2 = helper.getView(R.id.tvVipTitle2);
        TextView tvVipDesc2 = helper.getView(R.id.tvVipDesc2);
        TextView tvVipTitle3 = helper.getView(R.id.tvVipTitle3);
        TextView tvVipDesc3 = helper.getView(R.id.tvVipDesc3);
        VipInfoBean vipInfo = VipInfoManager.getInstance().getVipInfo();
        if(vipInfo == null){
            return;
        }
        // The crown image is hidden first and shown again only for levels 99 and 1, so a recycled
        // view never keeps it from an earlier bind.
        helper.setVisible(R.id.vip_img, false);
        // Level 0 means no membership. Any other level takes the member branch, and a nonzero
        // level not matched below falls through to the same no-member layout.
        if (vipInfo.vipLevel != 0){
            vipTv.setText(vipInfo.name + "");
            if(!CollectionUtils.isEmpty(vipInfo.vipExpireList)){
                // The first expiry entry fills the top line: "<shortName> 将于 yyyy/MM/dd 到期" when
                // it has an expire time above 0, and "<shortName> 即将到期" otherwise.
                VipInfoBean.VipExpireListBean vipBean = vipInfo.vipExpireList.get(0);
                String topText = "";
                if(vipBean.getExpireTime() > 0){
                    topText = String.format("%s%s%s%s", vipBean.shortName, "将于", TimeUtils.millis2String( vipBean.getExpireTime(),"yyyy/MM/dd"),"到期");
                } else{
                    topText = vipBean.shortName + "即将到期";
                }
                vipBottomTv.setText(topText);
                // A second line is written only when there are at least two expiry entries;
                // otherwise vipBottom2Tv is not touched here.
                if (vipInfo.vipExpireList.size() > 1) {
                    VipInfoBean.VipExpireListBean vipBean2 = vipInfo.vipExpireList.get(1);
                    String bottomText = "";
                    if(vipBean2.getExpireTime() > 0){
                        bottomText = String.format("%s%s%s%s", vipBean2.shortName, "将于", TimeUtils.millis2String( vipBean2.getExpireTime(),"yyyy/MM/dd"),"到期");
                    } else{
                        bottomText = vipBean2.shortName + "即将到期";
                    }
                    vipBottom2Tv.setText(bottomText);
                }
            }
            // Default button label; only level 2 replaces it below.
            textBt.setText("会员中心");
            // Style table by level. Levels 2, 99 and 1 use dark text, and levels 100–102 use white
            // text on the n1–n3 backgrounds. Level 103 uses dark text and is the only case that
            // sets the button to selected.
            if (vipInfo.vipLevel ==  2) {
                textBt.setText("立即续费");
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_7_layout_shape);
                setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            } else if (vipInfo.vipLevel == 99){
                helper.setVisible(R.id.vip_img, true);
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_layout_shape);
                setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            //普通vip
            }else if(vipInfo.vipLevel == 1){
                helper.setVisible(R.id.vip_img, true);
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_layout_shape);
                setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            }else if(vipInfo.vipLevel == 100){
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_n1_layout_shape);
                setTextColor("#ffffff", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            }else if(vipInfo.vipLevel == 101){
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_n2_layout_shape);
                setTextColor("#ffffff", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            }else if(vipInfo.vipLevel == 102){
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_n3_layout_shape);
                setTextColor("#ffffff", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            }else if(vipInfo.vipLevel == 103){
                lyVipBg.setBackgroundResource(R.drawable.item_my_vip_n4_layout_shape);
                setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(true);
            }
            else {// 没有会员
                vipTv.setText("乐享VIP");
                textBt.setText("立即开通");
                // Even without a membership, a positive expire time on the info itself shows its
                // expiry date; otherwise a fixed benefits line is shown.
                String bottomText = vipInfo.getExpireTime() > 0 ? String.format("%s%s%s%s", vipInfo.shortName, "将于", TimeUtils.millis2String( vipInfo.getExpireTime(),"yyyy/MM/dd"), "到期") : "会员可享视频问诊等多项权益";
                vipBottomTv.setText(bottomText);
                vipBottomTv.setVisibility(View.VISIBLE);
                lyVipBg.setBackgroundResource(R.drawable.item_my_no_vip_layout_shape);
                setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
                textBt.setSelected(false);
            }
        } else {// 没有会员
            vipTv.setText("乐享VIP");
            textBt.setText("立即开通");
            String bottomText = vipInfo.getExpireTime() > 0 ? String.format("%s%s%s%s", vipInfo.shortName, "将于", TimeUtils.millis2String( vipInfo.getExpireTime(),"yyyy/MM/dd"), "到期") : "会员可享视频问诊等多项权益";
            vipBottomTv.setText(bottomText);
            vipBottomTv.setVisibility(View.VISIBLE);
            lyVipBg.setBackgroundResource(R.drawable.item_my_no_vip_layout_shape);
            setTextColor("#361605", vipTv,vipBottomTv,vipBottom2Tv,textBt,tvVipTitle1,tvVipTitle2,tvVipTitle3,tvVipDesc1,tvVipDesc2,tvVipDesc3);
            textBt.setSelected(false);
        }
        // Up to three benefit title/description pairs are written, in list order. Entries past the
        // third are ignored, and an empty or null list hides the whole benefit strip.
        if(vipInfo.textList != null && !CollectionUtils.isEmpty(vipInfo.textList)){
            lyBottom.setVisibility(View.VISIBLE);
            if(vipInfo.textList.size() > 0){
                helper.setText(R.id.tvVipTitle1,vipInfo.textList.get(0).title + emptyStr);
                helper.setText(R.id.tvVipDesc1,vipInfo.textList.get(0).shortDesc + emptyStr);
            }
            if(vipInfo.textList.size() > 1){
                helper.setText(R.id.tvVipTitle2,vipInfo.textList.get(1).title + emptyStr);
                helper.setText(R.id.tvVipDesc2,vipInfo.textList.get(1).shortDesc + emptyStr);
            }
            if(vipInfo.textList.size() > 2){
                helper.setText(R.id.tvVipTitle3,vipInfo.textList.get(2).title + emptyStr);
                helper.setText(R.id.tvVipDesc3,vipInfo.textList.get(2).shortDesc + emptyStr);
            }
        }else{
            lyBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the colour string once per view and applies it to every view passed in;
     * Color.parseColor throws IllegalArgumentException on a malformed string.
     */
    private void setTextColor(String color, TextView... texts){
        for(TextView textView : texts){
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Reads the current user from UserManager; the avatar goes through Glide with full disk
     * caching, and a failed load shows a colour resource instead.
     */
    private void bindUserView(BaseViewHolder helper) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvUserCode = helper.getView(R.id.tvUserCode);
        UserInfo info = UserManager.getInstance().getUserInfo();
        String avatar = info.avatar;
        Glide.with(mContext).load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(ivAvatar);
        tvName.setText(info.name + emptyStr);
        // The phone line is hidden when mobile is empty, and its text is cleared as well so a
        // recycled view shows nothing stale.
        tvUserCode.setVisibility(!StringUtils.isEmpty(info.mobile) ? View.VISIBLE : View.GONE);
        tvUserCode.setText(!StringUtils.isEmpty(info.mobile) ? String.format("%s%s", "手机号：", info.mobile) : "");
    }

    private void bindActivityView(BaseViewHolder helper, MyInfoBean item) {
        ImageView ivActivity = helper.getView(R.id.ivActivity);
        ViewGroup.LayoutParams layoutParams = ivActivity.getLayoutParams();
        if(item.isShow == 1){
            // Only isShow == 1 gives the banner a height, 20% of vActivityHeight. Any other value
            // collapses it to 0 while the image request is still made.
            layoutParams.height =  (int) (vActivityHeight * 0.2);
        } else {
            layoutParams.height = 0;
        }
        ivActivity.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error( R.color.transparent)
                .into(ivActivity);
    }

    private void bindContentView(BaseViewHolder helper, MyInfoBean bean) {
        // Content rows show the badge only when numContent is above 0. The trailing "查看全部" text
        // appears only for the entry with id 4.
        helper.setText(R.id.tvContent,bean.title);
        helper.setVisible(R.id.numContent,bean.numContent > 0);
        helper.setText(R.id.numContent,bean.numContent + "");
        helper.setText(R.id.rightContent,bean.id == 4 ? "查看全部" : "");
    }

    /**
     * Rebinds just the first row whose id is 11, so the views that read VipInfoManager pick up new
     * values without a full refresh. An empty list is a no-op.
     */
    public void updateVipItem() {
        List<MyInfoBean> datas = getData();
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }

        for (int i = 0; i < datas.size(); i++) {
            MyInfoBean myInfoBean = datas.get(i);
            if (myInfoBean.id == 11) {
                notifyItemChanged(i);
                break;
            }
        }
    }
    /**
     * Returns true when there is no level-99 entry or its expire time is 0. Otherwise it compares
     * the whole days from now to expiry against snResult.getShowDay(). For example, 5 days left
     * with showDay 7 gives true, and 10 days left gives false.
     */
    public boolean isCanCzVip(TestSnResult snResult){
        VipInfoBean.VipExpireListBean vipTypeBean = VipInfoManager.getInstance().getVipExpireListBeanByVipLevel(99);
        if(vipTypeBean == null || vipTypeBean.getExpireTime() == 0){
            return true;
        }else{
            long showDay = TimeUtils.getTimeSpanByNow(vipTypeBean.getExpireTime(), TimeConstants.DAY);
            return showDay <= snResult.getShowDay();
        }
    }
}
