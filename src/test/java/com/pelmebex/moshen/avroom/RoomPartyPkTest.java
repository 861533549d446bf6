/*
 * Plays a party-room PK across five accounts: the owner creates it from the more panel, two seated
 * managers join the red and blue sides from the PK board, the owner begins it, a member sends a
 * gift, and the backend ends it. Each login switches the account the following steps act as, while
 * PkModel, AvRoomDataManager and BackendServer are read between those steps as shared state.
 * joinTeam picks a side and a seat from the board; check ticks one radio choice on the creation
 * screen.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.CreatePKActivity;
import com.pelmebex.moshen.avroom.dialog.PKResultDialog;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.ui.widget.GiftDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.RoomModes;

/**
 * PK模式: the owner of a party room turns PK mode on from the more panel and creates a PK (个人PK, 按投票人数,
 * 5分钟); two managers on the seats join the red and the blue team from the PK board; the owner begins it; a member's
 * gift to the blue team's member counts one giver on the board; when its time is up the result shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPartyPkTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static View board(HomePartyFragment room) {
        // The board is looked up afresh from the fragment's view on each call.
        return room.getView().findViewById(R.id.layout_pk_board);
    }

    /** From the board's side {@code side}, the user picks their own seat (by nick) for that team. */
    private static void joinTeam(HomePartyFragment room, int side, String nick) {
        View board = board(room);
        // a side opens the seat picker to a manager; until the room knows the user's role, it asks for the mic instead
        assertNotNull(EnterRoomTest.waitFor(() -> board.isShown() && board.findViewById(side).hasOnClickListeners()
                && AvRoomDataManager.get().isManager() ? true : null));
        AppHost.tap(board.findViewById(side));
        // the team's seat picker among the shown dialogs: another may open after it (a new user's offer)
        Dialog invite = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.rv_list) != null).reduce((first, last) -> last).orElse(null));
        assertNotNull(invite);
        RecyclerView seats = invite.findViewById(R.id.rv_list);
        // Taps the row labelled nick, then tv_ok confirms the pick.
        EnterRoomTest.tapRow(seats, nick, 0);
        AppHost.tap(invite.findViewById(R.id.tv_ok));
    }

    private static void check(Activity screen, int id) {
        RadioButton choice = screen.findViewById(id);
        AppHost.usable(choice, true);
        // The choice is ticked by its own click, and isChecked confirms that it took.
        choice.performClick();
        assertTrue(choice.isChecked());
    }

    @Test
    public void aPartyPkRunsFromTheMorePanel() {
        long owner = EnterRoomTest.openRoom("13900041081", "Party pk", null);
        long blue = EnterRoomTest.login("13900041082");
        RoomTitleEditTest.upMic(owner, "13900041082", 0);
        long red = EnterRoomTest.login("13900041084");
        RoomTitleEditTest.upMic(owner, "13900041084", 1);
        long giver = EnterRoomTest.login("13900041083");
        // The giver gets 30 golds, so a balance below 30 later shows the gift was paid.
        BackendServer.setGolds(giver, 30);

        EnterRoomTest.login("13900041081");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // the owner makes the two on the seats managers (RoomTitleEditTest does it from the user card)
        for (long manager : new long[]{blue, red}) {
            // Each seated member is marked manager and waited on, since joinTeam needs the account
            // to be a manager.
            IMNetEaseManager.get().markManagerListBySdk(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), String.valueOf(manager), true, null);
            assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isRoomAdmin(String.valueOf(manager)) ? true : null));
        }

        // 更多 -> 房间PK模式: the PK's settings, then 开始PK
        RoomMoreToolsTest.more(room, "房间PK模式");
        Activity create = AppHost.follow(room.requireActivity());
        assertTrue(String.valueOf(create), create instanceof CreatePKActivity);
        assertTrue(AppHost.texts(create.findViewById(R.id.title_bar)).contains("创建PK"));
        AppHost.tap(create.findViewById(R.id.tv_start_pk));
        // Starting with no mode chosen is refused with a toast.
        assertEquals("请选择Pk 模式", ShadowToast.getTextOfLatestToast());
        check(create, R.id.rb_mode_personal);
        check(create, R.id.rb_vote_people);
        check(create, R.id.rb_time_5);
        AppHost.tap(create.findViewById(R.id.tv_start_pk));
        // The creation screen finishes once the PK is created; the latest toast explains a
        // failure.
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> create.isFinishing() ? true : null));
        // the board's own load of the PK, asked when the mode turned on, may answer 没有创建PK after this on a slow phone
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("创建PK成功"));
        TextView timer = board(room).findViewById(R.id.tv_pk_timer);
        // 未开始 on the timer means the PK is created but not yet begun.
        assertNotNull(EnterRoomTest.waitFor(() -> board(room).isShown() && "未开始".equals(timer.getText().toString()) ? true : null));

        // one manager takes the red side, the other the blue side, each from their own phone
        EnterRoomTest.login("13900041084");
        HomePartyFragment redsRoom = RoomTitleEditTest.party(owner);
        joinTeam(redsRoom, R.id.fl_left, "u1084");
        // The left side puts the red member in team 2; the right side puts the blue member in team
        // 1.
        assertNotNull(EnterRoomTest.waitFor(() -> PkModel.get().getTeamIdInPKMemberList(String.valueOf(red)) == 2 ? true : null));
        EnterRoomTest.login("13900041082");
        HomePartyFragment managersRoom = RoomTitleEditTest.party(owner);
        joinTeam(managersRoom, R.id.fl_right, "u1082");
        assertNotNull(EnterRoomTest.waitFor(() -> PkModel.get().getTeamIdInPKMemberList(String.valueOf(blue)) == 1 ? true : null));

        // the owner begins it
        EnterRoomTest.login("13900041081");
        HomePartyFragment ownersRoom = RoomTitleEditTest.party(owner);
        // The owner's fresh entry must see both teams before the begin button is polled.
        assertNotNull(PkModel.get().getPkMemberInfoList().toString(), EnterRoomTest.waitFor(() -> PkModel.get().getTeamIdInPKMemberList(String.valueOf(blue)) == 1
                && PkModel.get().getTeamIdInPKMemberList(String.valueOf(red)) == 2 ? true : null));
        View begin = board(ownersRoom).findViewById(R.id.iv_pk_begin);
        assertNotNull(EnterRoomTest.waitFor(() -> begin.isShown() ? true : null));
        AppHost.tap(begin);
        // 确定 confirms the begin in its dialog.
        RoomTitleEditTest.tap("确定");
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> PkModel.get().isFighting() ? true : null));

        // a member gives the blue team's member a gift: one giver on the blue side
        EnterRoomTest.login("13900041083");
        HomePartyFragment giversRoom = RoomTitleEditTest.party(owner);
        // The giver's client must see the PK fighting too before the gift is sent.
        assertNotNull(EnterRoomTest.waitFor(() -> PkModel.get().isFighting() ? true : null));
        TextView blueScore = board(giversRoom).findViewById(R.id.tv_blue_team_score);
        TextView redScore = board(giversRoom).findViewById(R.id.tv_red_team_score);
        assertEquals("0", blueScore.getText().toString());
        AppHost.tap(giversRoom.getView().findViewById(R.id.icon_room_send_gift));
        Dialog gifts = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing()).findFirst().orElse(null));
        assertNotNull(gifts);
        AppHost.run(1000);
        View panel = gifts.getWindow().getDecorView();
        // only the blue team's member receives it
        View redInPanel = EnterRoomTest.withText(panel, "u1084");
        assertNotNull(AppHost.texts(panel).toString(), redInPanel);
        // The selection sits on the nick's parent view, so the red member is deselected if
        // preselected and only the blue member receives the gift.
        if (((View) redInPanel.getParent()).isSelected()) AppHost.tap((View) redInPanel.getParent());
        AppHost.tap(panel.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(giver) < 30 ? true : null));
        // The board counts givers: one gift from one giver brings blue's score to 1.
        assertNotNull(AppHost.texts(board(giversRoom)).toString(), EnterRoomTest.waitFor(() -> "1".equals(blueScore.getText().toString()) ? true : null));
        assertEquals("0", redScore.getText().toString());
        gifts.dismiss();

        // its time is up: the blue team won, and the result shows
        RoomModes.timeUp(owner);
        Dialog result = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PKResultDialog && d.isShowing()).findFirst().orElse(null));
        assertNotNull(ShadowToast.getTextOfLatestToast(), result);
        assertEquals(3, PkModel.get().getCurPkInfo().getPkStatus());
        // A result of 1 matches the blue team's id seen when the teams were joined.
        assertEquals(1, PkModel.get().getCurPkInfo().getResult());
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).toString(), AppHost.texts(result.getWindow().getDecorView()).contains("·蓝队战绩·"));
        // its score, under its word, is the blue side's one giver; counted by givers, it names no guardian (无, 0)
        AppHost.usable(result.findViewById(R.id.tv_score), true);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertNotNull(EnterRoomTest.withText(result.getWindow().getDecorView(), "得分"));
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).toString(), !AppHost.texts(result.getWindow().getDecorView()).contains("无")
                && !AppHost.texts(result.getWindow().getDecorView()).contains("0"));
    }
}
