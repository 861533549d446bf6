/*
 * Checks which dialogs the group chat offers once a world has been joined, in two worlds of
 * different sizes. The joined helper walks the worlds' square, the search and the guest page, taps
 * join, and returns only when the join dialog is up and the joined bottom bar is visible. The test
 * then branches: in the small world the join dialog's button leads to an invite dialog, while in
 * the larger one 群聊 asks for a confirm before the chat opens.
 */
package com.pelmebex.moshen.miniworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.publish.view.PublishActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/**
 * A world's guest page, reached from the me tab's worlds' square and its search: after joining, the group chat is
 * offered through the guest page's dialogs. In a world of fewer than 3 members the invite dialog asks to invite
 * friends (去邀请, 下次再说); in a larger one, 群聊 asks to confirm and 立即加入 opens the group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldGroupChatDialogsTest {

    @Before
    public void setUp() {
        // Restarts the host and clears any login before the test registers and logs in Cat.
        ApiHost.start();
        AuthModel.get().reset();
    }

    /**
     * Needs a logged-in user and a name that the search matches. It returns the guest page with
     * the join dialog still showing.
     */
    private static Activity joined(String name) throws Exception {
        Activity square = AppHost.fromMeGrid("世界广场");
        AppHost.tap(square.findViewById(R.id.fl_search));
        Activity search = AppHost.follow(square);
        AppHost.type((EditText) search.findViewById(R.id.search_edit), name);
        AppHost.tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(results).toString().contains(name));
        AppHost.tap(PublishActivityTest.tappable(results, name));
        Activity page = AppHost.follow(search);
        AppHost.await(() -> name.equals(((TextView) page.findViewById(R.id.tv_world_nick)).getText().toString()));
        // Joining opens the join dialog and makes the page reload its details.
        AppHost.tap(page.findViewById(R.id.tv_world_bottom_add));
        // the page reloads its details after the join; that answer closes any dialog opened after the join's own
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_world_dialog_later) != null
                && page.findViewById(R.id.layout_world_bottom_joined).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void smallWorldAsksToInviteAndLargerOneConfirmsTheGroupChat() throws Exception {
        long owner = BackendServer.registerUser("13700008601", "pw123456", "Owner");
        // Lonely has only its owner, so after Cat joins it has two members.
        BackendServer.openWorld(owner, "Lonely");
        long ann = BackendServer.registerUser("13700008602", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13700008603", "pw123456", "Bob");
        // Crowded has the owner, Ann and Bob, so it has four members after Cat joins.
        BackendServer.openWorld(owner, "Crowded", ann, bob);
        BackendServer.registerUser("13700008604", "pw123456", "Cat");
        AppHost.login("13700008604");

        // two members: the join dialog's 去群聊打个招呼 leads to the invite dialog
        Activity page = joined("Lonely");
        // In the small world the join dialog's button does not open the chat; it replaces the
        // dialog with the invite dialog.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_world_dialog_button));
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("快去邀请好友吧", ((TextView) invite.findViewById(R.id.tv_world_dialog_message)).getText().toString());
        AppHost.usable(invite.findViewById(R.id.tv_world_dialog_button), true);
        AppHost.tap(invite.findViewById(R.id.tv_world_dialog_later));
        // 下次再说 closes the invite dialog without opening anything.
        assertFalse(invite.isShowing());
        // Finishes the first guest page before the second join, so its dialogs cannot be mistaken
        // for the next ones.
        page.finish();

        // four members, not yet in the group chat: 群聊 asks first, 立即加入 opens the chat
        Activity page2 = joined("Crowded");
        // Dismisses the join dialog with its later button, so the group chat is reached from the
        // page's own 群聊 entry.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_world_dialog_later));
        AppHost.tap(page2.findViewById(R.id.layout_world_bottom_chat));
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView join = confirm.findViewById(R.id.tv_confirm_btn);
        assertEquals("立即加入", join.getText().toString());
        AppHost.tap(join);
        // The chat opens only after 立即加入 is tapped, so the test waits for the page to start an
        // activity.
        AppHost.await(() -> Shadows.shadowOf(page2).peekNextStartedActivity() != null);
        assertTrue(AppHost.follow(page2) instanceof MiniWorldTeamMessageActivity);
    }
}
