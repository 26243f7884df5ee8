/*
 * Renders album cards with a title and a cover image scaled to a square size. A checked item,
 * marked by isCheck, gets a highlight stroke, a tint and a looping play animation; unchecked items
 * have all three reset. startAnimal and stopAnimal do their view work on the UI thread, and
 * convert applies one state or the other on every bind.
 */
package com.sylera.her.audio.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sylera.her.audio.R;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.util.OnTouchScaleListener;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class AudioTagResultListAdapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {
    /**
     * 174dp converted to pixels once in the constructor. It is used for both width and height in
     * the Glide override, so covers are decoded as squares at that size.
     */
    private int itemWidth;

    public AudioTagResultListAdapter() {
        super(R.layout.item_music_content);
        itemWidth = SizeUtils.dp2px(174);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumInfoBean item) {
        ShapeableImageView imageView = helper.getView(R.id.iv_image);
        LottieAnimationView animation = helper.getView(R.id.audio_anim);
        // Visibility is set on every bind, so a recycled row always shows its image whatever state
        // the view was last left in.
        imageView.setVisibility(View.VISIBLE);
        // The stroke, the animation and the color filter all change together. The else branch must
        // undo each one, or a reused row would keep the previous item's highlight.
        if (item.isCheck) {
            imageView.setStrokeColorResource(R.color.color_ff9c00);
            startAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.category_select_item_color));
        } else {
            imageView.setStrokeColorResource(R.color.transparent);
            stopAnimal(animation);
            imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.transparent));
        }
        helper.setText(R.id.tv_name, item.title);
        // DiskCacheStrategy.ALL keeps both the source image and the resized one on disk. The
        // transparent placeholder shows while loading, and the error color fills the card if the
        // URL fails.
        Glide.with(mContext)
                .load(item.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .override(itemWidth, itemWidth)
                .into(imageView);
        helper.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.97f) {
            @Override
            public boolean onTouchScale(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Returns early when the animation is already visible and running, so repeated binds of a
     * checked row do not restart it. Otherwise it loads the asset and loops it back and forth
     * forever.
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
     * Cancels the animation and removes the view from layout. Public so callers can stop a row's
     * animation outside a bind.
     */
    public void stopAnimal(LottieAnimationView animation) {
        ThreadUtils.runOnUiThread(() -> {
            animation.cancelAnimation();
            animation.setVisibility(View.GONE);
        });
    }
}
