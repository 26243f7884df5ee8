/*
 * Binds audio album rows: each row loads its cover with Glide, shows the title, and plays a Lottie
 * animation over the cover only when the album's isCheck flag is set. The animation is one asset
 * composition kept in Lottie's shared composition cache under the asset path. The constructor
 * fills that cache, and checkAnims reads it on every bind, reloading first if the entry is absent.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrotec.common.ApplicationUtils;

public class CategoryContentAdapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {
    /**
     * The asset path is both the file to load and the cache key, so the put and get calls always
     * agree.
     */
    private String animationFileName = "anim_audio_play/data.json";

    public CategoryContentAdapter() {
        super(R.layout.item_categorycontent_layout);
        LottieCompositionCache compositionCache = LottieCompositionCache.getInstance();
        // Loads synchronously on the calling thread once, so rows bound later normally find the
        // composition already cached.
        if (compositionCache.get(animationFileName) == null) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            compositionCache.put(animationFileName, result.getValue());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumInfoBean item) {
        ShapeableImageView album_head_siv = helper.getView(R.id.ivCover);
        LottieAnimationView audio_anim_view = helper.getView(R.id.audio_anim);
        Glide.with(mContext)
                .load(item.imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent).error(R.color.color_f92)
                .into(album_head_siv);
        helper.setText(R.id.tv_name, item.title);
        checkAnims(album_head_siv,audio_anim_view,item);
        // Registers the icon as a child view, so taps reach the adapter's item-child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.iv_albumlist);
    }
    private  void checkAnims(ShapeableImageView album_head_siv,LottieAnimationView be_istening_loang,AudioAlbumInfoBean albumInfo){
        album_head_siv.setVisibility(View.VISIBLE);
        LottieCompositionCache compositionCache = LottieCompositionCache.getInstance();
        // Repeats the constructor's check so a missing entry is loaded before it is handed to the
        // view.
        if (compositionCache.get(animationFileName) == null) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(ApplicationUtils.getApplication(), animationFileName);
            compositionCache.put(animationFileName, result.getValue());
        }
        LottieComposition audio_anim_view_comp = compositionCache.get(animationFileName);
        be_istening_loang.setComposition(audio_anim_view_comp);
        // Rows are recycled, so both branches set stroke, animation, visibility and color filter;
        // leaving one out of the else branch would carry a selected row's look onto an unselected
        // album.
        if (albumInfo.isCheck) {
            album_head_siv.setStrokeColorResource(R.color.color_ff9c00);
            be_istening_loang.playAnimation();
            be_istening_loang.setVisibility(View.VISIBLE);
            album_head_siv.setColorFilter(album_head_siv.getContext().getResources().getColor(R.color.category_select_item_color));
        } else {
            album_head_siv.setStrokeColorResource(R.color.transparent);
            be_istening_loang.cancelAnimation();
            be_istening_loang.setVisibility(View.GONE);
            album_head_siv.setColorFilter(album_head_siv.getContext().getResources().getColor(R.color.transparent));
        }
    }
}
