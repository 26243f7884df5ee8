/*
 * Renders sectioned album lists with two card layouts. Template 1 is a wide cover card with no
 * title, and template 2 is a square card with a title under the cover. Header entries show a
 * caption and collapse when it is empty. Both templates highlight an item whose isCheck flag is
 * set with a stroke, a tint and a looping play animation, and reset all three otherwise.
 * startAnimal and stopAnimal do the animation work on the UI thread. Image sizes are converted
 * from dp to pixels once in the constructor.
 */
package com.sylera.her.audio.ui.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sylera.her.audio.R;
import com.sylera.her.audio.model.MusicSectionEntity;
import com.sylera.her.audio.util.OnTouchScaleListener;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class MusicListAdapter extends BaseSectionMultiItemQuickAdapter<MusicSectionEntity, BaseViewHolder> {
    /**
     * Template sizes in pixels, passed to Glide's override so each cover is decoded at its card
     * size rather than at full source resolution.
     */
    private int template1Width;
    private int template1Height;
    private int template2Width;
    private int template2Height;

    public MusicListAdapter() {
        // Passes null as the initial data; type 1 and type 2 map to the two card layouts, and any
        // other type has no layout registered here.
        super(R.layout.item_music_header, null);
        addItemType(1, R.layout.item_audio_album_template_1);
        addItemType(2, R.layout.item_audio_album_template_2);
        // Template 1 is 360x228dp. Template 2 is square: its width reuses the 174dp height.
        template1Width = SizeUtils.dp2px(360);
        template1Height = SizeUtils.dp2px(228);
        template2Height = SizeUtils.dp2px(174);
        template2Width = template2Height;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, MusicSectionEntity item) {
        // Null captions become "" so setText is safe, and the next line then hides the header view
        // for empty captions.
        if (TextUtils.isEmpty(item.header))
            item.header = "";
        holder.setText(R.id.tv_header, item.header);
        holder.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicSectionEntity item) {
        int itemType = item.getItemType();
        // Dispatches on the entry's item type; types other than 1 and 2 fall through and bind
        // nothing.
        switch (itemType) {
            case 1:
                bindTemplate1(holder, item);
                break;
            case 2:
                bindTemplate2(holder, item);
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder helper, MusicSectionEntity item) {
        ShapeableImageView imageView = helper.getView(R.id.iv_image);
        LottieAnimationView animation = helper.getView(R.id.audio_anim);
        imageView.setVisibility(View.VISIBLE);
        // Every checked-state change has a matching reset in the else branch, because recycled
        // holders keep the stroke, the color filter and the animation state from their last item.
        if (item.t.isCheck) {
            imageView.setStrokeColorResource(R.color.color_ff9c00);
            startAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.category_select_item_color));
        } else {
            imageView.setStrokeColorResource(R.color.transparent);
            stopAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.transparent));
        }
        // The cover loads at the wide template size. A failed load shows the default cover image,
        // unlike template 2, which falls back to a color.
        Glide.with(mContext)
                .load(item.t.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.mipmap.ic_default_cover)
                .override(template1Width, template1Height)
                .into(imageView);
        // Setting the listener on each bind replaces the previous one on the recycled item_root
        // view.
        helper.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.97f) {
            @Override
            public boolean onTouchScale(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Same highlight logic as template 1, but this card also sets the title text and loads a
     * square cover with a color fallback on error.
     */
    private void bindTemplate2(BaseViewHolder helper, MusicSectionEntity item) {
        ShapeableImageView imageView = helper.getView(R.id.iv_image);
        LottieAnimationView animation = helper.getView(R.id.audio_anim);
        imageView.setVisibility(View.VISIBLE);
        if (item.t.isCheck) {
            imageView.setStrokeColorResource(R.color.color_ff9c00);
            startAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.category_select_item_color));
        } else {
            imageView.setStrokeColorResource(R.color.transparent);
            stopAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.transparent));
        }
        helper.setText(R.id.tv_name, item.t.title);
        Glide.with(mContext)
                .load(item.t.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .override(template2Width, template2Height)
                .into(imageView);
        helper.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.97f) {
            @Override
            public boolean onTouchScale(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * If the view is already visible and animating, the running loop is kept, so rebinding a
     * checked card does not reset it. Otherwise the asset is reloaded and plays back and forth
     * without end.
     */
    private void startAnimal(LottieAnimationView animation) {
        ThreadUtils.runOnUiThread(() -> {
            if (animation.getVisibility() == View.VISIBLE && animation.isAnimating()) {
                return;
            }
            animation.setVisibility(View.VISIBLE);
            animation.cancelAnimation();
            animation.setAnimation("anim_audio_play/data.json");
            animation.setImageAssetsFolder(null);
            animation.setRepeatMode(LottieDrawable.REVERSE);
            animation.setRepeatCount(LottieDrawable.INFINITE);
            animation.playAnimation();
        });
    }

    /**
     * Cancels the animation and sets the view to GONE, so it takes no space in unchecked cards.
     * Public so callers can stop an animation outside a bind.
     */
    public void stopAnimal(LottieAnimationView animation) {
        ThreadUtils.runOnUiThread(() -> {
            animation.cancelAnimation();
            animation.setVisibility(View.GONE);
        });
    }
}
