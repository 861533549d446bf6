/*
 * A Robolectric test that registers and logs in a user, then opens the recommend card screen from
 * the me tab's grid. It checks that the tab strip is drawn above the pager and that tapping the
 * 已使用 tab turns the pager to that page.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** Recommend cards: the me tab's 我的推荐卡 leads its page with the tabs 未使用/使用中/已使用/已失效, which turn the pages. */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendCardTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void tabsLeadThePageAndTurnIt() throws InterruptedException {
        BackendServer.registerUser("13700005401", "pw123456", "小推");
        AppHost.login("13700005401");
        MyRecommendCardActivity cards = (MyRecommendCardActivity) AppHost.fromMeGrid("我的推荐卡");
        ViewPager pages = cards.findViewById(R.id.view_pager);
        View used = AppHost.shownText(cards.findViewById(R.id.indicator), "已使用");
        int[] tab = new int[2], page = new int[2];
        used.getLocationInWindow(tab);
        pages.getLocationInWindow(page);
        // Window y grows downward, so a smaller y for the tab means it sits above the page.
        assertTrue("the tabs at y " + tab[1] + ", the page at y " + page[1], tab[1] < page[1]);
        AppHost.tap(used);
        // 已使用 is the third tab, so the pager's item index becomes 2.
        assertEquals(2, pages.getCurrentItem());
    }
}
