/*
 * Drives the tools of the party room's more panel as the owner or a manager, checking each result
 * both on screen and in the room as the backend holds it. morePanel opens the panel from the
 * bottom bar and more taps one of its rows; options reads the labels and closes the panel again;
 * shownDialog finds the dialog or screen a tool opened; backendRoom reads the stored room through
 * AvRoomModel. Each login switches the account that the following steps act as, and BackendServer
 * sets balances directly where a test needs them.
 */
package com.pelmebex.moshen.avroom;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.vip.VipModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.room_chat.activity.RoomInviteFansActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/**
 * The tools of the party room's more panel (更多) that its owner or managers use: the room broadcast, inviting the
 * room's fans, the VIP horn, closing the public screen, the red packet notices, clearing the public screen and the
 * gift values as a manager.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreToolsTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The labels of the more panel of {@code room}, opened from its bottom bar. */
    static RecyclerView morePanel(HomePartyFragment room) {
        // icon_room_send_magic on the bottom bar opens the more panel.
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        // the panel among the shown dialogs: another may open after it (a new user's offer)
        RecyclerView options = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(Dialog::isShowing).map(d -> (RecyclerView) d.findViewById(R.id.rv_opt_list))
                .filter(java.util.Objects::nonNull).reduce((first, last) -> last).orElse(null));
        assertNotNull(options);
        return options;
    }

    /** Taps the option {@code label} of the more panel of {@code room}. */
    static void more(HomePartyFragment room, String label) {
        // tapRow picks the row labelled label; the 300 ms run lets the tool's dialog or screen
        // open.
        EnterRoomTest.tapRow(morePanel(room), label, 0);
        AppHost.run(300);
    }

    private static List<String> options(HomePartyFragment room) {
        RecyclerView panel = morePanel(room);
        // The labels are read first, then every showing panel is dismissed so that the next more
        // call opens a fresh one.
        List<String> labels = AppHost.rows(panel);
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.rv_opt_list) != null) shown.dismiss();
        AppHost.run(100);
        return labels;
    }

    private static RoomInfo backendRoom(long owner) {
        // Reads the room from the backend through requestRoomInfo, taking the first value of the
        // awaited call, so checks see what was stored rather than AvRoomDataManager's copy.
        return await(AvRoomModel.get().requestRoomInfo(String.valueOf(owner))).values().get(0);
    }

    /** The shown dialog holding the view {@code id}, once it shows (the panel closes as it opens). */
    private static View shownDialog(int id) {
        // The first showing dialog that holds id; its decor view is returned so any of its views
        // can be found.
        Dialog d = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.isShowing() && shown.findViewById(id) != null).findFirst().orElse(null));
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** 发布广播: the owner with a member on a seat sends a broadcast; too short words are refused; the day's count goes down. */
    @Test
    public void theOwnerSendsARoomBroadcast() {
        long owner = EnterRoomTest.openRoom("13900041011", "Tools broadcast", null);
        EnterRoomTest.login("13900041012");
        RoomTitleEditTest.upMic(owner, "13900041012", 0);

        EnterRoomTest.login("13900041011");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "发布广播");
        View dialog = shownDialog(R.id.tv_available_count_num);
        TextView left = dialog.findViewById(R.id.tv_available_count_num);
        // The day's remaining count loads after the dialog opens, so it is polled; it reads 3
        // before any broadcast is sent.
        assertNotNull(EnterRoomTest.waitFor(() -> "3".equals(left.getText().toString()) ? true : null));
        assertEquals("2-30", ((TextView) dialog.findViewById(R.id.tv_content_num_limit)).getText().toString());

        // One character falls below the lower bound of 2 and is refused before sending.
        AppHost.type((EditText) dialog.findViewById(R.id.edit_content), "来");
        AppHost.tap(dialog.findViewById(R.id.tv_send));
        assertEquals("广播内容需2-30个字", ShadowToast.getTextOfLatestToast());

        // These eight characters lie within 2..30, so this send is accepted.
        AppHost.type((EditText) dialog.findViewById(R.id.edit_content), "快来我的房间聊天");
        AppHost.tap(dialog.findViewById(R.id.tv_send));
        assertNotNull(EnterRoomTest.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null));

        more(room, "发布广播");
        TextView again = shownDialog(R.id.tv_available_count_num).findViewById(R.id.tv_available_count_num);
        // The one accepted send brings the count from 3 to 2 when the dialog is opened again.
        assertNotNull(EnterRoomTest.waitFor(() -> "2".equals(again.getText().toString()) ? true : null));
    }

    /** 邀请粉丝: the owner sees how many collected the room and the invitations left; one sent leaves one fewer and a wait,
     *  after which the screen, opened again, sends the next. */
    @Test
    public void theOwnerInvitesTheRoomsFans() {
        long owner = EnterRoomTest.openRoom("13900041021", "Tools fans", null);
        EnterRoomTest.login("13900041022");
        // a member collects the room: its fan
        await(com.pelmebex.core.home.model.CollectionRoomModel.get().followRoom("1", owner)).assertNoErrors();

        EnterRoomTest.login("13900041021");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "邀请粉丝");
        // AppHost.follow gives the activity started from the room, and the assertion prints it if
        // it is the wrong screen.
        Activity invite = AppHost.follow(room.requireActivity());
        assertTrue(String.valueOf(invite), invite instanceof RoomInviteFansActivity);
        TextView times = invite.findViewById(R.id.tv_invite_fans_times);
        assertNotNull(EnterRoomTest.waitFor(() -> "今日剩余3次".equals(times.getText().toString()) ? true : null));
        assertEquals("确认邀请后会给收藏该房间的共1位用户发送提醒", ((TextView) invite.findViewById(R.id.tv_invite_fans_count)).getText().toString());
        assertFalse(invite.isFinishing());

        TextView confirm = invite.findViewById(R.id.tv_invite_fans_confirm);
        AppHost.tap(confirm);
        assertNotNull(EnterRoomTest.waitFor(() -> "今日剩余2次".equals(times.getText().toString()) ? true : null));
        assertEquals("邀请已发出", ShadowToast.getTextOfLatestToast());
        // After a send the confirm button stops being clickable for the wait.
        assertFalse(confirm.isClickable());

        // opened again during the wait, the screen counts it down, and then 确认邀请 sends the next invitation
        invite.onBackPressed();
        AppHost.run(300);
        more(room, "邀请粉丝");
        Activity again = AppHost.follow(room.requireActivity());
        // The screen must be a new instance, not the earlier one brought back.
        assertTrue(String.valueOf(again), again instanceof RoomInviteFansActivity && again != invite);
        TextView left = again.findViewById(R.id.tv_invite_fans_times);
        TextView next = again.findViewById(R.id.tv_invite_fans_confirm);
        assertNotNull(EnterRoomTest.waitFor(() -> "今日剩余2次".equals(left.getText().toString()) ? true : null));
        // The new screen picks up the wait already running and keeps its button off.
        assertFalse(next.isClickable());
        // the screen's minute runs out
        AppHost.run(61_000);
        assertEquals("确认邀请", next.getText().toString());
        AppHost.tap(next);
        // the invitation reaches the stand-in, whose minute runs in real time: it sends it (one fewer left) or,
        // as the test is faster than a minute, refuses it as too soon
        assertNotNull(EnterRoomTest.waitFor(() -> "今日剩余1次".equals(left.getText().toString())
                || "邀请太频繁，请稍后再试".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
    }

    /** 房间小喇叭: without VIP none are left and 发送 is off; a VIP of the first level sends one of its three, which the room's line shows to its members. */
    @Test
    public void aVipSendsTheRoomHorn() throws Exception {
        long owner = EnterRoomTest.openRoom("13900041031", "Tools horn", null);
        EnterRoomTest.login("13900041033");
        // This member enters before the horn is sent, so their screen can be checked for its line
        // below.
        HomePartyFragment other = RoomTitleEditTest.party(owner);
        long member = EnterRoomTest.login("13900041032");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "房间小喇叭");
        View dialog = shownDialog(R.id.tv_send_limit);
        TextView limit = dialog.findViewById(R.id.tv_send_limit);
        // Without VIP the limit reads 0/0 and the send button is disabled.
        assertNotNull(EnterRoomTest.waitFor(() -> "剩余次数：0/0".equals(limit.getText().toString()) ? true : null));
        assertFalse(dialog.findViewById(R.id.iv_send).isEnabled());
        AppHost.tap(dialog.findViewById(R.id.iv_close));

        // the member opens VIP with diamonds (VipMainActivityTest goes through its page)
        BackendServer.setDiamonds(member, 300);
        // openVipWithDiamond is a Kotlin suspend function, so Java calls it by passing the
        // Continuation inside runBlocking, which blocks until it finishes.
        kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> open =
                (scope, done) -> VipModel.INSTANCE.openVipWithDiamond(done);
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, open);
        more(room, "房间小喇叭");
        View horn = shownDialog(R.id.tv_send_limit);
        TextView left = horn.findViewById(R.id.tv_send_limit);
        assertNotNull(EnterRoomTest.waitFor(() -> "剩余次数：3/3".equals(left.getText().toString()) ? true : null));
        AppHost.tap(horn.findViewById(R.id.iv_send));
        // Sending with no content is refused with 请输入内容.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        AppHost.type((EditText) horn.findViewById(R.id.edit_content), "大家晚上好");
        AppHost.tap(horn.findViewById(R.id.iv_send));
        assertNotNull(EnterRoomTest.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // the horn's line in the room, for the sender and the member who entered before
        for (HomePartyFragment in : new HomePartyFragment[]{room, other}) {
            TextView line = in.getView().findViewById(R.id.vip_broadcast_view);
            // The line must show and read the sender's nick, a full-width colon, then the text.
            assertNotNull(EnterRoomTest.waitFor(() -> line.isShown() && "u1032：大家晚上好".equals(line.getText().toString()) ? true : null));
        }

        more(room, "房间小喇叭");
        TextView after = shownDialog(R.id.tv_send_limit).findViewById(R.id.tv_send_limit);
        // The one send leaves 2 of the 3 horns.
        assertNotNull(EnterRoomTest.waitFor(() -> "剩余次数：2/3".equals(after.getText().toString()) ? true : null));
    }

    /** 关闭公屏 then 开启公屏: the backend's room keeps the switch and the panel offers the other word. */
    @Test
    public void theOwnerClosesAndOpensThePublicScreen() {
        long owner = EnterRoomTest.openRoom("13900041041", "Tools screen", null);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "关闭公屏");
        // The backend's flag and the client's AvRoomDataManager copy are polled separately, since
        // each changes on its own.
        assertNotNull(EnterRoomTest.waitFor(() -> backendRoom(owner).isCloseScreen() ? true : null));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isCloseScreen() ? true : null));
        // options runs twice here, once for the failure message and once for the check, and each
        // run opens and closes the panel.
        assertTrue(options(room).toString(), options(room).contains("开启公屏"));

        more(room, "开启公屏");
        assertNotNull(EnterRoomTest.waitFor(() -> !backendRoom(owner).isCloseScreen() ? true : null));
        assertNotNull(EnterRoomTest.waitFor(() -> !AvRoomDataManager.get().isCloseScreen() ? true : null));
    }

    /** 开启红包通知 then 关闭红包通知: the room's switch turns over at the backend, the toast says which. */
    @Test
    public void theOwnerTurnsTheRedPacketNoticesOnAndOff() {
        long owner = EnterRoomTest.openRoom("13900041051", "Tools notices", null);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "开启红包通知");
        assertNotNull(EnterRoomTest.waitFor(() -> "全服红包通知已开启".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // Read once the toast has shown, without polling.
        assertTrue(backendRoom(owner).isServerRedEnvelopeSwitch());
        assertTrue(options(room).toString(), options(room).contains("关闭红包通知"));

        more(room, "关闭红包通知");
        assertNotNull(EnterRoomTest.waitFor(() -> "全服红包通知已关闭".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        assertFalse(backendRoom(owner).isServerRedEnvelopeSwitch());
    }

    /** 清空公屏: after 确定 the room's earlier messages are gone for those who enter after, and the screen says so. */
    @Test
    public void theOwnerClearsThePublicScreen() {
        long owner = EnterRoomTest.openRoom("13900041061", "Tools clear", null);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // A fresh room's clear time is 0, so any positive time afterwards shows the clear was
        // stored.
        assertEquals(0, backendRoom(owner).getClearScreenTime());
        more(room, "清空公屏");
        // The clear is sent only once 确定 is tapped in the confirm dialog.
        RoomTitleEditTest.tap("确定");
        assertNotNull(EnterRoomTest.waitFor(() -> "清空公屏成功!".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        assertTrue(backendRoom(owner).getClearScreenTime() > 0);
    }

    /** 礼物值 as a manager: the owner makes a member a manager, who turns the room's gift values on from the panel. */
    @Test
    public void aManagerTurnsTheGiftValuesOn() {
        long owner = EnterRoomTest.openRoom("13900041071", "Tools values", null);
        long manager = EnterRoomTest.login("13900041072");
        // The future manager enters the room before the owner does.
        RoomTitleEditTest.party(owner);
        EnterRoomTest.login("13900041071");
        RoomTitleEditTest.party(owner);
        // the owner's user card does it in RoomTitleEditTest; here the same IM call
        IMNetEaseManager.get().markManagerListBySdk(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), String.valueOf(manager), true, null);
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isRoomAdmin(String.valueOf(manager)) ? true : null));

        EnterRoomTest.login("13900041072");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // With no argument, isRoomAdmin asks about the account now logged in.
        assertTrue(AvRoomDataManager.get().isRoomAdmin());
        more(room, "开启礼物值");
        // The latest toast is the failure message, so a refusal shows why gift values never turned
        // on.
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isShowGiftValue() ? true : null));
        assertTrue(backendRoom(owner).isShowGiftValue());
    }

    /** 关闭礼物值: the first time, a tip warns that the seats' values go to nought; the values go off only after 确定. */
    @Test
    public void theOwnerIsWarnedBeforeTheGiftValuesGoOff() {
        long owner = EnterRoomTest.openRoom("13900041101", "Tools values off", null);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        more(room, "开启礼物值");
        assertNotNull(EnterRoomTest.waitFor(() -> backendRoom(owner).isShowGiftValue() ? true : null));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isShowGiftValue() ? true : null));

        more(room, "关闭礼物值");
        // Polls the showing dialogs for a view carrying the warning text; withText yields null
        // where it is absent.
        assertNotNull(EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> EnterRoomTest.withText(d.getWindow().getDecorView(), "关闭礼物值后，麦上的礼物值将清零，确定关闭吗？"))
                .filter(java.util.Objects::nonNull).findFirst().orElse(null)));
        // Until 确定 is tapped, the backend still has gift values on.
        assertTrue(backendRoom(owner).isShowGiftValue());
        RoomTitleEditTest.tap("确定");
        assertNotNull(EnterRoomTest.waitFor(() -> !backendRoom(owner).isShowGiftValue() ? true : null));

        // Once confirmed, the tip stays off: closing them again goes straight through.
        more(room, "开启礼物值");
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isShowGiftValue() ? true : null));
        more(room, "关闭礼物值");
        assertNotNull(EnterRoomTest.waitFor(() -> !backendRoom(owner).isShowGiftValue() ? true : null));
    }
}
