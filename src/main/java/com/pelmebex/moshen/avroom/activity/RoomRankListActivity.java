/*
 * Shows two swipeable rank pages for the current room, with a charm list at index 0 and a
 * contribution tabs page at index 1, and keeps the tab views and page swipes in step. init builds
 * both fragments once, backs the pager with them, pushes each selected index into the binding, and
 * loads the room background from the shared current room info. onClick jumps the pager by index,
 * and onDestroy stops the background animation.
 */
package com.pelmebex.moshen.avroom.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.RoomCharmListFragment;
import com.pelmebex.moshen.avroom.fragment.ContributeRankTabsFragment;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityRoomRankListBinding;
import com.pelmebex.xchat_android_library.annotation.ActivityLayout;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(R.layout.activity_room_rank_list)
public class RoomRankListActivity extends BaseBindingActivity<ActivityRoomRankListBinding> {
    /**
     * Single-entry array, passed as is to the background loader in init.
     */
    private String[] defaultTitles = {
            ""
    };
    @Override
    protected void init() {
        mBinding.setClickHandler(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RoomCharmListFragment.newInstance());
        fragments.add(new ContributeRankTabsFragment());

        // getItem hands back the prebuilt instances from the list, so the tab-to-index mapping in
        // onClick must match the order in which the fragments are added above.
        mBinding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page in the binding so the layout follows both swipes and
                // tab clicks, since setCurrentItem also ends in this callback when the page
                // changes.
                mBinding.setRankPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AVRoomActivity.loadRoomBackground(this, AvRoomDataManager.get().mCurrentRoomInfo, mBinding.svgaImage, defaultTitles);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_charm_tab:
                mBinding.viewPager.setCurrentItem(0);
                break;
            case R.id.tv_contribute_tab:
                mBinding.viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding.svgaImage.isAnimating()) {
            mBinding.svgaImage.clearAnimation();
        }
    }
}
