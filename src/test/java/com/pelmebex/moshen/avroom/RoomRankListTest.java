/*
 * Checks a room's charm and contribution rank lists and the party room's hour-rank entry against
 * the backend server. give logs each sender in, sets their gold, sends gifts through the real gift
 * panel, and waits for the backend balance to drop, or to stay the same for a refused gift. The
 * rank screen is then built directly, and dayList walks the nested fragment managers until a tab's
 * day page holds rows. shown reads each ranked label and also checks that a user can see it, and a
 * final check looks for any text that still reads like a raw resource name.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.RoomRankListActivity;
import com.pelmebex.moshen.avroom.fragment.ContributeRankListFragment;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.avroom.fragment.RoomRankListFragment;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.BackendServer;

/** After gifts in a room, its charm list ranks the receivers and its contribution list the senders by the gold
 *  the gifts carried; a gift refused for want of gold counts for nothing. Nothing in the app opens the rank list (the
 *  room's rank entry opens a web page), so the screen is started in the room as its code expects. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankListTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The user enters the owner's room from the home tab and sends the gift at {@code slot} of the panel to the member on the mic. */
    private static void give(String phone, double golds, long owner, int slot, int times, boolean refused) {
        long uid = EnterRoomTest.login(phone);
        // Gold is set before the panel opens, and a refused send is later compared against this
        // same starting amount.
        BackendServer.setGolds(uid, golds);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_gift));
        Dialog dialog = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing()).findFirst().orElse(null));
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        AppHost.run(1000);
        // The gift grid is the pager's first child, and slot is an adapter position in it, so slot
        // 1 and slot 3 pick different gifts.
        RecyclerView grid = (RecyclerView) ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.gridView)).getChildAt(0);
        AppHost.tap(grid.findViewHolderForAdapterPosition(slot).itemView);
        TextView send = root.findViewById(R.id.btn_send);
        for (int i = 0; i < times; i++) {
            // before is read again on each round, so a repeated send is checked against the
            // balance left by the previous send.
            double before = BackendServer.golds(uid);
            // Each round waits until the button is enabled and reads 赠送, so a tap never lands
            // while the previous send is still running.
            EnterRoomTest.waitFor(() -> send.isEnabled() && "赠送".contentEquals(send.getText()) ? send : null);
            AppHost.tap(send);
            if (refused) {
                // A refused send only brings the button back to 赠送, and the balance must still
                // equal the starting gold.
                EnterRoomTest.waitFor(() -> "赠送".contentEquals(send.getText()) ? send : null);
                assertEquals(golds, BackendServer.golds(uid), 0.001);
            } else {
                // A send that goes through must lower the backend balance below its value before
                // this tap.
                assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(uid) < before ? true : null));
            }
        }
        // Dismissing the panel and running briefly means the next give starts with no gift panel
        // showing.
        dialog.dismiss();
        AppHost.run(100);
    }

    /** The list of the day page of the tab {@code type}, once it holds the ranking. */
    private static RecyclerView dayList(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment of the asked type that has a view and a "day" type argument is the day
            // page, and it ends the search.
            if (type.isInstance(f) && f.getView() != null && "day".equals(f.requireArguments().getString("type"))) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
                // Returns null while the adapter is empty or no row is laid out, so waitFor keeps
                // polling; the search still ends at the first day page it finds, even an empty
                // one.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0 ? rv : null;
            }
            // Only added fragments are searched below, through their child managers, depth first.
            if (f.isAdded()) {
                RecyclerView rv = dayList(f.getChildFragmentManager(), type);
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /** The text of {@code id} in the shown list, checked to be on the screen as a user sees it. */
    private static String shown(RecyclerView list, int id) {
        TextView v = list.findViewById(id);
        // On failure the message lists every text in the list, showing what was there in place of
        // the label.
        assertNotNull(AppHost.texts(list).toString(), v);
        // usable checks the label as a user sees it, not just that it is in the tree.
        AppHost.usable(v, true);
        return v.getText().toString();
    }

    @Test
    public void theCharmAndContributionListsRankTheGifts() {
        long owner = EnterRoomTest.openRoom("13900014001", "Rank room", null);
        // The member takes mic 0 before any gift is sent, so every gift is given to them.
        RoomTitleEditTest.upMic(owner, "13900014005", 0);   // the receiver of every gift
        give("13900014002", 100, owner, 1, 1, false);        // a rose: 10 gold
        give("13900014003", 100, owner, 1, 2, false);        // two roses: 20 gold
        give("13900014004", 50, owner, 3, 1, true);          // the car costs 1000: refused

        // The screen is built and set up directly, running through its create, start and resume
        // steps.
        RoomRankListActivity screen = Robolectric.buildActivity(RoomRankListActivity.class).setup().get();
        AppHost.tap(screen.findViewById(R.id.tv_charm_tab));
        RecyclerView charm = EnterRoomTest.waitFor(() -> dayList(screen.getSupportFragmentManager(), RoomRankListFragment.class));
        assertNotNull(AppHost.texts(screen.getWindow().getDecorView()).toString(), charm);
        // The receiver tops the charm list with 10 + 20 = 30 gold; the refused car adds nothing.
        assertEquals("u4005", shown(charm, R.id.tv_label_number_one));
        assertEquals("30", shown(charm, R.id.tv_label_no_1));

        AppHost.tap(screen.findViewById(R.id.tv_contribute_tab));
        RecyclerView contribute = EnterRoomTest.waitFor(() -> dayList(screen.getSupportFragmentManager(), ContributeRankListFragment.class));
        assertNotNull(AppHost.texts(screen.getWindow().getDecorView()).toString(), contribute);
        // Senders rank by the gold they gave: two roses (20) put the second sender first, and one
        // rose (10) puts the first sender second.
        assertEquals("u4003", shown(contribute, R.id.tv_label_number_one));
        assertEquals("u4002", shown(contribute, R.id.tv_label_number_two));
        assertEquals("10", shown(contribute, R.id.tv_two_to_last));
        List<String> texts = AppHost.texts(contribute);
        assertTrue(texts.toString(), texts.contains("20"));
        // The refused sender gave nothing and the receiver sent nothing, so neither one is on the
        // contribution list.
        assertTrue(texts.toString(), !texts.contains("u4004") && !texts.contains("u4005"));
        // no word on the lists reads as a resource's name
        List<String> all = AppHost.texts(screen.getWindow().getDecorView());
        // The pattern matches lowercase words joined by single spaces, such as "abc def1"; "Rank
        // room" does not match, because it starts with a capital letter.
        assertTrue(all.toString(), all.stream().noneMatch(t -> t.matches("[a-z]+( [a-z0-9]+)+")));
    }

    /** The party room's 小时榜, tapped by a member, opens the room's hour rank page; the play-together button is
     *  the owners' and managers' alone. */
    @Test
    public void theHourRankOpensFromThePartyRoom() {
        long owner = EnterRoomTest.openRoom("13900014101", "Hour room", null);
        EnterRoomTest.login("13900014102");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // A plain member is logged in, so the play-together button must stay hidden.
        assertFalse(room.getView().findViewById(R.id.play_together).isShown());
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        AppHost.tap(room.getView().findViewById(R.id.tv_hour_rank));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DialogWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page address must end with the hour-rank path followed by the owner's uid as
        // roomUid.
        assertTrue(next.getStringExtra(DialogWebViewActivity.EXTRA_URL), next.getStringExtra(DialogWebViewActivity.EXTRA_URL)
                .endsWith("room_rank/hourRankLicense.html?roomUid=" + owner));
    }
}
