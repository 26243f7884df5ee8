/*
 * Drives a step-ranking list with three row layouts chosen by each item's getItemType value. Type
 * 0 uses an empty layout and gets no binding. Type 1 is the header with the current user's step
 * count and avatar, plus links to the exercise and add-contacts screens. Type 2 is a contact row
 * that shows either what the person is doing or, when that text is empty, their step count.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.StepRankResult;
import com.sylera.pension.ui.activity.AddContactsActivity;
import com.sylera.pension.ui.activity.ExerciseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class CircleTopAdapter extends BaseMultiItemQuickAdapter<StepRankResult.ListBean, BaseViewHolder> {

    public CircleTopAdapter(List<StepRankResult.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_circle_empty_layout);
        addItemType(1, R.layout.item_circletop_common_layout);
        addItemType(2, R.layout.item_circletop_user_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepRankResult.ListBean item) {
        int type = item.getItemType();
        // Type 0 and any unknown type fall through, leaving the inflated layout as it is.
        switch (type) {
            case 1:
                binCommonView(helper, item);
                break;
            case 2:
                bindUserView(helper, item);
                break;
        }

    }

    /**
     * 默认顶部
     */
    private void binCommonView(BaseViewHolder helper, StepRankResult.ListBean item) {
        View linItemPhb = helper.getView(R.id.linItemPhb);
        View linAddUser = helper.getView(R.id.linAddUser);
        // Listeners are set on every bind; on a recycled view the new ones simply replace the old.
        linItemPhb.setOnClickListener(v -> ActivityUtils.startActivity(ExerciseActivity.class));
        linAddUser.setOnClickListener(v -> ActivityUtils.startActivity(AddContactsActivity.class));
        TextView tvMyStep = (TextView) helper.getView(R.id.tvMyStep);
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        // The concatenation turns the number into text, since setText with an int would be read as
        // a string resource id.
        tvMyStep.setText("" + item.todayStep);
        GlideUtils.setImage(iv_head.getContext(), iv_head, item.avatar, R.drawable.transparent);
    }

    /**
     * 绑定 正在做的事情（消息文字）
     */
    private void bindUserView(BaseViewHolder helper, StepRankResult.ListBean item) {
        View linDoingView = helper.getView(R.id.linDoingView);
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        TextView tvContent = (TextView) helper.getView(R.id.tvContent);
        TextView tvDesc = (TextView) helper.getView(R.id.tvDesc);

        // One emptiness test drives three views: empty doingBehaviorContent hides the doing block,
        // shows tvDesc and puts todayStep in tvContent, while non-empty text does the reverse.
        linDoingView.setVisibility(StringUtils.isEmpty(item.doingBehaviorContent) ? View.GONE : View.VISIBLE);


        // Selecting and focusing the text view is what lets a marquee ellipsize set in the layout
        // keep scrolling long text.
        tvContent.setSelected(true);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(true);
        tvContent.setText(StringUtils.isEmpty(item.doingBehaviorContent) ? "" + item.todayStep : "" + item.doingBehaviorContent);
        tvDesc.setVisibility(StringUtils.isEmpty(item.doingBehaviorContent) ? View.VISIBLE : View.GONE);

        GlideUtils.setImage(iv_head.getContext(), iv_head, item.avatar, R.drawable.transparent);
        //备注名：用户昵称
        helper.setText(R.id.tv_name,  StringUtils.isEmpty(item.remark) ? "" + item.nick : item.remark);

    }

}
