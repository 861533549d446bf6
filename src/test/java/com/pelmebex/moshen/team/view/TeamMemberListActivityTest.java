package com.pelmebex.moshen.team.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.Button;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Families;
import stubserver.Teams;

/**
 * A family's group: its leader creates it on the create screen with two members picked (a name over 15
 * characters is refused), then, on the member list as the group's management screen opens it for the owner
 * (mode 1, removing), all three show; removing one takes them out on the backend and out of the IM team, and
 * the owner's own row offers no removal; renaming it renames the IM team. A text the owner sends in the group's
 * chat (job 18) reaches the member still in it, and not the one removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberListActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.addAll(AppHost.texts(list.getChildAt(i)));
        return texts;
    }

    /** The title bar's action view whose action has the given text. */
    private static View actionView(View bar, String text) {
        if (bar.getTag() instanceof TitleBar.Action && text.equals(((TitleBar.Action) bar.getTag()).getText())) return bar;
        if (bar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                View found = actionView(((ViewGroup) bar).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ownerCreatesAGroupRemovesAMemberAndRenamesIt() throws InterruptedException {
        long owner = BackendServer.registerUser("13700018001", "secret12", "群主老王");
        long ming = BackendServer.registerUser("13700018002", "secret12", "小明");
        long hong = BackendServer.registerUser("13700018003", "secret12", "小红");
        Families.open(owner, "星光家族", 0, 0, ming, hong);
        await(AuthModel.get().login("13700018001", "secret12", "", "")).assertNoErrors();
        await(FamilyModel.Instance().syncMyFamilyFromServer()).assertNoErrors();

        // The group is created on its screen, with the two friends picked on the member screen.
        CreateTeamMessageActivity create = Robolectric.buildActivity(CreateTeamMessageActivity.class).setup().get();
        create.findViewById(R.id.rl_select_member).performClick();
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<FamilyMemberInfo> picked = new ArrayList<>();
        for (long uid : new long[]{ming, hong}) {
            FamilyMemberInfo m = new FamilyMemberInfo();
            m.setUid(uid);
            picked.add(m);
        }
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_MEMBER", picked));
        EditText name = create.findViewById(R.id.et_team_name);
        int before = Teams.chatIds().size();
        name.setText("这是一个名字特别特别长的群聊名称");
        assertEquals("最多15字", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.btn_create_team).performClick();
        AppHost.run(300);
        assertEquals(before, Teams.chatIds().size());
        assertFalse(create.isFinishing());
        name.setText("周末开黑群");
        create.findViewById(R.id.btn_create_team).performClick();
        AppHost.await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Teams.chatIds().size());
        assertTrue(create.isFinishing());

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
        AppHost.await(() -> list.getChildCount() == 3);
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

        AppHost.await(() -> !Teams.members(chatId).contains(ming) && list.getChildCount() == 2);
        assertEquals(List.of(owner, hong), Teams.members(chatId));
        assertFalse(rowTexts(list).contains("小明"));
        assertEquals(2, NIMClient.getService(TeamService.class).queryTeamBlock(info.getTid()).getMemberCount());

        // Renaming on the group's name screen: the IM team and the cached group take the new name.
        UpdateTeamNameActivity rename = Robolectric.buildActivity(UpdateTeamNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateTeamNameActivity.class).putExtra("EXTRA_TEAM_ID", info.getTid())).setup().get();
        EditText newName = rename.findViewById(R.id.et_content_team_name);
        assertEquals("周末开黑群", newName.getText().toString());
        newName.setText("周末开黑二群");
        actionView(rename.findViewById(R.id.title_bar), "保存").performClick();
        AppHost.await(rename::isFinishing);
        assertEquals("周末开黑二群", NIMClient.getService(TeamService.class).queryTeamBlock(info.getTid()).getName());
        assertEquals("周末开黑二群", TeamModel.get().getTeamInfoCache(info.getTid()).getName());

        // A text sent in the group's chat reaches the member still in it, not the one removed.
        NimTeamMessageActivity.start(rename, info.getTid());
        Activity chat = AppHost.follow(null);
        AppHost.run(300);
        EditText input = find(chat.getWindow().getDecorView(), null);
        input.setText("今晚八点开黑");
        find(chat.getWindow().getDecorView(), "发送").performClick();
        AppHost.run(300);
        assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("今晚八点开黑"));
        MsgService msg = NIMClient.getService(MsgService.class);
        relogin("13700018003");
        assertEquals("今晚八点开黑", msg.queryRecentContact(info.getTid(), SessionTypeEnum.Team).getContent());
        relogin("13700018002");
        assertNull(msg.queryRecentContact(info.getTid(), SessionTypeEnum.Team));
    }

    private static void relogin(String phone) {
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
    }

    /** The chat's input field (text null) or its button showing {@code text}, depth first. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, String text) {
        if (text == null ? v instanceof EditText : v instanceof Button && text.contentEquals(((Button) v).getText())) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
