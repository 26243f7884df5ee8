/*
 * Lists audio history entries with cover, title, a "played to N%" line and a stop or
 * keep-listening label. Checked entries are marked with a stroke, a tint and a playing Lottie
 * animation. The animation composition is cached the same way as in the album adapter: in the
 * constructor, and again on each bind if it is missing. startAnimal and stopAnimal run animation
 * changes on the UI thread. resetPlayState clears the isPlay and isCheck flags on every entry.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.utils.BigDecimalUtils;
import com.sylera.pension.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class AudioNewHistoryAdapter extends BaseQuickAdapter<AudioEntity, BaseViewHolder> {

    private String animationFileName = "anim_audio_play/data.json";

    public AudioNewHistoryAdapter(){
        super(R.layout.item_audiohistory);
        if (LottieCompositionCache.getInstance()
            .get(animationFileName) == null) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
                ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance()
                .put(animationFileName, result.getValue());
        }
    }

    @Override protected void convert(@NonNull BaseViewHolder helper, AudioEntity item) {
        // Taps on the delete view and the image container go to the base adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.ivDel, R.id.relImg);

        ShapeableImageView imageView = helper.getView(R.id.iv_image);
        TextView tvListen = helper.getView(R.id.tvListen);
        TextView tvContent = helper.getView(R.id.tvContent);
        LottieAnimationView animationView = helper.getView(R.id.audio_anim);

        // "1%" is kept when progress or duration is not positive, or when the division throws.
        String progress = "1%";
        if (item.getProgress() > 0 && item.getDuration() > 0) {
            try {
                // Duration is scaled by 1000 before dividing. For example, progress 30000 with
                // duration 120 divides 30000 by 120000, and the result is shown as it is after
                // "播至".
                progress = BigDecimalUtils.divide(item.getProgress(), (item.getDuration() * 1000));
            } catch (Exception ex) {
                ex.printStackTrace();
                progress = "1%";
            }
        }
        // A start under one percent ("0%") is shown as "1%".
        if ("0%".equals(progress)) {
            progress = progress.replace("0", "1");
        }
        tvContent.setText("播至" + progress);
        // The line is hidden when duration is not positive, so in that case the "1%" default never
        // shows.
        tvContent.setVisibility(item.getDuration() > 0 ? View.VISIBLE : View.GONE);
        GlideUtils.setImage(mContext, imageView, item.getCover(), R.drawable.transparent, R.mipmap.ic_default_cover);
        helper.setText(R.id.tv_title, item.getName());

        if (LottieCompositionCache.getInstance()
            .get(animationFileName) == null) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(
                ApplicationUtils.getApplication(), animationFileName);
            LottieCompositionCache.getInstance()
                .put(animationFileName, result.getValue());
        }
        animationView.setComposition(LottieCompositionCache.getInstance()
            .get(animationFileName));

        // Checked rows read "停止播放" (stop playing) and show the animation; others read "继续听" (keep
        // listening) with the animation cancelled and hidden.
        if (item.isCheck) {
            tvListen.setText("停止播放");
            imageView.setStrokeColorResource(R.color.color_ff9c00);
            animationView.playAnimation();
            animationView.setVisibility(View.VISIBLE);
            imageView.setColorFilter(imageView.getContext()
                .getResources()
                .getColor(R.color.category_select_item_color));
        } else {
            tvListen.setText("继续听");
            imageView.setStrokeColorResource(R.color.transparent);
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
            imageView.setColorFilter(imageView.getContext()
                .getResources()
                .getColor(R.color.transparent));
        }
    }

    /**
     * Returns early if the view is already visible and animating, so repeated calls do not restart
     * the animation. Otherwise it loads the same asset by name and starts it.
     */
    private void startAnimal(LottieAnimationView animationView) {
        ThreadUtils.runOnUiThread(() -> {
            if (animationView.getVisibility() == View.VISIBLE && animationView.isAnimating()) {
                return;
            }
            animationView.setVisibility(View.VISIBLE);
            animationView.cancelAnimation();
            animationView.setAnimation("anim_audio_play/data.json");
            animationView.setImageAssetsFolder(null);
            // Reverse mode with an infinite count plays forward, then backward, until the
            // animation is cancelled.
            animationView.setRepeatMode(LottieDrawable.REVERSE);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        });
    }

    /**
     * runOnUiThread lets this be called from any thread.
     */
    public void stopAnimal(LottieAnimationView animationView) {
        ThreadUtils.runOnUiThread(() -> {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        });
    }

    /**
     * Changes only the data; the rows redraw only after the adapter is notified.
     */
    public void resetPlayState() {
        List<AudioEntity> entityList = getData();
        for (AudioEntity audioBean : entityList) {
            audioBean.isPlay = false;
            audioBean.isCheck = false;
        }
    }
}
