/*
 * Builds a swipeable set of ranking lists, one ContributeRankListFragment per period. Day and week
 * are always present, and month is added only in dating mode. The tab adapter gets the same
 * dating-mode flag, so the tab count matches the page count. A tab tap moves the pager, and
 * ViewPagerHelper keeps the indicator in step with swipes.
 */
package com.pelmebex.moshen.avroom.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.avroom.widget.RankTabAdapter;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.ArrayList;

public class ContributeRankTabsFragment extends BaseMvpFragment implements MvpView {

    private MagicIndicator indicator;
    private ViewPager viewPager;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_contribute;
    }

    @Override
    public void onFindViews() {
        indicator = (MagicIndicator) mView.findViewById(R.id.view_indicator);
        viewPager = (ViewPager) mView.findViewById(R.id.vp_contribute_rankings);
    }

    private void selectPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void initiate() {
        // The initial capacity of 2 is only a hint; the list grows to 3 in dating mode.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(ContributeRankListFragment.newInstance("day"));
        fragments.add(ContributeRankListFragment.newInstance("week"));
        if (AvRoomDataManager.get().isDatingMode()) {
            fragments.add(ContributeRankListFragment.newInstance("month"));
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        //indicator
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(false);
        // Passing the same flag checked above keeps the tab titles lined up with the pages; a
        // mismatch would leave a tab without a page or a page without a tab.
        RankTabAdapter tabAdapter = new RankTabAdapter(AvRoomDataManager.get().isDatingMode());
        tabAdapter.setTabClickListener(page -> selectPage(page));
        navigator.setAdapter(tabAdapter);
        indicator.setNavigator(navigator);

        // Links the pager's scroll and selection events to the indicator, so swiping also moves
        // the highlighted tab.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onSetListener() {
    }

}
