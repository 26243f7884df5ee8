/*
 * Serves ViewPager pages from the fragment list handed in at construction and passes the
 * FragmentPagerAdapter behavior flag straight to the superclass.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;


    public CustomFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (fragments == null)
            return 0;
        // The item id is the fragment's hashCode. FragmentPagerAdapter builds the tag it uses to
        // find an existing fragment from this id, so putting a different fragment object at a
        // position yields a new id and a new instance instead of reusing the old one.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }

}
