/*
 * Supplies one DecorationCommonFragment per tab; only the visible page is moved to the resumed
 * state.
 */
package com.pelmebex.moshen.decoration.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelmebex.core.home.bean.TabInfo

class TabPagerAdapter(private val tabs: List<TabInfo>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // The page position becomes the fragment's dressType, which matches the tab ids listed by
        // the activity.
        return DecorationCommonFragment.newInstance(position)
    }
}
