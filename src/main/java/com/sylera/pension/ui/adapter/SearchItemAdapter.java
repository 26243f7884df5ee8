/*
 * Flat-list album row: each AudioAlbumInfoBean gets a cover image, a title, and a child-click
 * target on the album-list icon. It also gets a looping play animation that is shown only while
 * isCheck is true. Animation changes are posted to the UI thread, and an animation already playing
 * on a visible view is left running so that rebinding does not restart it.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchItemAdapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {

    public SearchItemAdapter() {
        super(R.layout.item_search_single_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumInfoBean item) {
        helper.addOnClickListener(R.id.iv_albumlist);
        ImageView ivCover = helper.getView(R.id.ivCover);

        // Caches all image variants on disk. A transparent placeholder shows while the image loads
        // and a solid colour shows if loading fails.
        Glide.with(mContext)
                .load(item.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92) // 出错显示图片
                .into(ivCover);

        LottieAnimationView audioAnim1 = helper.getView(R.id.audioAnim1);
        if( item.isCheck ){
            startAnimal(audioAnim1);
        }else {
            stopAnimal(audioAnim1);
        }
        helper.setText(R.id.tvTitle, ""+item.title);
    }

    /**
     * 开启播放动画
     */
    private void startAnimal(LottieAnimationView animationView) {
        ThreadUtils.runOnUiThread(() -> {
            // The view is already visible and animating, so return without resetting the running
            // loop.
            if (animationView.getVisibility() == View.VISIBLE && animationView.isAnimating()) {
                return;
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.cancelAnimation();
            animationView.setAnimation("anim_audio_play/data.json");
            animationView.setImageAssetsFolder(null);
            animationView.setRepeatMode(LottieDrawable.REVERSE);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        });
    }

    /**
     * Public, so the hosting screen can stop a row's animation directly. It cancels the animation
     * and then hides the view with GONE.
     */
    public void stopAnimal(LottieAnimationView animationView){
        ThreadUtils.runOnUiThread(()->{
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        });
    }

}
