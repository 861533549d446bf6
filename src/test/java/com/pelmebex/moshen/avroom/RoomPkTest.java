/*
 * Runs the room-versus-room PK from start to finish against the backend server. Three rooms are
 * opened and given the PK permit, and the owner of one enters it. The owner then takes 跨房PK from
 * the more panel, picks a rival on the search screen and submits a duration. The search screen's
 * result is handed back to the create screen by hand, because the test runner does not return it
 * on its own. After the rival answers through RoomPks, the test checks both the shared room data's
 * PK live data and the board in the party fragment.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPKCreateActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.ui.widget.GiftDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.RoomPks;

/** The owner of a permit room picks another permit room from the PK search, invites it, and once it accepts the PK board shows both rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomPkTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void roomVsRoomPk() throws Exception {
        long rival = EnterRoomTest.openRoom("13900015001", "乙队房间", null);
        long other = EnterRoomTest.openRoom("13900015002", "丙队房间", null);
        long owner = EnterRoomTest.openRoom("13900015003", "甲队房间", null);
        // All three rooms get the permit, the owner's included, so the search can be shown to list
        // the other two and leave out the owner's own room.
        for (long uid : new long[]{rival, other, owner}) RoomPks.permit(uid);
        AVRoomActivity screen = EnterRoomTest.enter(owner);
        // The room info and the party fragment must both exist before the fragment's views are
        // touched.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(screen, HomePartyFragment.class) != null);
        HomePartyFragment party = EnterRoomTest.child(screen, HomePartyFragment.class);

        // the room's "more" panel offers the room-vs-room PK
        AppHost.tap(party.getView().findViewById(R.id.icon_room_send_magic));
        // The latest dialog is the more panel that the tap just opened.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_opt_list);
        EnterRoomTest.tapRow(options, "跨房PK", 0);
        RoomPKCreateActivity create = (RoomPKCreateActivity) AppHost.follow(screen);

        // the search lists the other permit rooms; the rival is picked
        AppHost.tap(create.findViewById(R.id.iv_add_pk_room));
        Activity search = AppHost.follow(create);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // More than one row means both other permit rooms have arrived, not just the first one.
        AppHost.await(() -> found.getAdapter().getItemCount() > 1);
        String rooms = AppHost.rows(found).toString();
        assertTrue(rooms, rooms.contains("乙队房间") && rooms.contains("丙队房间") && !rooms.contains("甲队房间"));
        EnterRoomTest.tapRow(found, "乙队房间", R.id.check_box);
        AppHost.tap(search.findViewById(R.id.tv_ok));
        assertTrue(search.isFinishing());
        Intent picked = Shadows.shadowOf(search).getResultIntent();
        // Hands the search screen's result code and intent to the create screen, as if it had
        // returned.
        Shadows.shadowOf(create).receiveResult(search.getIntent(), Shadows.shadowOf(search).getResultCode(), picked);
        List<String> shown = AppHost.texts(create.getWindow().getDecorView());
        // Once a room is picked, its slot offers 删除 and no longer offers 添加.
        assertTrue(shown.toString(), shown.contains("乙队房间") && shown.contains("删除") && !shown.contains("添加"));

        EditText minutes = create.findViewById(R.id.et_duration);
        AppHost.type(minutes, "200");
        AppHost.tap(create.findViewById(R.id.tv_submit));
        // 200 is above the 5 to 180 minute range, so the submit is refused with this toast and the
        // screen stays open.
        assertEquals("PK时长在5-180分钟内,请重新输入!", ShadowToast.getTextOfLatestToast());
        AppHost.type(minutes, "30");
        AppHost.tap(create.findViewById(R.id.tv_submit));
        // The valid 30 minutes sends the invitation, and the create screen closes on the answer.
        AppHost.await(create::isFinishing);
        assertEquals("发起邀请成功!", ShadowToast.getTextOfLatestToast());

        // the rival's owner accepts on their phone: the PK starts and the board shows both rooms
        RoomPks.answer(rival, true);
        // The PK exists in the room data only after the rival has accepted.
        AppHost.await(() -> AvRoomDataManager.get().roomPkLiveData.getValue() != null);
        RoomPkBean pk = AvRoomDataManager.get().roomPkLiveData.getValue();
        // The accepted PK names the rival's uid and keeps the 30 minutes that were entered.
        assertEquals(rival, pk.getAUid());
        assertEquals(30, pk.getPkDuration());
        AppHost.await(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("乙队房间"));
        // the board shows its ranks and offers the gift panel
        View board = party.getView().findViewById(R.id.cl_root);
        // Each rank word and the way to the other room must be on screen and usable, not just
        // present in the tree.
        for (String word : new String[]{"魅力榜", "贡献榜", "去对方房间"}) AppHost.usable(AppHost.shownText(board, word), true);
        AppHost.tap(AppHost.shownText(board, "送礼物"));
        assertNotNull(EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing()).findFirst().orElse(null)));
    }
}
