/*
 * Robolectric test of an anchor's fans team in a live room, against a single stub backend shared
 * by the class. login registers a user, logs in and refreshes the profile. room does the same,
 * then opens that user's live room and its fans team. enter reaches a room through the main
 * screen's search and waits until the current user is in its chat room and the entry reads the
 * expected words. The test joins once without gold and once with 15 gold. It then checks that the
 * entry changes, the joined screen shows tasks, and the me tab's list shows one team.
 */
package com.pelmebex.moshen.fansteam;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.FansTeams;

/**
 * Fans teams: in an anchor's live room a viewer joins her fans team by its gift (refused while the gold
 * is short), the room's entry then opens the joined team's tasks, and "my fans teams" (the me tab's 我的粉丝团) lists
 * the teams joined.
 */
@RunWith(RobolectricTestRunner.class)
public class FansTeamTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, so every test's users and rooms live on the same backend.
        AppHost.backend();
    }

    /** Logs the new user in with the profile that the app loads after a login (the room needs it). */
    private static long login(String phone, String nick) throws InterruptedException {
        long uid = BackendServer.registerUser(phone, "pw123456", nick);
        AppHost.login(phone);
        // The current profile is refreshed after login and awaited, because the room screen reads
        // it.
        await(UserModel.get().updateCurrentUserInfo()).assertNoErrors();
        return uid;
    }

    private static long room(String phone, String nick) throws InterruptedException {
        long uid = login(phone, nick);
        // The room's title is the nick plus 的直播间, which is exactly the title that enter searches
        // for. FansTeams.open then gives that anchor a fans team.
        await(AvRoomModel.get().openRoom(uid, 6, nick + "的直播间", "", "", null, 0)).assertNoErrors();
        FansTeams.open(uid);
        return uid;
    }

    /** Enters the anchor's room from the main screen's search and waits until the user is in its chat room (which
     *  brings the room's messages) and its fans team entry reads {@code entry}. */
    private static AVRoomActivity enter(String title, String entry) throws InterruptedException {
        Activity found = AppHost.fromSearch(title, 1, title);
        // On failure, the message names whatever activity the search opened.
        assertTrue(String.valueOf(found), found instanceof AVRoomActivity);
        AVRoomActivity room = (AVRoomActivity) found;
        String me = String.valueOf(AuthModel.get().getCurrentUid());
        // Requiring the chat-room result's member account to equal the current uid makes sure the
        // entry belongs to this user, not an earlier one. The entry must also exist and read entry
        // exactly.
        AppHost.await(() -> AvRoomDataManager.get().mEnterChatRoomResultData != null
                && me.equals(AvRoomDataManager.get().mEnterChatRoomResultData.getMember().getAccount())
                && room.findViewById(R.id.tv_fans_team) != null
                && entry.contentEquals(((TextView) room.findViewById(R.id.tv_fans_team)).getText()));
        return room;
    }

    @Test
    public void viewerJoinsTheAnchorsFansTeam() throws InterruptedException {
        long first = room("13700023001", "主播小雅");
        // A second anchor's room exists, so the search and the later fans-team list must pick out
        // the first anchor.
        room("13700023002", "主播阿乐");
        // The fan logs in last, so the room is entered as the fan.
        long fan = login("13700023003", "粉丝");

        AVRoomActivity room = enter("主播小雅的直播间", "加入粉丝团");
        AppHost.tap(room.findViewById(R.id.fl_fans_team));
        Activity join = AppHost.follow(room);
        assertTrue(join instanceof FansTeamJoinActivity);
        AppHost.await(() -> AppHost.texts(join.getWindow().getDecorView()).contains("主播小雅的粉丝团"));
        // The first join is refused with 余额不足 while the fan has no gold.
        AppHost.tap(join.findViewById(R.id.tv_join));
        AppHost.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // With 15 gold the join succeeds and the fan keeps 5, so joining cost 10 here.
        BackendServer.setGolds(fan, 15);
        AppHost.tap(join.findViewById(R.id.tv_join));
        AppHost.await(() -> "加入粉丝团成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, BackendServer.golds(fan), 0.001);
        join.finish();

        // the room's message (903) turns its entry at once and welcomes the fan on the public screen
        AppHost.await(() -> "粉丝LV.1".contentEquals(((TextView) room.findViewById(R.id.tv_fans_team)).getText()));
        AppHost.await(() -> String.join(" ", AppHost.texts(room.findViewById(R.id.message_view))).contains("欢迎粉丝加入粉丝团"));
        AppHost.tap(room.findViewById(R.id.fl_fans_team));
        Activity joined = AppHost.follow(room);
        assertTrue(joined instanceof FansTeamJoinedActivity);
        AppHost.await(() -> AppHost.texts(joined.getWindow().getDecorView()).contains("观看直播10分钟"));
        // The joined screen's count reads "1人", since the fan is the only member.
        assertTrue(AppHost.texts(joined.getWindow().getDecorView()).contains("1人"));

        Activity mine = AppHost.fromMeGrid("我的粉丝团");
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The list must have exactly one row, the first anchor's nick. The second anchor's team,
        // which the fan did not join, is absent.
        AppHost.await(() -> AppHost.rows(list).size() == 1);
        assertEquals("主播小雅", AppHost.rows(list).get(0));
    }
}
