/*
 * Fetches the album group list from the presenter and turns it into a set of swipeable pages with
 * a matching title strip. Page i is the MoreTag2Fragment for groups.get(i), and tab i shows that
 * group's groupName. The groups list is the one source for both, so the title count, titles and
 * pages stay in step. A failed or empty result shows a message and keeps any pages already built.
 * The sleep-time text opens a SleepTimeDialog.
 */
package com.sylera.pension.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.mvp.BaseFragment;
import com.sylera.her.audio.manager.AudioPlayerManager;
import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.ui.dialog.SleepTimeDialog;
import com.sylera.pension.R;
import com.sylera.pension.presenter.AudioMoreContract;
import com.sylera.pension.presenter.AudioMorePresenter;
import com.sylera.pension.ui.adapter.CustomFragmentPagerAdapter;
import com.sylera.pension.ui.titles.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The audio albums: one tab per album group (channel), each a MoreTag2Fragment, and the sleep
 * timer. It is the AUDIO tab of MainActivity and the content of AudioMoreActivity; it starts the
 * player, which plays what the app asks for from then on.
 */
public class AudioMoreFragment extends BaseFragment<AudioMoreContract.Presenter> implements AudioMoreContract.View {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private TextView tvMsg;
    /**
     * Kept in the fragment, so a second initData with groups already loaded sends no new request.
     */
    private final List<AudioAlbumGroupResult.AudioAlbumGroupBean> groups = new ArrayList<>();

    @Override
    public AudioMoreContract.Presenter createPresenter() {
        return new AudioMorePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Called only for its effect; the returned instance is not kept.
        AudioPlayerManager.getInstance();
        magicIndicator = mRootView.findViewById(R.id.magic_indicator_group);
        mViewPager = mRootView.findViewById(R.id.mViewPagerGroup);
        tvMsg = mRootView.findViewById(R.id.tvMsg);
        mRootView.findViewById(R.id.tvSleepTime).setOnClickListener(v -> new SleepTimeDialog(getActivity()).show());
        if (groups.isEmpty()) {
            getPresenter().getAlbumGroupList();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onAlbumGroupListResult(boolean success, AudioAlbumGroupResult data) {
        // A failure shows the load-error text and a successful empty list shows the no-content
        // text; any earlier pages stay.
        if (!success || data == null || CollectionUtils.isEmpty(data.list)) {
            tvMsg.setText(success ? "暂无内容" : "加载失败，请稍后再试");
            tvMsg.setVisibility(View.VISIBLE);
            return;
        }
        tvMsg.setVisibility(View.GONE);
        // Replaced, not merged, so a new result drops the groups of the last one.
        groups.clear();
        groups.addAll(data.list);
        List<Fragment> pages = new ArrayList<>();
        for (AudioAlbumGroupResult.AudioAlbumGroupBean group : groups) {
            pages.add(MoreTag2Fragment.getInstance(group));
        }
        // With this behavior only the page on screen reaches the resumed state; the others stay
        // started.
        mViewPager.setAdapter(new CustomFragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read live from groups, which was refilled above.
                return groups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(groups.get(index).groupName);
                // White with 0x99 alpha, about 60% opaque, for unselected titles; the selected
                // title is opaque white.
                titleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setTextSize(20);
                // index is captured per title, so a tap moves the pager to that title's own page.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; only the title colors mark the current
                // page.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the title strip following the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
