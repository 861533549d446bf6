/*
 * Adapts a caller-supplied list of fragments to a ViewPager, one page per element in list order,
 * using the behavior that lets only the currently shown fragment reach the resumed state.
 */
package com.pelmebex.moshen.avroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BehaviorFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public BehaviorFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
