/*
 * Runs one world group chat scenario against the stub backend under Robolectric. The member joins
 * the world's team chat and posts a message, then the creator sets the topic. Next the creator
 * opens her room, reaches the chat through the message panel's recent list, and checks the title
 * row, the topic and her two controls. Last, the member opens the same chat directly and sees only
 * the topic. Each login switches the acting user, so every step depends on the order of the ones
 * before it.
 */
package com.pelmebex.moshen.miniworld.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.room_chat.fragment.RecentListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.BackendServer;

/** A mini world's group chat opened from the room's message panel: one title row, 返回, the world's name, the topic; 设置 and 编辑 for its creator. */
@RunWith(RobolectricTestRunner.class)
public class WorldRoomChatTest {

    @BeforeClass
    public static void host() {
        // Runs once before any test in the class; every BackendServer call below depends on the
        // backend set up here.
        AppHost.backend();
    }

    @Test
    public void theWorldsChatOpensFromTheRoomsMessagePanelUnderOneTitleRow() throws Exception {
        long owner = BackendServer.registerUser("13900004401", "pw123456", "Olga");
        long dan = BackendServer.registerUser("13900004402", "pw123456", "Dan");
        long world = BackendServer.openWorld(owner, "Sea World", dan);
        // Clears the auth state before the member logs in, so his login starts without a session
        // left from another user.
        AuthModel.get().reset();
        AppHost.login("13900004402");
        // The join must succeed before the message is sent, because the message goes into the
        // world's team chat.
        await(((MiniWorldModel) MiniWorldModel.getInstance()).worldGroupChatJoinByWorldId(world, dan)).assertNoErrors();
        // The team id is the world id plus a fixed offset, as text: a world id of 5 gives
        // "700005". The same id later opens the chat directly for the member.
        String tid = String.valueOf(700000 + world);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "Ahoy all"), false);
        // the world's creator sets the chat's topic
        AppHost.login("13900004401");
        // The topic is set as the creator and awaited, so the chat screen opened below can load
        // it.
        await(MiniWorldModel.getInstance().groupChatUpdate(world, null, "周末去海边")).assertNoErrors();

        // in her room, the message button opens the message panel, whose recent chats open the world's chat
        await(AvRoomModel.get().openRoom(owner, 3, "Olga Room", "", "", null, 0)).assertNoErrors();
        Activity room = AppHost.fromSearch("Olga Room", 1, "Olga Room");
        // The room's layout arrives after the activity starts, so the test waits for the message
        // button before tapping it.
        AppHost.await(() -> room.findViewById(R.id.iv_room_message) != null);
        AppHost.tap(room.findViewById(R.id.iv_room_message));
        FragmentActivity panel = (FragmentActivity) AppHost.follow(null);
        // Reads the list inside the panel's first RecentListFragment; get() throws if the panel
        // holds no such fragment.
        RecyclerView recent = AppHost.find(panel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecentListFragment).findFirst().get().requireView(), RecyclerView.class, null);
        // Recent chats load asynchronously, so the test waits until a row shows the member's
        // message.
        AppHost.await(() -> AppHost.rows(recent).toString().contains("Ahoy all"));
        AppHost.tapInRow(recent, "Ahoy all", 0);
        // The tap starts the chat later, so the test waits until an activity start is queued
        // before following it.
        AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MWTeamRoomMessageAct chat = (MWTeamRoomMessageAct) AppHost.follow(panel);
        TextView title = chat.findViewById(R.id.tv_toolbar_title);
        AppHost.await(() -> title.getText().toString().contains("Sea World"));
        // the creator sees the topic, 设置 and 编辑
        TextView topic = chat.findViewById(R.id.tv_mini_world_group_theme);
        // The topic arrives after the screen opens; contentEquals compares it with the view's
        // CharSequence as it stands.
        AppHost.await(() -> "周末去海边".contentEquals(topic.getText()));
        AppHost.usable(chat.findViewById(R.id.iv_setting), true);
        AppHost.usable(chat.findViewById(R.id.tv_mini_world_group_theme_edit), true);

        // Back must lie left of the title, with the two vertical centres within 4 px. For example,
        // back at y 10 with height 40 has its centre at 30, and a title at y 18 with height 24
        // also centres at 30, so the check passes.
        int[] back = new int[2], name = new int[2];
        chat.findViewById(R.id.iv_back).getLocationInWindow(back);
        title.getLocationInWindow(name);
        assertTrue(back[0] < name[0] && Math.abs(back[1] + chat.findViewById(R.id.iv_back).getHeight() / 2 - name[1] - title.getHeight() / 2) < 4);
        AppHost.tap(chat.findViewById(R.id.iv_back));
        assertTrue(chat.isFinishing());

        // a member sees the topic alone
        AppHost.login("13900004402");
        // Opens the chat from the room with the team id alone, without going through the message
        // panel.
        MWTeamRoomMessageAct.start(room, tid);
        MWTeamRoomMessageAct his = (MWTeamRoomMessageAct) AppHost.follow(room);
        TextView hisTopic = his.findViewById(R.id.tv_mini_world_group_theme);
        AppHost.await(() -> "周末去海边".contentEquals(hisTopic.getText()));
        // isShown is false when the view or any ancestor is hidden, so the check fails if either
        // creator control is visible to the member.
        assertFalse(his.findViewById(R.id.iv_setting).isShown() || his.findViewById(R.id.tv_mini_world_group_theme_edit).isShown());
    }
}
