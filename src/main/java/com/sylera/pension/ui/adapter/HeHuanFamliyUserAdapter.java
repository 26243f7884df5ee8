/*
 * Binds family member rows. Valid entries show avatar, name, invite date and a blurred copy of the
 * avatar as background, and invalid entries show an add placeholder with a local drawable. Any
 * exception thrown during binding is caught and dropped, leaving that row partly bound.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.HhFamliyUserChildBean;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrotec.common.util.GlideUtils;

public class HeHuanFamliyUserAdapter extends BaseQuickAdapter<HhFamliyUserChildBean, BaseViewHolder> {
    public HeHuanFamliyUserAdapter() {
        super(R.layout.item_he_huan_famliy_user_item_layout);
    }
    @Override
    protected void convert(BaseViewHolder helper, HhFamliyUserChildBean item) {
        try{
            helper.addOnClickListener(R.id.tvAddUser);
            helper.addOnClickListener(R.id.right_remove_tv);

            ShapeableImageView iv_header = helper.getView(R.id.user_avator);
            TextView tvname = helper.getView(R.id.invite_name);
            TextView tvinviteTime = helper.getView(R.id.invite_time);
            GlideUtils.setImage(iv_header.getContext(), iv_header, item.avatar, R.drawable.transparent);
            tvname.setText(item.name);
            // createTime is taken as epoch milliseconds and formatted as year/month/day.
            tvinviteTime.setText("邀请时间:" + TimeUtils.millis2String(item.createTime, "yyyy/MM/dd"));
            // linAdd is visible only for invalid entries, and linUser only for valid ones.
            helper.setGone(R.id.linAdd, item.isValidData ? false : true);
            helper.setGone(R.id.linUser, item.isValidData);

            ImageView bgHead = helper.getView(R.id.bgHead);
            if (item.isValidData) {
                Glide.with(bgHead.getContext()).asBitmap().load(item.avatar).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The loaded avatar is scaled to 0.3 and blurred with radius 20 before it
                        // fills the background.
                        Bitmap bitmap = ImageUtils.fastBlur(resource, 0.3f, 20);
                        bgHead.setImageBitmap(bitmap);
                    }
                });
            } else {
                // resounceId must name a drawable resource for placeholder entries.
                bgHead.setImageResource(item.resounceId);
            }
        }catch (Exception e){

        }

    }


}
