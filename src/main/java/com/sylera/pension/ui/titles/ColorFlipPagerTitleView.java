package com.sylera.pension.ui.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that takes the selected colour once the pager is more than half way onto its page,
 * and the normal colour once it is more than half way off.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Both callbacks compare with the same threshold. At exactly 0.5, a leaving title shows the
     * normal colour and an entering one shows the selected colour.
     */
    private static final float FLIP_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= FLIP_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= FLIP_PERCENT ? mSelectedColor : mNormalColor);
    }
}
