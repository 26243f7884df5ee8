/*
 * Binds consultation service cards (ServiceBean) to item_doctortype_layout, sizing each card from
 * the screen width and choosing its price and quota text. Type 2 and type 3 services read their
 * monthly limits from the configuration held by UserManager. A limit from 1 to 999998 makes the
 * tvDuration line visible, and that visibility then selects which of two text schemes the card
 * uses. getItemByType finds the first loaded service of a given type.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.OnsiteServiceResult.ServiceBean;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class DoctorTypeListAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    /**
     * 500 holds only until the constructor reads the real app screen width, and convert reads the
     * width again on every bind.
     */
    int appScreenWidth = 500;

    public DoctorTypeListAdapter() {
        super(R.layout.item_doctortype_layout);
        appScreenWidth = ScreenUtils.getAppScreenWidth();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ServiceBean item) {
        // relBtnWz and tvQuota report clicks to the adapter's child click listener.
        helper.addOnClickListener(R.id.relBtnWz, R.id.tvQuota);
        ImageView ivCover = helper.getView(R.id.ivCover);
        if(item != null && !StringUtils.isEmpty(item.imgUrl)){
            GlideUtils.setImage(ivCover.getContext(), ivCover, item.imgUrl, R.drawable.transparent);
        }else{
            GlideUtils.setImage(ivCover.getContext(), ivCover, "", R.drawable.transparent);
        }

        appScreenWidth = ScreenUtils.getAppScreenWidth();

        RelativeLayout relContent = helper.getView(R.id.relContent);
        ViewGroup.LayoutParams layoutParams = relContent.getLayoutParams();
        // The card height is 88% of the app screen width, truncated to int; a width of 1080 px
        // gives 950 px (1080 × 0.88 = 950.4).
        layoutParams.height = (int)(appScreenWidth * 0.88);
        relContent.setLayoutParams(layoutParams);

        TextView tvDuration = helper.getView(R.id.tvDuration);
        TextView tvQuota = helper.getView(R.id.tvQuota);
        TextView tvContent = helper.getView(R.id.tvContent);
        TextView tvPrice = helper.getView(R.id.tvPrice);

        TestSnResult configuration = UserManager.getInstance().getConfigInfo();
        if(configuration != null){
            //如果大于1, 则表示限制使用次数
            if(item.type == 2){
                // The limit line is visible only for limits from 1 to 999998. A limit of 0 or of
                // 999999 and above hides it, and so does any type other than 2 or 3.
                tvDuration.setVisibility(configuration.getDoctorLimit() <999999 && configuration.getDoctorLimit()>=1?View.VISIBLE:View.GONE);
            }else if(item.type == 3){
                tvDuration.setVisibility(configuration.getConsultationLimit() <999999 && configuration.getConsultationLimit()>=1?View.VISIBLE:View.GONE);
            }else{
                tvDuration.setVisibility(View.GONE);
            }
        }else{
            // Without configuration the quota line is hidden for every type.
            tvDuration.setVisibility(View.GONE);
        }

        // All text views are reset before the branches below, so a recycled card starts from a
        // known state.
        tvContent.setText("立即咨询");
        tvQuota.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvPrice.setText("");
        tvQuota.setText("");
        // A visible limit line means a counted monthly quota. A hidden one leads to the shop,
        // link, unlimited or pay-per-use texts.
        if(tvDuration.getVisibility() == View.VISIBLE) {
            if (item.getQuota() > 0) {//剩余次数大于0次数
                // With quota left, for example getQuota() of 3, tvPrice reads 本月还剩3次 and tvQuota
                // stays hidden.
                tvPrice.setText("本月还剩" + item.getQuota() + "次");
                tvQuota.setText("");
                tvPrice.setVisibility(View.VISIBLE);
                tvQuota.setVisibility(View.GONE);
            } else {//否则，剩余次数为0
                String num1 = "本月";
                int k = 0;
                if (item.type == 2) {
                    // configuration is non-null here, since tvDuration is only made visible inside
                    // the non-null branch.
                    k = configuration.getDoctorLimit();
                } else if (item.type == 3) {
                    k = configuration.getConsultationLimit();
                }
                // With the quota used up, a doctor limit of 5 and a priceYuan of 30, tvQuota reads
                // 本月5次已用完 and tvPrice reads 30元/次, and both are shown. k stays 0 only for types
                // other than 2 and 3, and those never reach this branch because their limit line
                // is hidden.
                num1 += k;
                num1 += "次已用完";
                String num3 = item.priceYuan + "元/次";
                tvQuota.setText(num1);
                tvPrice.setText(num3);
                tvPrice.setVisibility(View.VISIBLE);
                tvQuota.setVisibility(View.VISIBLE);
            }
        }else{//如果tvDuration为隐藏
            // isShop and then a non-empty url are checked before the quota, and both hide the
            // price and quota texts.
            if (item.isShop) {
                tvContent.setText("立即咨询");
                tvPrice.setText("");
                tvQuota.setText("");
                tvPrice.setVisibility(View.GONE);
                tvQuota.setVisibility(View.GONE);
            }else if(!StringUtils.isEmpty(item.url)) {
                tvContent.setText("立即咨询");
                tvPrice.setText("");
                tvQuota.setText("");
                tvPrice.setVisibility(View.GONE);
                tvQuota.setVisibility(View.GONE);
            } else if (item.getQuota() > 0) {//剩余次数大于0次数
                tvContent.setText("立即咨询");
                tvPrice.setText("不限次");
                tvQuota.setText("");
                tvPrice.setVisibility(View.VISIBLE);
                tvQuota.setVisibility(View.GONE);
            } else {//否则，剩余次数为0
                tvContent.setText("立即咨询");
                // Otherwise only the per-use price is shown.
                String num3 = item.priceYuan + "元/次";
                tvQuota.setText("");
                tvPrice.setText(num3);
                tvPrice.setVisibility(View.VISIBLE);
                tvQuota.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the first loaded service whose type matches, or null when the list is empty or
     * nothing matches.
     */
    public ServiceBean getItemByType(int type){
        List<ServiceBean> alldata = getData();
        if(!CollectionUtils.isEmpty(alldata)){
            for(ServiceBean indata : alldata){
                if(indata.type == type){
                    return indata;
                }
            }
        }
        return null;
    }
}
