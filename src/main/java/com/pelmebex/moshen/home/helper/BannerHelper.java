/*
 * Static helper that binds a list of banners to a RollPagerView through a new BannerPagerAdapter
 * and sets the pager's timing and visibility.
 */
package com.pelmebex.moshen.home.helper;

import android.view.View;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.moshen.home.adapter.BannerPagerAdapter;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;

import java.util.List;

/**
 * Fills a banner pager with the given banners: one rounded picture a page, rolling every 3 s; a tap
 * opens the banner through BannerJumpHelper, then tells the listener. No banners hide the pager.
 */
public final class BannerHelper {

    private BannerHelper() {
    }

    public static void setBanner(RollPagerView rollView, @Nullable List<BannerInfo> banners) {
        // Same as the three-argument form with no click listener, so a tap still opens the banner
        // but nobody else is told.
        setBanner(rollView, banners, null);
    }

    public static void setBanner(RollPagerView rollView, @Nullable List<BannerInfo> banners,
                                 @Nullable BannerPagerAdapter.OnBannerClickListener listener) {
        // A missing pager is ignored silently, so callers may pass a view that their layout does
        // not contain.
        if (rollView == null) {
            return;
        }
        // Null and empty lists are treated alike: the pager is hidden and no adapter is set, so
        // any adapter it already had stays attached.
        if (banners == null || banners.isEmpty()) {
            rollView.setVisibility(View.GONE);
            return;
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(banners, rollView.getContext());
        // The loading style takes pixels, so 8 dp is converted first; on a 3.0-density screen that
        // gives 24 px.
        adapter.setLoadingStyle(ScreenUtil.dip2px(8));
        adapter.setOnBannerClickListener(listener);
        rollView.setAdapter(adapter);
        // 3000 ms between pages and 500 ms for each slide animation.
        rollView.setPlayDelay(3000);
        rollView.setAnimationDurtion(500);
        rollView.setVisibility(View.VISIBLE);
    }
}
