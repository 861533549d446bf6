/*
 * Shows the user's public chat hall messages as two swipeable pages under a tab strip. initiate
 * builds the type 0 and type 1 message pages and passes them to a pager adapter backed by the
 * child fragment manager. It then sets the tab titles. Two listeners keep the strip and the pager
 * in step: a swipe selects the matching tab, and a tab tap selects the matching page. Titles and
 * pages are matched only by index, so both lists must keep the same order.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.PublicChatHallMessageBinding;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallPagerAdapter;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.fragment_public_chat_hall_my_mesage)
public class PublicChatHallMyMessageContainerFragment extends BaseBindingFragment<PublicChatHallMessageBinding> {

    private final String[] tabTitles = {"@我的", "我发出的"};
    private int selectedTab = 0;

    /**
     * Page order here is tab order: index 0 gets the first title and index 1 the second.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PublicChatHallPagerAdapter pagerAdapter;

    public static PublicChatHallMyMessageContainerFragment newInstance() {
        return new PublicChatHallMyMessageContainerFragment();
    }

    @Override
    public void initiate() {
        // Type 0 page added first, so it sits under the first tab title.
        fragments.add(PublicChatHallMyMessageFragment.newInstance());
        // Type 1 page added second, so it sits under the second tab title.
        fragments.add(PublicChatHallMyMessageFragment.newSentInstance());
        // This uses the child fragment manager, so the pages are owned by this fragment rather
        // than the host activity.
        pagerAdapter = new PublicChatHallPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setTabData(tabTitles);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position is used directly as a tab index, which holds because both lists
                // have two entries in matching order.
                mBinding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the page with the same index.
                mBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
