/*
 * Hosts a two-page ranking screen. A ViewPager holds RoomRankListFragment pages for "day" and
 * "week", and a magic indicator shows the tabs. Tab clicks switch pages through selectPage, and
 * ViewPagerHelper.bind keeps the indicator in step when the user swipes.
 */
package com.pelmebex.moshen.avroom.fragment;

import androidx.fragment.app.Fragment;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.avroom.widget.RankTabAdapter;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.FragmentRoomCharmListBinding;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

import java.util.ArrayList;

@LayoutId(R.layout.fragment_room_charm_list)
public class RoomCharmListFragment extends BaseBindingFragment<FragmentRoomCharmListBinding> {

    public static RoomCharmListFragment newInstance() {
        return new RoomCharmListFragment();
    }


    @Override
    public void initiate() {
        // Order matters: selectPage passes the clicked tab index straight to setCurrentItem, so
        // tab 0 opens the day list and tab 1 opens the week list.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(RoomRankListFragment.newInstanceForType("day"));
        fragments.add(RoomRankListFragment.newInstanceForType("week"));

        // Uses the child fragment manager so the pages belong to this fragment.
        mBinding.viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));

        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(false);
        RankTabAdapter tabAdapter = new RankTabAdapter(false);
        tabAdapter.setTabClickListener(index -> selectPage(index));
        navigator.setAdapter(tabAdapter);
        mBinding.magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
    }


    private void selectPage(int index) {
        mBinding.viewPager.setCurrentItem(index);
    }
}
