/*
 * Shows a sectioned album list. Section-header entries get the header layout with their text;
 * entries of item type 1 get a cover image, a title and a looping play animation that runs only
 * while the album's isCheck flag is set. Both animation helpers post their work to the UI thread.
 * startAnimal leaves an animation that is already playing alone, so rebinding the same row does
 * not restart it.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.sylera.pension.model.section.Album1SectionEntity;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecommendAdapter extends BaseSectionMultiItemQuickAdapter<Album1SectionEntity, BaseViewHolder> {

    public RecommendAdapter() {
        // No initial data is passed; the list is supplied later through the base adapter's data
        // methods.
        super(R.layout.item_moreitem_header, null);
        // 绑定view的类型
        addItemType(1, R.layout.item_search_single_layout);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Album1SectionEntity item) {
        // A null header is stored back as "" so setText receives a string. setGone then hides the
        // header (GONE) when it is empty and shows it otherwise.
        if(TextUtils.isEmpty(item.header)){
            item.header = "";
        }
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, Album1SectionEntity item) {

        // Only item type 1 is bound; other content types keep their layout as inflated.
        if(item.getItemType() == 1){
            bindTemplate1(helper,item);
        }
    }



    //模板1的UI赋值
    private void bindTemplate1(BaseViewHolder helper, Album1SectionEntity item) {
        // Registers the album-list icon as a child click target, so taps on it reach the adapter's
        // item-child click listener rather than the row click.
        helper.addOnClickListener(R.id.iv_albumlist);
        ImageView ivCover = helper.getView(R.id.ivCover);

        Glide.with(mContext)
                .load(item.t.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92) // 出错显示图片
                .into(ivCover);

        LottieAnimationView audioAnim1 = helper.getView(R.id.audioAnim1);
        if( item.t.isCheck ){
            startAnimal(audioAnim1);
        }else {
            stopAnimal(audioAnim1);
        }
        helper.setText(R.id.tvTitle, ""+item.t.title);
    }


    /**
     * 开启播放动画
     */
    private void startAnimal(LottieAnimationView animationView) {
        ThreadUtils.runOnUiThread(() -> {
            // Returning here keeps an animation already running on a visible view from being
            // cancelled and restarted on every rebind.
            if (animationView.getVisibility() == View.VISIBLE && animationView.isAnimating()) {
                return;
            }
            animationView.setVisibility(View.VISIBLE);
            // Cancelling before swapping the animation source makes the new asset start from its
            // first frame.
            animationView.cancelAnimation();
            animationView.setAnimation("anim_audio_play/data.json");
            animationView.setImageAssetsFolder(null);
            animationView.setRepeatMode(LottieDrawable.REVERSE);
            // REVERSE with INFINITE repeats plays the animation forwards, then backwards, without
            // end until stopAnimal cancels it.
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        });
    }

    public void stopAnimal(LottieAnimationView animationView){
        ThreadUtils.runOnUiThread(()->{
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        });
    }

}
