/*
 * Serves a fixed list of prebuilt fragments by position. Only the current page is resumed, and the
 * page count is always the list size.
 */
package com.pelmebex.moshen.relation.cp.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelmebex.moshen.base.BaseFragment

@SuppressLint("WrongConstant")
class CpTaskPagerAdapter(
        fragmentManager: FragmentManager,
        private val fragments: List<BaseFragment>
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): BaseFragment = fragments[position]
}
