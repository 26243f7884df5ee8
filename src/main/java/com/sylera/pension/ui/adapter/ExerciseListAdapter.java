/*
 * Binds a step-exercise screen whose list mixes two row kinds. Type 0 is a header with the user's
 * steps against a target, derived time and distance, a like count and a location label. Type 1 is
 * a friend ranking row with a rank badge, nickname, today's steps and like state. convert
 * dispatches on the item type. The header takes adapter position 0, so ranking rows start at
 * position 1, and rank badges and numbers are read straight from the adapter position.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.ExerciseBean;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.view.arcseekbar.ArcSeekBar;
import com.noober.background.view.BLRelativeLayout;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;

import java.util.List;

public class ExerciseListAdapter extends BaseMultiItemQuickAdapter<ExerciseBean, BaseViewHolder> {
    /**
     * Taken once from UserManager in the constructor, so later changes to the signed-in user are
     * not picked up by this adapter.
     */
    UserInfo userInfo;
    public ExerciseListAdapter(List<ExerciseBean> data) {
        super(data);
        userInfo = UserManager.getInstance().getUserInfo();
        // Type 0 maps to the header layout and type 1 to the ranking row; no other type has a
        // layout registered.
        addItemType(0, R.layout.exerciser_top_layout);
        addItemType(1, R.layout.item_exercise1_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExerciseBean item) {
        // Only types 0 and 1 are bound; an item with any other type is left as inflated.
        switch (item.getItemType()){
            case 0:
                bindView1(helper,item);
                break;
            case 1:
                bindView2(helper,item);
                break;
        }
    }
    private void bindView1(BaseViewHolder helper,ExerciseBean item){
        // These clicks reach the host through the adapter's child-click listener, not through item
        // clicks.
        helper.addOnClickListener(R.id.tvMbIcon);
        helper.addOnClickListener(R.id.location_tv);
        ArcSeekBar arcSeekBar = helper.getView(R.id.arcSeekBar);
        helper.setText(R.id.tvTargetStep, "" + item.targetStep);
        // Zero or negative step counts skip the CommonUtils calculations and show literal zeros
        // with an empty arc.
        if (item.steps <= 0) {
            arcSeekBar.setProgress(0);
            helper.setText(R.id.tvSteps, "0");
            helper.setText(R.id.tvTime, "0");
            helper.setText(R.id.tvcountKm, "0");
        } else {
            // Progress comes from CommonUtils.stepLv using both steps and target, while time and
            // distance are derived from steps alone.
            arcSeekBar.setProgress(CommonUtils.stepLv(item.steps, item.targetStep));
            helper.setText(R.id.tvSteps, "" + item.steps);
            helper.setText(R.id.tvTime, CommonUtils.countTotalTime(item.steps));
            helper.setText(R.id.tvcountKm, CommonUtils.countTotalKM(item.steps));
        }
        helper.setText(R.id.tvcountLike, "" + item.praiseCount);
        // The label shows the last known area-of-interest name only when location permission is
        // granted, a cached location exists and its AOI name is non-null; each other case falls
        // back to the same prompt asking the user to turn on location.
        boolean isgranted = PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK);
        if (isgranted) {
            AMapLocation aMapLocation = LocationUtils.getLastKnownLocation();
            if (aMapLocation != null) {
                if (aMapLocation.getAoiName() != null) {
                    helper.setText(R.id.location_tv, aMapLocation.getAoiName());
                } else {
                    helper.setText(R.id.location_tv, "定位服务未开启 去开启");
                }
            } else {
                helper.setText(R.id.location_tv, "定位服务未开启 去开启");
            }
        } else {
            helper.setText(R.id.location_tv, "定位服务未开启 去开启");
        }
    }

    private void bindView2(BaseViewHolder helper,ExerciseBean item){
        helper.addOnClickListener(R.id.like_img);
        BLRelativeLayout rootView = helper.getView(R.id.root_view);
        View bottomView = helper.getView(R.id.bottom_view);
        ImageView phImg = helper.getView(R.id.ph_img);
        TextView phTv = helper.getView(R.id.ph_tv);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView stepTv = helper.getView(R.id.step_tv);
        TextView likeTv = helper.getView(R.id.like_tv);
        ImageView likeImg = helper.getView(R.id.like_img);
        // Position 1, the top-ranked friend, gets the selected background state.
        rootView.setSelected(helper.getAdapterPosition()==1);
        // The divider is hidden on the last row; the header counts in the data.
        bottomView.setVisibility(helper.getAdapterPosition()== getData().size() - 1? View.GONE:View.VISIBLE);

        // Positions 1 to 3 show medal images instead of a number; from position 4 on, the text is
        // the adapter position itself, e.g. position 4 shows "4", which equals the rank because
        // the header holds position 0.
        if(helper.getAdapterPosition()==1){
            phImg.setVisibility(View.VISIBLE);
            phTv.setVisibility(View.GONE);
            phImg.setImageResource(R.drawable.item_exercise1_layout_item_1);
        }else if(helper.getAdapterPosition()==2){
            phImg.setVisibility(View.VISIBLE);
            phTv.setVisibility(View.GONE);
            phImg.setImageResource(R.drawable.item_exercise1_layout_item_2);
        }else if(helper.getAdapterPosition()==3){
            phImg.setVisibility(View.VISIBLE);
            phTv.setVisibility(View.GONE);
            phImg.setImageResource(R.drawable.item_exercise1_layout_item_3);
        }else{
            phImg.setVisibility(View.GONE);
            phTv.setVisibility(View.VISIBLE);
            phTv.setText(""+helper.getAdapterPosition());
        }
        // Ranking rows read everything from item.bean, so it must be non-null for type 1 items.
        nameTv.setText(item.bean.friendNick);
        stepTv.setText(""+item.bean.todayStep);
        likeTv.setText(""+item.bean.praiseCount);
        // The heart icon follows bean.praise, and the count beside it is set separately from
        // bean.praiseCount.
        if(item.bean.praise){
            likeImg.setImageResource(R.drawable.ic_exercise_love);
        }else{
            likeImg.setImageResource(R.drawable.ic_exercise_no_love);
        }
    }

}
