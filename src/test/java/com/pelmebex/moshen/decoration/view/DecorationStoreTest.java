/*
 * Checks the decoration store and the My Decorations screens under Robolectric against the stub
 * backend, reading the server's gold balance and owned goods after each purchase or gift. Each
 * test registers its own phone number, and store() then clears the auth state, logs in, sets the
 * balance on the server and opens the store from the me grid. withText, touched, shownList and
 * listOf walk the view tree to find tabs, rows and lists the way a user sees them. host() calls
 * AppHost.backend() once before any test, and endScreens() finishes the opened screens after each
 * test.
 */
package com.pelmebex.moshen.decoration.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.decoration.car.CarModel;
import com.pelmebex.core.decoration.headwear.HeadwearModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.relation.FansListActivity;
import com.netease.nimlib.impl.NimAccounts;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stubserver.BackendServer;
import stubserver.Goods;

/**
 * The me tab's 装扮商城 opens the store on its cars; a too dear car is refused and takes no gold, a cheaper
 * one and a headwear take their prices; "我的装扮" lists the car (its row shows the days left and the use button:
 * the row's binding binds no name), which the user drives. A user card and a chat bubble bought show under their tabs
 * of "我的装扮", whose 使用 puts each in use.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationStoreTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class before any test, because every test registers users, logs in and
        // reads golds through the stub backend.
        AppHost.backend();
    }

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals text exactly. A
     * view that is not VISIBLE cuts off its whole subtree, so a matching word under a hidden
     * parent is never returned. It returns null when nothing matches, and touched() then fails on
     * that null.
     */
    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of the CharSequence, so styled or spanned text
        // still matches on its plain content.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view that a touch on {@code v} reaches: {@code v} or the nearest parent that takes clicks. */
    private static View touched(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor has a click listener, the walk ends at the topmost View and returns it,
        // and a tap on that view does nothing.
        return v;
    }

    /** The list of the shown page of {@code activity}'s pager. */
    private static RecyclerView shownList(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A pager keeps neighbouring pages created and resumed as well. Requiring the
            // user-visible hint picks the selected page, so the list of an adjacent tab is not
            // returned in its place.
            if (page.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) return listOf(f.requireView());
        }
        // Returns null while the page's fragment is not yet attached or shown. This is why callers
        // wait on shownList(...) != null before they read any rows.
        return null;
    }

    /** The list under the view that has an adapter. */
    private static RecyclerView listOf(View v) {
        // A RecyclerView that has no adapter yet is passed over and the search goes on into its
        // children; the first match in depth-first order wins.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the buy button in the row that names the item, then "购买" in the confirm dialog. */
    private static void buy(RecyclerView list, String rowName) {
        // The row is the one whose text contains rowName, and R.id.tv_buy is its own buy button,
        // not one outside the list.
        AppHost.tapInRow(list, rowName, R.id.tv_buy);
        // button1 is the dialog's positive button. The dialog taken is the latest one shown, so
        // buy() expects the confirm dialog to be the last one opened.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    /** Logs {@code phone} in with {@code golds} and opens the store from the me grid's 装扮商城. */
    private static DecorationStoreActivity store(String phone, long uid, double golds) throws InterruptedException {
        // Clears the auth state left by an earlier test's login before the new phone logs in.
        AuthModel.get().reset();
        AppHost.login(phone);
        // The balance is set on the server before the store opens; each purchase below is judged
        // against it there.
        BackendServer.setGolds(uid, golds);
        return (DecorationStoreActivity) AppHost.fromMeGrid("装扮商城");
    }

    @Test
    public void boughtCarShowsInMyDecorationsAndIsDriven() throws InterruptedException {
        // 500 golds is enough for the 7-day car but not for the 30-day ship, so the test covers
        // both a refused buy and an accepted one.
        long uid = BackendServer.registerUser("13700005201", "pw123456", "小饰");
        DecorationStoreActivity store = store("13700005201", uid, 500);
        // The store opens on its car tab and the list fills after an answer arrives, so the test
        // waits for both rows instead of reading them right after opening.
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                && AppHost.rows(shownList(store, DecorationCommonFragment.class)).size() == 2);
        RecyclerView cars = shownList(store, DecorationCommonFragment.class);
        // The row texts are passed as the failure message, so a failed match shows what the list
        // actually held.
        assertTrue(AppHost.rows(cars).toString(), AppHost.rows(cars).toString().contains("跑车座驾(7)天"));
        assertTrue(AppHost.rows(cars).toString(), AppHost.rows(cars).toString().contains("飞船座驾(30)天"));
        // 购买 and 赠送 are the rows' own: the page holds none outside its list
        View page = cars;
        while (!(page instanceof com.pelmebex.moshen.common.widget.StatusLayout)) page = (View) page.getParent();
        // Comparing counts rather than presence also catches a duplicate 购买 or 赠送 lying outside
        // the list, in the page under the enclosing StatusLayout.
        for (String word : java.util.List.of("购买", "赠送")) assertEquals(java.util.Collections.frequency(AppHost.texts(cars), word), java.util.Collections.frequency(AppHost.texts(page), word));

        buy(cars, "飞船座驾(30)天");
        AppHost.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone would not prove that nothing was charged, so the server balance is
        // checked to still be 500.
        assertEquals(500, BackendServer.golds(uid), 0.001);
        buy(cars, "跑车座驾(7)天");
        AppHost.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // 500 − 300 = 200, so the 7-day car costs 300.
        assertEquals(200, BackendServer.golds(uid), 0.001);

        // the headwear tab: a second decoration
        AppHost.tap(touched(withText(store.findViewById(R.id.view_indicator), "头饰")));
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                && AppHost.rows(shownList(store, DecorationCommonFragment.class)).toString().contains("星光头饰(7)天"));
        // Clears the earlier 购买成功 toast, so the next wait cannot pass before the headwear purchase
        // has been answered.
        ShadowToast.reset();
        buy(shownList(store, DecorationCommonFragment.class), "星光头饰(7)天");
        AppHost.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // 200 − 100 = 100, so the headwear costs 100.
        assertEquals(100, BackendServer.golds(uid), 0.001);
        // The server now holds headwear id 101 for the buyer.
        assertEquals(Set.of(101), Goods.headwearOf(uid));

        // my decorations: the car tab lists the car, which is driven
        AppHost.tap(touched(withText(store.findViewById(R.id.title_bar), "我的装扮")));
        // follow returns the activity that the store started; the cast fails if the title's 我的装扮
        // opened any other screen.
        MyDecorationActivity mine = (MyDecorationActivity) AppHost.follow(store);
        AppHost.tap(touched(withText(mine.findViewById(R.id.view_indicator), "座驾")));
        // The garage list loads after its tab is selected, so the test waits on the row text and
        // not just on the list existing.
        AppHost.await(() -> shownList(mine, CarListFragment.class) != null
                && AppHost.rows(shownList(mine, CarListFragment.class)).toString().contains("(剩余7天) 使用"));
        RecyclerView garage = shownList(mine, CarListFragment.class);
        // Exactly one car is listed: the refused ship never reached the garage.
        assertEquals(1, garage.getAdapter().getItemCount());
        // Reads the server's view through CarModel: the first car on the first page has id 201,
        // the car bought above.
        assertEquals(201, await(CarModel.get().getMyCars()).values().get(0).getData().get(0).getCarId());
        // Taps the use button inside row 0. Once the server accepts, the row reads 取消使用 and the
        // car reports isUsing.
        AppHost.tap(AppHost.row(garage, 0).itemView.findViewById(R.id.tv_used));
        AppHost.await(() -> AppHost.rows(garage).toString().contains("取消使用"));
        assertTrue(await(CarModel.get().getMyCars()).values().get(0).getData().get(0).isUsing());
    }

    @Test
    public void userCardTabListsAndSellsCards() throws InterruptedException {
        long uid = BackendServer.registerUser("13700005202", "pw123456", "小卡");
        // 100 golds is below the card's price of 150 shown in its row, so the first buy must be
        // refused.
        DecorationStoreActivity store = store("13700005202", uid, 100);
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null);
        AppHost.tap(touched(withText(store.findViewById(R.id.view_indicator), "资料卡")));
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                && AppHost.rows(shownList(store, DecorationCommonFragment.class)).toString().contains("星空资料卡(7)天 150"));
        buy(shownList(store, DecorationCommonFragment.class), "星空资料卡(7)天");
        AppHost.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is raised on the server without reopening the store. The server judges each
        // buy, so the new balance applies to the very next attempt.
        BackendServer.setGolds(uid, 200);
        ShadowToast.reset();
        buy(shownList(store, DecorationCommonFragment.class), "星空资料卡(7)天");
        AppHost.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // 200 − 150 = 50.
        assertEquals(50, BackendServer.golds(uid), 0.001);
    }

    /** Fails where the selected tab {@code tab} (page {@code page}) of {@code screen}'s strip shows its word in the
     *  colour behind it. */
    private static void selectedTabReads(android.app.Activity screen, String tab, int page) throws InterruptedException {
        AppHost.tap(touched(withText(screen.findViewById(R.id.view_indicator), tab)));
        // the strip colours its tabs as the pager selects the tab's page
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The strip recolours its tabs on page selection, so the colours are read only after the
        // pager reports the tab's page.
        AppHost.await(() -> pager.getCurrentItem() == page);
        TextView word = (TextView) withText(screen.findViewById(R.id.view_indicator), tab);
        // White is the fallback when no ancestor has a fully opaque ColorDrawable background.
        int behind = Color.WHITE;
        for (View v = word; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only an opaque ColorDrawable counts as the colour behind the word. Translucent
            // backgrounds and other drawable types are skipped, and the walk goes on to the
            // parent.
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getAlpha() == 255) {
                behind = ((ColorDrawable) v.getBackground()).getColor();
                break;
            }
        }
        // The contrast ratio between the text colour and that background must exceed 2. The
        // message prints both colours in hex, so a failure shows which pair met.
        assertTrue(tab + " reads " + Integer.toHexString(word.getCurrentTextColor()) + " on " + Integer.toHexString(behind),
                ColorUtils.calculateContrast(word.getCurrentTextColor(), behind) > 2);
    }

    @Test
    public void selectedTabsShowTheirWords() throws InterruptedException {
        long uid = BackendServer.registerUser("13700005203", "pw123456", "小签");
        // 0 golds: nothing is bought in this test, and only the tab colours are checked.
        DecorationStoreActivity store = store("13700005203", uid, 0);
        // 铭牌 is page 2 of the store's pager.
        selectedTabReads(store, "铭牌", 2);
        AppHost.tap(touched(withText(store.findViewById(R.id.title_bar), "我的装扮")));
        // The same tab is expected at the same page index on the My Decorations screen that the
        // title's 我的装扮 opens.
        selectedTabReads(AppHost.follow(store), "铭牌", 2);
    }

    @Test
    public void boughtCardAndBubbleShowInMyDecorationsAndAreUsed() throws InterruptedException {
        long uid = BackendServer.registerUser("13700005204", "pw123456", "小泡");
        // 300 golds covers the card at 150 and the bubble; the 70 left afterwards shows that the
        // bubble costs 80.
        DecorationStoreActivity store = store("13700005204", uid, 300);
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null);
        for (String[] bought : new String[][]{{"资料卡", "星空资料卡(7)天"}, {"聊天气泡", "彩虹气泡(7)天"}}) {
            AppHost.tap(touched(withText(store.findViewById(R.id.view_indicator), bought[0])));
            AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                    && AppHost.rows(shownList(store, DecorationCommonFragment.class)).toString().contains(bought[1]));
            // The toast is reset before each purchase, so the card's 购买成功 cannot satisfy the
            // bubble's wait.
            ShadowToast.reset();
            buy(shownList(store, DecorationCommonFragment.class), bought[1]);
            AppHost.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // 300 − 150 − 80 = 70.
        assertEquals(70, BackendServer.golds(uid), 0.001);

        // my decorations: each tab lists the one bought, whose 使用 puts it in use
        AppHost.tap(touched(withText(store.findViewById(R.id.title_bar), "我的装扮")));
        MyDecorationActivity mine = (MyDecorationActivity) AppHost.follow(store);
        // Each entry holds the tab's label, the fragment class whose shown page holds the list,
        // and the name the bought row shows.
        Object[][] tabs = {{"资料卡", UserCardWearFragment.class, "星空资料卡"}, {"聊天气泡", ChatBubbleFragment.class, "彩虹气泡"}};
        for (Object[] tab : tabs) {
            // The cast is unchecked because the tabs array is Object[][]; tab[1] always holds a
            // Fragment class here.
            @SuppressWarnings("unchecked") Class<? extends Fragment> page = (Class<? extends Fragment>) tab[1];
            AppHost.tap(touched(withText(mine.findViewById(R.id.view_indicator), (String) tab[0])));
            AppHost.await(() -> shownList(mine, page) != null && AppHost.rows(shownList(mine, page)).toString().contains(tab[2] + " 使用"));
            RecyclerView list = shownList(mine, page);
            // Each tab lists only the one item bought in it.
            assertEquals(1, list.getAdapter().getItemCount());
            AppHost.tapInRow(list, (String) tab[2], R.id.tv_used);
            // The row's button turns from 使用 to 使用中 once the server accepts.
            AppHost.await(() -> AppHost.rows(list).toString().contains(tab[2] + " 使用中"));
        }
        // Both checks read the first page of 20 from the server. A card reports its state through
        // isUsed and a bubble through isHasUsed.
        assertTrue(await(HeadwearModel.get().getUserCardWearList(1, 20)).values().get(0).getData().get(0).isUsed());
        assertTrue(await(HeadwearModel.get().getChatBubbleInfoList(1, 20)).values().get(0).getData().get(0).isHasUsed());
    }

    /** A row's 赠送 opens the friends to give to, whose search bar opens the user search: its one search row finds a
     *  user by nick, 返回 leaves the results, then the screen. */
    @Test
    public void sendingPicksAFriendThroughTheUserSearch() throws InterruptedException {
        // The nick the search must find. This user is never made a friend, so it can be reached
        // only through the user search.
        BackendServer.registerUser("13700005211", "pw123456", "海边小友");
        long uid = BackendServer.registerUser("13700005210", "pw123456", "小送");
        // 0 golds: no gift is completed here, and only the path from 赠送 to the search is walked.
        DecorationStoreActivity store = store("13700005210", uid, 0);
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                && AppHost.rows(shownList(store, DecorationCommonFragment.class)).toString().contains("跑车座驾(7)天"));
        AppHost.tapInRow(shownList(store, DecorationCommonFragment.class), "跑车座驾(7)天", R.id.tv_send);
        // The friend picker opened by the row's 赠送.
        android.app.Activity friends = AppHost.follow(store);
        AppHost.tap(friends.findViewById(R.id.layout_search));
        com.pelmebex.moshen.ui.search.SearchUserActivity search = (com.pelmebex.moshen.ui.search.SearchUserActivity) AppHost.follow(friends);
        AppHost.type(search.findViewById(R.id.search_edit), "海边小友");
        AppHost.tap(search.findViewById(R.id.tv_search));
        // shownText returns null until the result detail holds the nick, so the wait ends when the
        // result arrives.
        AppHost.await(() -> AppHost.shownText(search.findViewById(R.id.ll_search_detail), "海边小友") != null);
        AppHost.tap(search.findViewById(R.id.iv_back));
        // The first 返回 only hides the result detail and leaves the screen open.
        assertTrue(!search.findViewById(R.id.ll_search_detail).isShown() && !search.isFinishing());
        AppHost.tap(search.findViewById(R.id.iv_back));
        // The second 返回 finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void headwearIsGivenToAFriendAtTheGiversCost() throws InterruptedException {
        long uid = BackendServer.registerUser("13700005205", "pw123456", "小送");
        long friend = BackendServer.registerUser("13700005206", "pw123456", "小收");
        // The friendship is set in the IM stub, so the picker lists the receiver.
        NimAccounts.addFriend(String.valueOf(uid), String.valueOf(friend));
        // 50 golds is below the headwear's price of 100, so the first gift is refused.
        DecorationStoreActivity store = store("13700005205", uid, 50);
        AppHost.tap(touched(withText(store.findViewById(R.id.view_indicator), "头饰")));
        AppHost.await(() -> shownList(store, DecorationCommonFragment.class) != null
                && AppHost.rows(shownList(store, DecorationCommonFragment.class)).toString().contains("星光头饰(7)天"));

        // the row's 赠送 picks a friend: each friend's row gives, and the giver pays
        AppHost.tapInRow(shownList(store, DecorationCommonFragment.class), "星光头饰(7)天", R.id.tv_send);
        FansListActivity pick = (FansListActivity) AppHost.follow(store);
        // The picker's list is the first RecyclerView with an adapter under its fragment
        // container.
        RecyclerView friends = listOf(pick.findViewById(R.id.fragment_container));
        AppHost.await(() -> AppHost.rows(friends).toString().contains("小收"));
        // The first friend row must end in its 赠送 button.
        assertTrue(AppHost.rows(friends).toString(), AppHost.rows(friends).get(0).endsWith("赠送"));
        AppHost.tapInRow(friends, "小收", R.id.tv_send);
        // Confirms the gift with the dialog's positive button.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppHost.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused gift leaves the friend with no headwear.
        assertEquals(Set.of(), Goods.headwearOf(friend));

        BackendServer.setGolds(uid, 150);
        AppHost.tapInRow(friends, "小收", R.id.tv_send);
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppHost.await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 150 − 100 = 50. The friend gets id 101, and the giver keeps none and pays the price.
        assertEquals(Set.of(101), Goods.headwearOf(friend));
        assertEquals(Set.of(), Goods.headwearOf(uid));
        assertEquals(50, BackendServer.golds(uid), 0.001);
        // the picker's title bar names it and its 返回 closes it
        assertTrue(AppHost.texts(pick.findViewById(R.id.title_bar)).contains("选择好友"));
        // 返回 is found among the title bar's shown texts and tapped.
        AppHost.tap(AppHost.shownText(pick.findViewById(R.id.title_bar), "返回"));
        assertTrue(pick.isFinishing());
    }
}
