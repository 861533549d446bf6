package com.pelmebex.moshen.team.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.Teams;

/**
 * A group's members, as the group's management screen opens them for its owner (mode 1, removing): the group
 * created with two friends lists all three; removing one takes them out on the backend and out of the IM team,
 * and the owner's own row offers no removal. A name over 15 characters is refused when creating.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberListActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.addAll(AppHost.texts(list.getChildAt(i)));
        return texts;
    }

    @Test
    public void ownerRemovesAMember() {
        long owner = BackendServer.registerUser("13700018001", "secret12", "群主老王");
        long ming = BackendServer.registerUser("13700018002", "secret12", "小明");
        long hong = BackendServer.registerUser("13700018003", "secret12", "小红");
        await(AuthModel.get().login("13700018001", "secret12", "", "")).assertNoErrors();
        String[] friends = {String.valueOf(ming), String.valueOf(hong)};

        assertEquals("群名称最多15字", ApiHost.error(TeamModel.get().createTeam("1", String.valueOf(owner), "", "这是一个名字特别特别长的群聊名称", false, friends)));
        await(TeamModel.get().createTeam("1", String.valueOf(owner), "", "周末开黑群", false, friends)).assertNoErrors();
        List<String> chatIds = Teams.chatIds();
        String chatId = chatIds.get(chatIds.size() - 1);
        // As the management screen does before it opens the member list.
        TeamInfo info = await(TeamModel.get().getTeamInfo(chatId)).values().get(0);
        TeamModel.get().setTeamInfoCache(info.getTid(), info);
        assertEquals(3, NIMClient.getService(TeamService.class).queryTeamBlock(info.getTid()).getMemberCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMemberListActivity.class)
                .putExtra("KEY_OPERATION_TYPE", 1).putExtra("EXTRA_ID", info.getId()).putExtra("EXTRA_TEAM_ID", info.getTid());
        TeamMemberListActivity activity = Robolectric.buildActivity(TeamMemberListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(List.of("群主老王", "小明", "小红")));

        boolean clicked = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = AppHost.texts(list.getChildAt(i));
            if (row.contains("群主老王")) {
                assertFalse(list.getChildAt(i).findViewById(R.id.btn_member_operation).isShown());
            }
            if (row.contains("小明")) clicked = list.getChildAt(i).findViewById(R.id.btn_member_operation).performClick();
        }
        assertTrue(clicked);
        AppHost.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();

        waitFor(() -> !Teams.members(chatId).contains(ming) && list.getChildCount() == 2);
        assertEquals(List.of(owner, hong), Teams.members(chatId));
        assertFalse(rowTexts(list).contains("小明"));
        assertEquals(2, NIMClient.getService(TeamService.class).queryTeamBlock(info.getTid()).getMemberCount());
    }
}
