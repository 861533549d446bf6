/*
 * Serves ViewPager pages straight from a list of fragments handed in by setFragments, with only
 * the visible page resumed.
 */
package com.pelmebex.moshen.public_chat_hall.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公聊大厅各页的 ViewPager 适配器：一页一个 Fragment，顺序与 setFragments 给的列表一致
 */
public class PublicChatHallPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public PublicChatHallPagerAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT leaves off-screen pages at STARTED, so only the
        // current page gets onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a given
        // list is kept, not copied.
        this.fragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
