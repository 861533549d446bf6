/*
 * Shows topic categories as a row of tabs above a ViewPager, with one MiniWorldCategoryFrg page
 * per category. onCreate builds the views, reads an optional category id from the intent and asks
 * MiniWorldPresenter for the list. The presenter answers through showCategories, showCategoryEmpty
 * or showCategoryError. showCategories skips null entries and builds the tab titles and fragments
 * in the same order, so tab index and page index always match. It then preselects the requested
 * category. selectAllTopics reuses the stored list and counts pages the same way to jump to the
 * recommend category later.
 */
package com.pelmebex.moshen.miniworld.activity;

import com.netease.nim.uikit.StatusBarUtil;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部话题页
 */
@PresenterClass(MiniWorldPresenter.class)
public class MiniWorldActivity extends BaseMvpActivity<MiniWorldCategoryView, MiniWorldPresenter>
        implements MiniWorldCategoryView {

    /**
     * Key of the int extra for the category to preselect; start writes it only for a non-null,
     * non-zero id, and onCreate reads it with -1 as the default.
     */
    private static final String EXTRA_CATEGORY = "miniWorldCategoryId";

    // 值为-1表示无category_id
    private int categoryId;

    private MagicIndicator magicIndicator;

    private ViewPager viewPager;

    /**
     * True from startLoading until the first non-empty showCategories result, so that hideStatus
     * clears the initial loading state exactly once.
     */
    private boolean awaitingData;

    /**
     * Last non-empty list given to showCategories, null entries included; stays null until then,
     * which selectAllTopics treats as "nothing to select".
     */
    private List<MiniWorldCategoryInfo> categories;

    /**
     * Views are looked up before loading because showCategories writes to magicIndicator and
     * viewPager; categoryId is read before startLoading so it is set when results arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_world);
        initTitleBar("全部话题");
        initViews();

        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY, -1);

        startLoading();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    private void initViews() {
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * Requests the categories again without setting awaitingData, so a result from this path
     * leaves the status view to the base class.
     */
    @Override
    public void onReloadDate() {
        super.onReloadDate();
        loadCategories();
    }

    private void loadCategories() {
        getMvpPresenter().loadCategories();
    }

    /**
     * Sends the request first, then shows the loading state and marks that the first result must
     * hide it.
     */
    private void startLoading() {
        loadCategories();
        showLoading();
        awaitingData = true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Fills the pager from a fresh category list. A list that CollectionUtils.isEmpty reports as
     * empty shows the empty state and keeps the previous categories and pages.
     */
    @Override
    public void showCategories(List<MiniWorldCategoryInfo> categories) {
        if (CollectionUtils.isEmpty(categories)) {
            showCategoryEmpty();
            return;
        }

        this.categories = categories;
        final List<String> names = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        int position = 0;

        // Example: for [A id 3, null, B id 7] with categoryId 7, names becomes [A, B], two
        // fragments are built and position ends at 1; skipping the null keeps titles and pages
        // aligned.
        for (int i = 0; i < categories.size(); i++) {
            MiniWorldCategoryInfo categoryInfo = categories.get(i);
            if (categoryInfo == null) {
                continue;
            }
            // Matches against the index among the pages built so far, so the initial page is the
            // matching entry's page; with no match the first page stays selected.
            if (-1 != categoryId && categoryInfo.getId() == categoryId) {
                position = names.size();
            }
            names.add(categoryInfo.getTypeName());
            // Each page gets only its category id, converted to a string.
            fragments.add(MiniWorldCategoryFrg.newInstance(String.valueOf(categoryInfo.getId())));
        }

        CommonNavigator commonNavigator = new CommonNavigator(MiniWorldActivity.this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineHeight(DensityUtil.dp2px(context, 4.0));
                linePagerIndicator.setLineWidth(DensityUtil.dp2px(context, 18.0));
                linePagerIndicator.setRoundRadius(DensityUtil.dp2px(context, 2.0));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.appColor));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Reads the local names list, so titles come from the same list getCount() sizes.
                simplePagerTitleView.setText(names.get(position));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setBackgroundColor(Color.TRANSPARENT);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });

                return simplePagerTitleView;
            }
        });
        // The navigator is replaced on every non-empty result, so a reload rebuilds all tabs from
        // the new names list.
        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Links the indicator to the pager, so swiping moves the tab highlight just as tapping a
        // tab moves the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(5);
        // Set after the adapter is attached, so the requested category's page opens first (0 when
        // no id matched).
        viewPager.setCurrentItem(position);

        if (awaitingData) {
            awaitingData = false;
            hideStatus();
        }
    }

    @Override
    public void showCategoryEmpty() {
        showNoData("暂无数据");
    }

    @Override
    public void showCategoryError(Throwable error) {
        // The error itself is not shown; the screen switches to the reload state.
        showReload();
    }

    /**
     * Opens the page. A null or 0 id omits the extra, so onCreate sees -1 and the first tab is
     * selected.
     */
    public static void start(Context context, Integer categoryId) {
        Intent starter = new Intent(context, MiniWorldActivity.class);
        if (categoryId != null && categoryId != 0) {
            starter.putExtra(EXTRA_CATEGORY, categoryId);
        }
        context.startActivity(starter);
    }

    /**
     * Opens the page with the recommend category requested; it is selected only if the loaded list
     * contains that id.
     */
    public static void startAllTopics(Context context) {
        MiniWorldActivity.start(context, MiniWorldCategoryInfo.CATEGORY_ID_RECOMMEND);
    }

    /**
     * Moves the pager to the recommend category's page and returns true; returns false before any
     * list has loaded or when no entry has that id. Pages are counted with nulls skipped, as in
     * showCategories, so for [null, X, recommend] page ends at 1.
     */
    public boolean selectAllTopics() {
        if (categories == null) {
            return false;
        }
        int position = -1;
        int page = 0;
        for (int i = 0; i < categories.size(); i++) {
            MiniWorldCategoryInfo category = categories.get(i);
            if (category == null) {
                continue;
            }
            if (category.getId() == MiniWorldCategoryInfo.CATEGORY_ID_RECOMMEND) {
                position = page;
                break;
            }
            page++;
        }
        if (position == -1) {
            return false;
        }
        viewPager.setCurrentItem(position);
        return true;
    }

}
