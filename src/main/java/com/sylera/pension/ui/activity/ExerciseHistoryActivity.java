/*
 * Shows exercise history as two swipeable pages, a step chart fragment and a history list
 * fragment, with a tab strip above them. initTAb builds one title list and one fragment list in
 * the same index order. The fragments go into the pager adapter, and a MagicIndicator
 * CommonNavigator draws one title per list entry. ViewPagerHelper.bind keeps the strip and the
 * pager in step both ways: swiping moves the indicator, and tapping a title calls setCurrentItem.
 * initTAb dereferences mViewPager and magicIndicator, so it needs the views bound first.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.her.audio.model.FmCityResult;
import com.sylera.her.audio.ui.adapter.CustomFragmentPagerAdapter;
import com.sylera.pension.R;
import com.sylera.pension.presenter.ExerciseContract;
import com.sylera.pension.presenter.ExercisePresenter;
import com.sylera.pension.ui.fragment.ExerciseHistoryListFragment;
import com.sylera.pension.ui.fragment.ExerciseStepChatFragment;
import com.sylera.pension.ui.titles.ColorFlipPagerTitleView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ExerciseHistoryActivity extends BaseActivity<ExerciseContract.Presenter> implements ExerciseContract.View {

    /**
     * Filled by ExerciseHistoryActivity_ViewBinding through a required lookup, so they stay
     * package-private and non-final; unbind sets them back to null.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    @Override
    public ExerciseContract.Presenter createPresenter() {
        return new ExercisePresenter();
    }

    /**
     * Only builds the tabs here; the title text is set separately in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initTAb();
    }

    @Override
    public void initView() {
        tvTitle.setText("历史数据");
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_exerciser_history;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBarMarginTop(R.id.rel_title)
                .init();
    }


    /**
     * Both ids reach this method through the binding's debounced listeners, and
     * CommonUtils.checkClick then gates them a second time.
     */
    @OnClick({R.id.tvLeft,R.id.tvRight})
    @Override
    public void onClick(View view) {
        // When the check returns false the click is dropped, so no branch below runs.
        if (!CommonUtils.checkClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                break;
        }


    }



    private void initTAb() {
        final List<Fragment> fragmentList = new ArrayList<>();
        // Each entry carries the tab title in its province field and an id; the same object is
        // handed to the page at that index.
        List<FmCityResult.FmCityEntity> titleList = new ArrayList<>();

        FmCityResult.FmCityEntity cityEntity = new FmCityResult.FmCityEntity();
        cityEntity.id = "1";
        cityEntity.province = "本周记录";

        FmCityResult.FmCityEntity cityEntity2 = new FmCityResult.FmCityEntity();
        cityEntity2.province = "历史数据";
        cityEntity2.id = "2";
        titleList.add(cityEntity);
        titleList.add(cityEntity2);

        // Page order must match titleList order: index 0 is the chart and index 1 is the list, so
        // getTitleView(i) labels page i. Reordering only one list would put the wrong labels on
        // the tabs.
        fragmentList.add(ExerciseStepChatFragment.getInstance(titleList.get(0)));
        fragmentList.add(ExerciseHistoryListFragment.getInstance(titleList.get(1)));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the other page is held at STARTED.
        CustomFragmentPagerAdapter viewPagerAdapter = new CustomFragmentPagerAdapter(
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList);

        mViewPager.setAdapter(viewPagerAdapter);
        // "#00000000" has zero alpha, so the strip is transparent and the layout behind it shows
        // through.
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own text widths instead of sharing the strip's
        // width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new ColorFlipPagerTitleView(context);
                commonPagerTitleView.setText(titleList.get(index).province);
                // The normal color is the selected RGB with a 0x99 alpha prefix, so 153/255 gives
                // about 60% opacity. The view blends between the two colors as selection changes.
                commonPagerTitleView.setNormalColor(Color.parseColor("#99361605"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#361605"));
                commonPagerTitleView.setTextSize(18);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the second title calls
                        // setCurrentItem(1). bind then moves the indicator to follow.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at lineWidth, 70 dp, whatever the title width is.
                // dip2px scales dp by screen density, so 3 dp becomes 6 px at density 2.0.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context,70));
                indicator.setRoundRadius(UIUtil.dip2px(context, 6));
                // The two edges of the line ease differently during a swipe, one accelerating and
                // one decelerating, so the line stretches and then catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4AA3F9"));
                return indicator;
            }


        });
        // The navigator is attached before binding so the pager callbacks forwarded by bind have a
        // navigator to drive.
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


}
