/*
 * Shows one album group as swipeable tabs, with a tab strip above a ViewPager of child fragments.
 * onViewCreated reads the group from the arguments and then builds the pages and tabs. A "推荐" tag
 * with groupId -1 is inserted into the group's tag list. That tag gets a MoreItemFragment for the
 * whole group, and every other tag gets a MoreItemTagFragment. Tab titles, pages and analytics
 * calls all index into groupBean.tagList, so that list and mFragmetnList must keep the same length
 * and order. pIds records groups already built, so a recreated view does not add the extra tag and
 * pages a second time.
 */
package com.sylera.pension.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.pension.R;
import com.sylera.pension.presenter.AudioMoreContract;
import com.sylera.pension.presenter.AudioMorePresenter;
import com.sylera.pension.ui.adapter.CustomFragmentPagerAdapter;
import com.sylera.pension.ui.titles.ColorFlipPagerTitleView;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CountlyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MoreTag2Fragment extends BaseFragment<AudioMoreContract.Presenter> implements AudioMoreContract.View {

    /**
     * The group on show, which is changed in place when the extra tag is added to its tagList.
     */
    private AudioAlbumGroupResult.AudioAlbumGroupBean groupBean;
    private CustomFragmentPagerAdapter mExamplePagerAdapter;


    @BindView(R.id.mViewPagerTag)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator_tag)
    MagicIndicator magicIndicator;


    /**
     * Ids of groups whose tabs this instance has already built; each key maps to itself. It lives
     * as long as the fragment object, so it is still filled when the view is created again.
     */
    private Map<Integer, Integer> pIds = new ConcurrentHashMap<>();


    /**
     * Stores the group under the "groupBean" key, which onViewCreated reads back. Without these
     * arguments no tabs are ever built.
     */
    public static MoreTag2Fragment getInstance(AudioAlbumGroupResult.AudioAlbumGroupBean groupBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        MoreTag2Fragment fragment = new MoreTag2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AudioMoreContract.Presenter createPresenter() {
        return new AudioMorePresenter();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            groupBean = (AudioAlbumGroupResult.AudioAlbumGroupBean) getArguments().getSerializable("groupBean");
        }

        // With no group, no adapter or navigator is set and the pager stays empty.
        if (groupBean == null) {
            return;
        }

        // pIds holds the group ids already set up in this instance; when the view is created
        // again, the recommend tab and the fragments added before are dropped so they are not added twice.
        if (pIds.containsKey(groupBean.id)) {
            if (!CollectionUtils.isEmpty(groupBean.tagList) && groupBean.tagList.get(0).groupId == -1) {
                groupBean.tagList.remove(0);
            }
            mFragmetnList.clear();
        }
        initMagicIndicator7();
        // This is recorded after the build, so the next view creation for the same group takes the
        // cleanup path above.
        pIds.put(groupBean.id, groupBean.id);

    }


    /**
     * Pages for the pager, index-aligned with groupBean.tagList. initMagicIndicator7 fills it, and
     * it is cleared on view recreation.
     */
    List<Fragment> mFragmetnList = new ArrayList<>();


    /**
     * Needs groupBean and the bound views, so it runs from onViewCreated after the arguments are
     * read.
     */
    private void initMagicIndicator7() {

        if (groupBean == null) {
            return;
        }
        // With tags, the extra tag goes first. For example, tags [A, B] become [推荐, A, B], and the
        // pages become [MoreItemFragment, page for A, page for B].
        if (!CollectionUtils.isEmpty(groupBean.tagList)) {
            magicIndicator.setVisibility(View.VISIBLE);

            //添加一个推荐的group
            AudioAlbumGroupTagResult.AudioAlbumGroupTagBean recommendTag = new AudioAlbumGroupTagResult.AudioAlbumGroupTagBean();
            recommendTag.groupId = -1;
            recommendTag.tagName = "推荐";
            groupBean.tagList.add(0, recommendTag);

            // size is read after the insert, so the loop also covers the added tag at index 0.
            for (int i = 0, size = groupBean.tagList.size(); i < size; i++) {
                if (groupBean.tagList.get(i).groupId == -1) {
                    //推荐的item
                    mFragmetnList.add(MoreItemFragment.getInstance(groupBean));
                } else {
                    mFragmetnList.add(MoreItemTagFragment.getInstance(groupBean.tagList.get(i)));

                }
            }


        } else {
            // With no tags the strip is hidden and only the group page exists. A null list is
            // created first, and the tag is then appended, so the tab count still matches the
            // single page.
            magicIndicator.setVisibility(View.GONE);
            if (groupBean.tagList == null) {
                groupBean.tagList = new ArrayList<>();
            }
            AudioAlbumGroupTagResult.AudioAlbumGroupTagBean recommendTag = new AudioAlbumGroupTagResult.AudioAlbumGroupTagBean();
            recommendTag.groupId = -1;
            recommendTag.tagName = "推荐";
            groupBean.tagList.add(recommendTag);
            mFragmetnList.add(MoreItemFragment.getInstance(groupBean));

        }


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state.
        mExamplePagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragmetnList);
        mViewPager.setAdapter(mExamplePagerAdapter);

        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the tag list, which was built to match the page count.
                return groupBean.tagList == null ? 0 : groupBean.tagList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(groupBean.tagList.get(index).tagName);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFC000"));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tapped tab as "0" for the added tag and as outTagId
                        // otherwise (for example, outTagId 57 sends "57"). It then switches to
                        // that page.
                        CountlyUtil.clickListnerChannelTag(groupBean.tagList.get(index).groupId == -1 ? "0" : "" +groupBean.tagList.get(index).outTagId);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed 30dp-wide, 3dp-high line with 2dp rounded ends, in the selected-title
                // colour. Its two ends follow separate interpolators while swiping.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFC000"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the strip so the tabs follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends the same analytics value as a tab tap, so pages reached by swiping are
                // reported too.
                CountlyUtil.clickListnerChannelTag(groupBean.tagList.get(position).groupId == -1 ? "0" : "" +groupBean.tagList.get(position).outTagId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_moretag2;
    }
}
