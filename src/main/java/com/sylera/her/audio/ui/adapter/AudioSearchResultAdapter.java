/*
 * Binds music search results to rows and plays a looping Lottie animation on each row whose
 * isCheck flag is set, hiding it on the rest. convert picks the branch for each row. startAnimal
 * and stopAnimal apply their changes on the UI thread through ThreadUtils, so they can be called
 * from any thread.
 */
package com.sylera.her.audio.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sylera.her.audio.R;
import com.sylera.her.audio.model.MusicContentBean;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

public class AudioSearchResultAdapter extends BaseQuickAdapter<MusicContentBean, BaseViewHolder> {

    public AudioSearchResultAdapter() {
        super(R.layout.item_audiosearch_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicContentBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        GlideUtils.setImage(ivCover.getContext(), ivCover, "", R.drawable.transparent);
        LottieAnimationView animation = helper.getView(R.id.audio_anim);
        // Rows are recycled, so both branches are needed: without the stop branch a reused row
        // would keep the previous item's running animation.
        if (item.isCheck) {
            startAnimal(animation);
        } else {
            stopAnimal(animation);
        }
    }

    private void startAnimal(LottieAnimationView animation) {
        ThreadUtils.runOnUiThread(() -> {
            // If the view is already visible and animating, rebinding a checked row (for example
            // after notifyDataSetChanged) leaves the running loop alone instead of restarting it
            // from the first frame.
            if (animation.getVisibility() == View.VISIBLE && animation.isAnimating()) {
                return;
            }
            animation.setVisibility(View.VISIBLE);
            animation.cancelAnimation();
            animation.setAnimation("anim_audio_play/data.json");
            animation.setImageAssetsFolder(null);
            // REVERSE together with INFINITE makes the animation play forward then backward
            // without end, until stopAnimal cancels it.
            animation.setRepeatMode(LottieDrawable.REVERSE);
            animation.setRepeatCount(LottieDrawable.INFINITE);
            animation.playAnimation();
        });
    }

    public void stopAnimal(LottieAnimationView animation) {
        ThreadUtils.runOnUiThread(() -> {
            animation.cancelAnimation();
            animation.setVisibility(View.GONE);
        });
    }
}
