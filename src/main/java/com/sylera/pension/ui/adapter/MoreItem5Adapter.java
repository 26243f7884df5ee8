/*
 * Binds audio albums into horizontal rows that are 90.4% of the app screen width wide and 23.5% of
 * it tall. Each row has a square cover whose side equals the row height. Both sizes are computed
 * once in the constructor. Each bind loads the cover, sets the title and description, sizes the
 * row and the cover, and then applies the selection look from item.isCheck. A selected row gets an
 * orange stroke, a tint and a playing Lottie animation; otherwise these are cleared. The animation
 * is parsed once from assets and shared through LottieCompositionCache under its asset path.
 */
package com.sylera.pension.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class MoreItem5Adapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {
    private int screenWidth=375;
    private int template2Width = 0;
    private int template2Height = 0;
    private String animationFileName = "anim_audio_play/data.json";
    public MoreItem5Adapter() {
        super(R.layout.item_more5item_layout);
        screenWidth = ScreenUtils.getAppScreenWidth();
        // A 1080 px screen gives 976 px for the width (976.32 truncated) and 253 px for the height
        // (253.8 truncated).
        template2Width = (int) (ScreenUtils.getAppScreenWidth()*0.904);
        template2Height= (int) (ScreenUtils.getAppScreenWidth()*0.235);

        // Parsing synchronously here lets binds reuse the cached composition instead of reading
        // the asset each time.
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

        holder.setText(R.id.tvTitle, item.title);
        holder.setText(R.id.tvDesc, item.content);


        // Width and height are both forced, so the layout's own row size is overridden.
        LinearLayout rl_root = (LinearLayout) holder.getView(R.id.sRelRoot);
        ViewGroup.LayoutParams params0 = rl_root.getLayoutParams();
        params0.width = template2Width;
        params0.height = template2Height;
        rl_root.setLayoutParams(params0);

        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.sRelCover);
        ViewGroup.LayoutParams params1 = rl_content.getLayoutParams();
        // Using template2Height for both sides makes the cover a square as tall as the row, e.g.
        // 253 x 253 px on a 1080 px screen.
        params1.width = template2Height;
        params1.height = template2Height;
        rl_content.setLayoutParams(params1);

        // The selection look is reapplied on every bind because holders are recycled.
        checkAnims(iv_albumlist, audio_anim, item);
        holder.addOnClickListener(R.id.iv_albumlist);
        // A new touch listener replaces the one left on the recycled view.
        holder.getView(R.id.item_root).setOnTouchListener(new OnTouchScaleListener(0.87f) {
            @Override
            public boolean onTouchScale(View v, MotionEvent ev) {
                return false;
            }
        });
    }
    /**
     * The cover is always made visible, and the cache is checked again in case the entry was
     * evicted. Both branches set the stroke, the animation, the visibility and the colour filter,
     * so no styling from the previous album survives recycling.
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
