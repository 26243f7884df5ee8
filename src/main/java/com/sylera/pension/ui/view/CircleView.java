package com.sylera.pension.ui.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

/**
 * One round avatar of the radar: where it sits is kept as its distance proportion from the centre
 * and its x/y offsets, which RadarViewGroup sets when it lays the avatars out.
 */
public class CircleView extends AppCompatImageView {

    private float proportion;
    private float disX;
    private float disY;

    public CircleView(Context context) {
        super(context);
    }

    /**
     * Always 40dp square, ignoring the parent's measure specs, so the avatar's size never depends
     * on the loaded image.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = SizeUtils.dp2px(40);
        setMeasuredDimension(size, size);
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    /**
     * Glide crops the image to a circle, so a source of any shape shows round.
     */
    public void setPortraitIcon(String url) {
        Glide.with(getContext()).load(url).circleCrop().into(this);
    }
}
