/*
 * Shows audio album items as a cover and title, and marks checked items with a colored stroke, a
 * tint and a playing Lottie animation. The animation asset is parsed into Lottie's shared
 * composition cache, keyed by its asset path, and every row reuses it. Both the constructor and
 * each bind parse the asset again if the entry is missing. Taps on the album icon view go to the
 * child-click listener.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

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

public class AlbumListContentAdapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {

  /**
   * Used both as the asset path to parse and as the cache key, so the two always stay identical.
   */
  private String animationFileName = "anim_audio_play/data.json";

  public AlbumListContentAdapter() {
    super(R.layout.item_categorycontent_layout);

    if (LottieCompositionCache.getInstance()
        .get(animationFileName) == null) {
      // fromAssetSync parses on the calling thread, so constructing the adapter reads the asset
      // synchronously on that thread.
      LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
          ApplicationUtils.getApplication(), animationFileName);
      LottieCompositionCache.getInstance()
          .put(animationFileName, result.getValue());
    }
  }

  @Override protected void convert(@NonNull BaseViewHolder helper, AudioAlbumInfoBean item) {
    ShapeableImageView ivCover = helper.getView(R.id.ivCover);
    LottieAnimationView animationView = helper.getView(R.id.audio_anim);
    Glide.with(mContext)
        .load(item.imgUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.transparent)
        .error(R.color.color_f92)
        .into(ivCover);
    helper.setText(R.id.tv_name, item.title);
    checkAnims(ivCover, animationView, item);

    helper.addOnClickListener(R.id.iv_albumlist);
  }

  private void checkAnims(ShapeableImageView ivCover, LottieAnimationView animationView,
      AudioAlbumInfoBean item) {
    // The cover is always visible; only the animation view toggles.
    ivCover.setVisibility(View.VISIBLE);
    // The entry is checked again on each bind in case it is no longer in the shared cache since
    // construction.
    if (LottieCompositionCache.getInstance()
        .get(animationFileName) == null) {
      LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
          ApplicationUtils.getApplication(), animationFileName);
      LottieCompositionCache.getInstance()
          .put(animationFileName, result.getValue());
    }
    animationView.setComposition(LottieCompositionCache.getInstance()
        .get(animationFileName));
    // Checked rows play the animation and get the highlight. Unchecked rows cancel and hide the
    // animation, so a recycled view does not keep playing.
    if (item.isCheck) {
      ivCover.setStrokeColorResource(R.color.color_ff9c00);
      animationView.playAnimation();
      animationView.setVisibility(View.VISIBLE);
      ivCover.setColorFilter(ivCover.getContext()
          .getResources()
          .getColor(R.color.category_select_item_color));
    } else {
      ivCover.setStrokeColorResource(R.color.transparent);
      animationView.cancelAnimation();
      animationView.setVisibility(View.GONE);
      ivCover.setColorFilter(ivCover.getContext()
          .getResources()
          .getColor(R.color.transparent));
    }
  }
}
