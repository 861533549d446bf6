/*
 * Walks the radish-pull game from inside a room. The room's play button opens a sheet, and its
 * radish entry starts PullRadishActivity; the stub TreasureBoxes and BackendServer hold the keys
 * and gold that the screen must mirror. A ten-pull with only two keys must bring up
 * RadishRuleDialog and spend no key, while a single pull spends one key and shows a 10-gold
 * result. The ranking activity then lists the player, and a pull from the pull screen still alive
 * beneath it, followed by a swipe refresh, must update the top row.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.shipantics.PullRadishActivity;
import com.pelmebex.moshen.shipantics.RadishRankingActivity;
import com.pelmebex.moshen.shipantics.RadishRankingFragment;
import com.pelmebex.moshen.shipantics.RadishResultDialog;
import com.pelmebex.moshen.shipantics.RadishRuleDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;
import stubserver.TreasureBoxes;

/** The room's play sheet opens the radish pull; pulls take keys and show the prizes won; the key and result dialogs close by their close buttons. */
@RunWith(RobolectricTestRunner.class)
public class PullRadishTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void pullsTakeKeysAndShowPrizes() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016201", "Radish room", null);
        long member = EnterRoomTest.login("13900016202");
        TreasureBoxes.giveKeys(member, 2);
        // Gold starts at 0 so that the 10 asserted after the first pull is exactly the prize and
        // nothing else.
        BackendServer.setGolds(member, 0);
        AVRoomActivity room = EnterRoomTest.enter(owner);
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);
        AppHost.tap(EnterRoomTest.child(room, HomePartyFragment.class).getView().findViewById(R.id.icon_room_play));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_radish));
        PullRadishActivity pull = (PullRadishActivity) AppHost.follow(room);
        TextView keys = pull.findViewById(R.id.tv_key_num);
        // The key count loads asynchronously; reading "2" shows the screen has taken the stub's
        // count before any pull.
        AppHost.await(() -> "2".equals(keys.getText().toString()));

        // ten pulls for two keys: the key dialog shows instead
        AppHost.tap(pull.findViewById(R.id.iv_add));
        // One tap on iv_add sets the count to 10, more pulls than the two keys can cover.
        assertEquals("10", ((TextView) pull.findViewById(R.id.edit_num)).getText().toString());
        AppHost.tap(pull.findViewById(R.id.fl_open));
        AppHost.await(() -> pull.getSupportFragmentManager().findFragmentByTag("RadishRuleDialog") != null);
        RadishRuleDialog rule = (RadishRuleDialog) pull.getSupportFragmentManager().findFragmentByTag("RadishRuleDialog");
        assertNotNull(rule);
        // Still two keys: the shortfall is caught before any pull is charged.
        assertEquals(2, TreasureBoxes.keys(member));
        List<String> says = AppHost.texts(rule.getView());
        assertTrue(says.toString(), says.contains("钥匙不足，获取钥匙后再拔萝卜") && says.contains("获取钥匙") && says.contains("取消"));
        AppHost.tap(rule.getView().findViewById(R.id.iv_close));
        AppHost.await(() -> !rule.isAdded());

        // One tap on iv_sub lowers the count again so the pull fits the keys; the key count
        // falling from 2 to 1 below shows this pull cost exactly one key.
        AppHost.tap(pull.findViewById(R.id.iv_sub));
        AppHost.tap(pull.findViewById(R.id.fl_open));
        AppHost.await(() -> pull.getSupportFragmentManager().findFragmentByTag("RadishResultDialog") != null);
        RadishResultDialog result = (RadishResultDialog) pull.getSupportFragmentManager().findFragmentByTag("RadishResultDialog");
        AppHost.await(() -> result.getView() != null);
        assertEquals(Arrays.asList("金币*10"), AppHost.rows((RecyclerView) result.getView().findViewById(R.id.recycler_view)));
        assertEquals("1", keys.getText().toString());
        // 0 + 10 = 10 gold, so the 金币*10 prize shown in the result was credited on the backend
        // too.
        assertEquals(10, BackendServer.golds(member), 0.001);
        AppHost.tap(result.getView().findViewById(R.id.iv_close));
        AppHost.await(() -> !result.isAdded());

        // the ranking: today's list shows her with the 10 gold won
        AppHost.tap(pull.findViewById(R.id.iv_rank));
        RadishRankingActivity ranking = (RadishRankingActivity) AppHost.follow(pull);
        // Today's page is dateType 1; its fragment, list and first row all appear asynchronously,
        // so the wait needs the list to exist and hold at least one row.
        AppHost.await(() -> rankingList(ranking, 1) != null && !AppHost.rows(rankingList(ranking, 1)).isEmpty());
        assertEquals("u6202 10", AppHost.rows(rankingList(ranking, 1)).get(0));
        // her last key wins more: a pull on the ranking shows the new total
        AppHost.tap(pull.findViewById(R.id.fl_open));
        // Both conditions are awaited so that the second pull has been charged and credited before
        // the ranking is refreshed.
        AppHost.await(() -> TreasureBoxes.keys(member) == 0 && BackendServer.golds(member) > 10);
        RecyclerView list = rankingList(ranking, 1);
        // The list's parent is cast to SwipeRefreshLayout and refreshed through
        // PublishActivityTest's pull helper, so the page asks for the ranking again.
        com.pelmebex.moshen.community.publish.view.PublishActivityTest.pull((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.getParent());
        // A row reads "u6202 " plus the gold as a whole number; the long cast drops the ".0" a
        // double would print, so 20.0 gold gives "u6202 20".
        AppHost.await(() -> AppHost.rows(list).get(0).equals("u6202 " + (long) BackendServer.golds(member)));
    }

    /** The list of the ranking page of {@code dateType} (1 today, 2 yesterday), once its view is made. */
    private static RecyclerView rankingList(RadishRankingActivity ranking, int dateType) {
        for (androidx.fragment.app.Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            // Every RadishRankingFragment is assumed to carry arguments; getInt gives 0 for a
            // missing "datetype" key, which matches neither 1 nor 2, and pages without a view yet
            // are skipped.
            if (f instanceof RadishRankingFragment && f.getArguments().getInt("datetype") == dateType && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Null while no page of that date type exists yet or its view is unmade; callers poll
        // through await until it appears.
        return null;
    }
}
