/*
 * Shows the user's recommend cards in four swipeable tabs: not used, in use, used and expired.
 * onCreate binds the views, adds a help button to the title bar, wires the tab strip to the pager,
 * then fills the pager with one RecommendCardFragment per status, types 1 to 4 in tab order.
 * Tapping a tab moves the pager, and ViewPagerHelper keeps the strip in step when the user swipes.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.hall.navigator.MemberTabAdapter;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐卡包
 * <p>
 * 1 2 3 4 未使用 使用中 已使用 已失效
 **/
public class MyRecommendCardActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    /**
     * Holds the four page fragments; the pager adapter reads its size and items, so it must be
     * filled before the adapter is set.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds the tab strip. The tab order must match the fragment order added in onCreate, because
     * a tab index is used directly as a page index.
     */
    private void initIndicator() {
        List<String> tabs = new ArrayList<>();
        tabs.add("未使用");
        tabs.add("使用中");
        tabs.add("已使用");
        tabs.add("已失效");

        MemberTabAdapter adapter = new MemberTabAdapter(tabs, 0);
        // A tab click passes its index to selectPage, which makes that page current.
        adapter.setListener(this::selectPage);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(adapter);
        commonNavigator.setAdjustMode(true);

        indicator.setNavigator(commonNavigator);

        // Links the indicator to the pager's page changes so swiping updates the highlighted tab.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Opens this screen from any Context; no extras are passed, because each page's card type is
     * fixed in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyRecommendCardActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initTitleBar(int nameId) {
        super.initTitleBar(nameId);
        if (mTitleBar != null) {
            // Adds a help icon only when the base class created a title bar; tapping it opens a
            // web page under UriProvider.JAVA_WEB_URL.
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_rcmd_help) {
                @Override
                public void performAction(View view) {
                    CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL + "/yinyou/modules/recommend-card/help.html");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_card);
        ButterKnife.bind(this);

        initTitleBar(R.string.my_recommend_position_text);
        initIndicator();

        // Types 1 to 4 line up with tab positions 0 to 3.
        fragments.add(RecommendCardFragment.newInstance(1));
        fragments.add(RecommendCardFragment.newInstance(2));
        fragments.add(RecommendCardFragment.newInstance(3));
        fragments.add(RecommendCardFragment.newInstance(4));

        // Set last, after the fragment list is filled, because getCount reads the list's size.
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Serves pages from the activity's fragment list, so each position maps to one fixed fragment.
     */
    class StatusPagerAdapter extends FragmentStatePagerAdapter {

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the instance built in onCreate rather than a new one; the position comes from
         * the pager and stays within 0 to 3.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
