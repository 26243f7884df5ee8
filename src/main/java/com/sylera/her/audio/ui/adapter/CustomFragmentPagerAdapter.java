/*
 * Pages through a list of fragments supplied by the caller. The adapter keeps the caller's list
 * reference, not a copy, and uses it for the page count, the fragment at each position and the
 * page IDs.
 */
package com.sylera.her.audio.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CustomFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // No null check is needed here, because a null list reports zero pages and the pager does
        // not ask for items.
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID comes from the fragment instance's hashCode, not from the position.
        // FragmentPagerAdapter uses this ID to find fragments it already attached, so the lookup
        // follows the instance rather than its index.
        return fragments == null ? 0 : fragments.get(position).hashCode();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return super.isViewFromObject(view, object);
    }
}
