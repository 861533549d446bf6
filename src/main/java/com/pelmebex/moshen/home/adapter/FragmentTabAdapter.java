/*
 * Serves a list of fragments to a fragment pager by index. A null list gives a count of zero, and
 * getItem reads the list directly, so indexes must stay below that count.
 */
package com.pelmebex.moshen.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.fragments = data;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
