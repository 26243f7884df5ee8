/*
 * Binds audio albums into sleep-style cards whose content area is 43.2% of the app screen width
 * tall. Each bind first sets the touch listener and card height. It then sets the cached Lottie
 * composition and applies the selection look from item.isCheck: a selected card gets an orange
 * stroke, a tint and a playing animation, while an unselected card is reset. Finally it sets the
 * title and loads the centre-cropped cover. The animation composition is parsed once from assets
 * and shared through LottieCompositionCache under its asset path.
 */
package com.sylera.pension.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.util.OnTouchScaleListener;
import com.sylera.pension.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrotec.common.ApplicationUtils;

public class MoreItem3Adapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {
    private int screenWidth=375;
    private int template2Width = 0;
    private int template2Height = 0;
    private String animationFileName = "anim_audio_play/data.json";

    public MoreItem3Adapter() {
        super(R.layout.item_more_album_sleep);
        screenWidth = ScreenUtils.getAppScreenWidth();
        template2Width = (int) (screenWidth*0.619);
        // On a 1080 px screen these give 668 px and 806 px after truncation.
        template2Height= (int) (screenWidth*0.747);

        // The synchronous parse happens once at construction, so binds normally reuse the cached
        // composition.
        if (LottieCompositionCache.getInstance().get(animationFileName) == null) {
            LottieResult<LottieComposition> composition = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance().put(animationFileName, composition.getValue());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioAlbumInfoBean item) {
        bindTemplate3(holder, item);
        holder.addOnClickListener(R.id.iv_albumlist);
    }
    private void bindTemplate3(BaseViewHolder holder, AudioAlbumInfoBean item) {
        ShapeableImageView ivCover = holder.getView(R.id.iv_image);
        LottieAnimationView audioAnim = (LottieAnimationView) holder.getView(R.id.audio_anim);
        // A fresh listener replaces the one from the recycled holder on every bind.
        holder.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.97f) {
            @Override
            public boolean onTouchScale(View v, MotionEvent ev) {
                return false;
            }
        });

        //卡片内容
        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.relItem);
        ViewGroup.LayoutParams params1 = rl_content.getLayoutParams();
        // Only the height is forced, so the width comes from the layout. A 1080 px screen gives
        // 1080 * 0.432 = 466.56, truncated to 466 px.
        params1.height = (int)(screenWidth*0.432);
        rl_content.setLayoutParams(params1);

        // The entry is checked again because it may have left the cache since the constructor ran.
        if (LottieCompositionCache.getInstance().get(animationFileName) == null) {
            LottieResult<LottieComposition> composition = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance().put(animationFileName, composition.getValue());
        }
        audioAnim.setComposition(LottieCompositionCache.getInstance().get(animationFileName));

        ivCover.setVisibility(View.VISIBLE);
        // Every property is set in both branches so recycled cards drop the previous album's
        // selection styling.
        if (item.isCheck) {
            ivCover.setStrokeColorResource(R.color.color_ff9c00);
            audioAnim.playAnimation();
            audioAnim.setVisibility(View.VISIBLE);
            ivCover.setColorFilter(ivCover.getContext().getResources().getColor(R.color.category_select_item_color));
        } else {
            ivCover.setStrokeColorResource(R.color.transparent);
            audioAnim.cancelAnimation();
            audioAnim.setVisibility(View.GONE);
            ivCover.setColorFilter(ivCover.getContext().getResources().getColor(R.color.transparent));
        }
        holder.setText(R.id.tv_name, item.title);
        // centerCrop fills the cover without distortion. A failed load shows the default sleep
        // background instead of a colour.
        Glide.with(mContext)
                .load(item.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .centerCrop()
                .error(R.mipmap.bg_sleep_default)
                .into(ivCover);
        holder.addOnClickListener(R.id.iv_albumlist);
    }
}
