/*
 * Holds the images in an append-only list and turns index n into a new PhotoPageFragment for item
 * n. It passes n as the fragment's position, along with the option's layout height.
 */
package com.pelmebex.moshen.community.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zhihu.matisse.internal.entity.CustomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One PhotoPageFragment per image of the big-photo pager.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CustomItem> items = new ArrayList<>();
    private final PagerOption option;

    public PreviewPagerAdapter(FragmentManager manager, PagerOption option) {
        super(manager);
        this.option = option;
    }

    /**
     * Appends after the existing items and tells the pager to recount; a null list throws from
     * addAll.
     */
    public void addItems(List<CustomItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(items.get(position), position, option.getLayoutHeight());
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
