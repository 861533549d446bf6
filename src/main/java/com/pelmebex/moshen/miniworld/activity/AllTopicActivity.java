/*
 * Shows every mini-world topic category as a tab above a pager of category fragments. onCreate
 * first installs a placeholder pager holding a single fragment for id "0" and asks the presenter
 * for the categories. When they arrive, showCategories builds a new tab navigator, replaces the
 * pager adapter, and selects the tab whose category id matches the one passed to start. If nothing
 * matches, it selects the first tab. An empty list shows a no-data state and an error shows a
 * reload state. The reload hook requests the categories again.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.view.MiniWorldCategoryView;
import com.pelmebex.moshen.miniworld.fragment.MiniWorldCategoryFrg;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldPresenter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(MiniWorldPresenter.class)
public class AllTopicActivity extends BaseMvpActivity<MiniWorldCategoryView, MiniWorldPresenter> implements MiniWorldCategoryView {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Holds the last non-empty list passed to showCategories, null entries included.
     */
    private List<MiniWorldCategoryInfo> categories;
    /**
     * The category id to preselect, read from the intent in onCreate. The value -1 means no id was
     * passed.
     */
    private int selectedCategoryId;
    /**
     * When true, showCategories hides the status view once the tabs are built and clears the flag,
     * so the hiding happens only once.
     */
    private boolean pendingHideStatus;


    private void initViews() {

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    public static void start(Context context, @Nullable Integer miniWorldCategoryId) {
        Intent intent = new Intent(context, AllTopicActivity.class);
        // Both null and 0 are left out of the intent. The activity then reads the default -1 and
        // opens on the first tab.
        if (miniWorldCategoryId != null && miniWorldCategoryId != 0) {
            intent.putExtra("miniWorldCategoryId", miniWorldCategoryId);
        }
        context.startActivity(intent);
    }

    /**
     * 显示小世界分类列表
     */
    @Override
    public void showCategories(List<MiniWorldCategoryInfo> miniWorldCategoryList) {
        // An empty result keeps the placeholder pager from onCreate and shows the no-data state
        // over it.
        if (CollectionUtils.isEmpty(miniWorldCategoryList)) {
            showCategoryEmpty();
        } else {
            // The selected index stays at the first tab when no id was passed or when no category
            // matches.
            int selectIndex = 0;
            categories = miniWorldCategoryList;
            final List<String> titles = new ArrayList<>();
            List<Fragment> fragmentList = new ArrayList<>();
            MiniWorldCategoryInfo categoryInfo0;
            int catSize = miniWorldCategoryList.size();
            for (int i = 0; i < catSize; i++) {
                categoryInfo0 = miniWorldCategoryList.get(i);
                // Null entries get no title and no page; getCount and getTitleView below use the
                // titles list, so tabs and pages stay in step.
                if (categoryInfo0 != null) {
                    if (-1 != selectedCategoryId) {
                        if (categoryInfo0.getId() == selectedCategoryId) {
                            // Reading titles.size() before the add gives the index this category
                            // will have among the non-null entries. For example, with [A, null, B]
                            // and B selected, selectIndex is 1, not 2. If ids repeat, the last
                            // match wins.
                            selectIndex = titles.size();
                        }
                    }
                    titles.add(categoryInfo0.getTypeName());
                    fragmentList.add(MiniWorldCategoryFrg.newInstance(String.valueOf(categoryInfo0.getId())));
                }
            }
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setScrollPivotX(0.25f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    // The sizes are in dp and converted to pixels for the screen density. For
                    // example, 4 dp becomes 12 px at a density of 3.
                    indicator.setLineHeight(DensityUtil.dip2px(context, 4.0));
                    indicator.setLineWidth(DensityUtil.dip2px(context, 18.0));
                    indicator.setRoundRadius(DensityUtil.dip2px(context, 2.0));
                    indicator.setColors(ContextCompat.getColor(context, R.color.appColor));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                    // The index runs over titles, not the raw category list, so it lines up with
                    // the pages in fragmentList.
                    pagerTitleView.setText(titles.get(index));
                    pagerTitleView.setNormalColor(Color.parseColor("#999999"));
                    pagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                    pagerTitleView.setTextSize(15);
                    // Fully transparent, so the tab shows the bar behind it.
                    pagerTitleView.setBackgroundColor(Color.TRANSPARENT);
                    pagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on a tab moves the pager. The reverse direction, with swipes
                            // updating the tab strip, comes from ViewPagerHelper.bind below.
                            viewPager.setCurrentItem(index);
                        }
                    });
                    return pagerTitleView;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // The new adapter replaces the placeholder page created in onCreate, with one page per
            // non-null category.
            viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
            ViewPagerHelper.bind(magicIndicator, viewPager);
            // The ViewPager keeps up to five pages alive on each side of the current one, so
            // switching between nearby tabs does not recreate their fragments.
            viewPager.setOffscreenPageLimit(5);
            // The tab is selected only after the new adapter is set, so the index is checked
            // against the new page count.
            viewPager.setCurrentItem(selectIndex);
            if (pendingHideStatus) {
                pendingHideStatus = false;
                hideStatus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_topic);
        initWhiteTitleBar("更多话题");
        initViews();
        // A missing extra yields -1, which matches the "nothing selected" check in showCategories.
        this.selectedCategoryId = getIntent().getIntExtra("miniWorldCategoryId", -1);
        List<Fragment> fragmentList = new ArrayList<>();
        // The single placeholder page keeps the pager from being empty while the categories load.
        fragmentList.add(MiniWorldCategoryFrg.newInstance("0"));
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setOffscreenPageLimit(5);
        getMvpPresenter().loadCategories();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // A successful reload builds the tabs and the pager again from scratch through
        // showCategories.
        getMvpPresenter().loadCategories();
    }

    @Override
    public void showCategoryEmpty() {
        showNoData("暂无数据");
    }

    @Override
    public void showCategoryError(Throwable error) {
        // The error itself is not shown. The user only gets the reload option.
        showReload();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
