/*
 * Binds audio albums into square cover tiles whose side is 44.8% of the app screen width, computed
 * once in the constructor. Each bind loads the cover, sets the title, sizes the cover container
 * and then applies the selection look in checkAnims. When an item's isCheck is true, its tile gets
 * an orange stroke, a tint and a playing Lottie animation. Changing selection therefore means
 * flipping isCheck and notifying the adapter. The animation is parsed from assets once and kept in
 * LottieCompositionCache under its asset path, so adapters that use the same path share it.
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

public class MoreItem2Adapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {
    /**
     * 375 is only the initial value; the constructor replaces it with the real screen width.
     */
    private int screenWidth=375;
    private String animationFileName = "anim_audio_play/data.json";
    private int template2Width = 0;
    public MoreItem2Adapter() {
        super(R.layout.item_more2a4item_layout);
        screenWidth = ScreenUtils.getAppScreenWidth();
        // A 1080 px wide screen gives 1080 * 0.448 = 483.84, truncated to 483 px.
        template2Width= (int) (screenWidth*0.448);

        // fromAssetSync parses on the calling thread. Doing it here means later binds normally
        // find the composition already cached.
        if (LottieCompositionCache.getInstance().get(animationFileName) == null) {
            LottieResult<LottieComposition> composition = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance().put(animationFileName, composition.getValue());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioAlbumInfoBean item) {
        ShapeableImageView iv_albumlist = holder.getView(R.id.ivCover);
        LottieAnimationView audio_anim = (LottieAnimationView) holder.getView(R.id.audio_anim);
        Glide.with(mContext)
                .load(item.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(iv_albumlist);

        holder.setText(R.id.tv_name, item.title);



        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.sRelCover);
        // Width and height both get template2Width, so the cover container is always square
        // regardless of the layout file.
        ViewGroup.LayoutParams params1 = rl_content.getLayoutParams();
        params1.width = template2Width;
        params1.height = template2Width;
        rl_content.setLayoutParams(params1);

        // The selection state is reapplied on every bind because holders are recycled between
        // albums.
        checkAnims(iv_albumlist, audio_anim, item);

        holder.addOnClickListener(R.id.iv_albumlist);
        // A new touch listener is set on every bind, replacing the one left on the recycled view.
        holder.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.87f) {
            @Override
            public boolean onTouchScale(View v, MotionEvent ev) {
                return false;
            }
        });

    }
    /**
     * Both branches set the stroke, the animation, the visibility and the colour filter, so a
     * recycled tile never keeps the previous album's selection look. The cache is checked again
     * because the entry may no longer be present, for example after being evicted since
     * construction.
     */
    private void checkAnims(ShapeableImageView ivCover, LottieAnimationView audioAnim, AudioAlbumInfoBean item) {
        ivCover.setVisibility(View.VISIBLE);
        if (LottieCompositionCache.getInstance().get(animationFileName) == null) {
            LottieResult<LottieComposition> composition = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance().put(animationFileName, composition.getValue());
        }
        audioAnim.setComposition(LottieCompositionCache.getInstance().get(animationFileName));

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
    }
}
