/*
 * Checks a mini world's member list in Robolectric, with the users and the world seeded on
 * BackendServer. The open helper builds the list screen's intent directly, and it is used only for
 * an id that names no world. The owner then takes the real path: worlds' square, guest page,
 * members entry. There the owner removes Ann by confirming in a dialog, and the removal is checked
 * both on the server and in the list on screen.
 */
package com.pelmebex.moshen.miniworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.publish.view.PublishActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/**
 * A mini world's member list: the owner, from the me tab's worlds' square and the world's guest page,
 * sees the stand-in's members and removes one after confirming; the list of a world that does not exist shows
 * the stand-in's error.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniWorldMemberListTest {

    @Before
    public void setUp() {
        // Restarts the host and clears the login before each test, so no earlier login carries
        // over.
        ApiHost.start();
        AuthModel.get().reset();
    }

    /** The intent that MiniWorldMemberListActivity.start builds from the world's guest page. */
    private static MiniWorldMemberListActivity open(String worldId, boolean isOwner) {
        // The world id goes in as a String, the owner flag as a boolean, and the member type as a
        // byte of 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniWorldMemberListActivity.class)
                .putExtra("worldId", worldId).putExtra("isOwner", isOwner).putExtra("memberType", (byte) 0);
        // setup() creates and resumes the screen, so its load starts before this returns.
        return Robolectric.buildActivity(MiniWorldMemberListActivity.class, intent).setup().get();
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        long owner = BackendServer.registerUser("13700008001", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13700008002", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13700008003", "pw123456", "Bob");
        long worldId = BackendServer.openWorld(owner, "Stargazers", ann, bob);
        AppHost.login("13700008001");

        // An id taken to name no world, opened directly; the screen must show the not-found toast.
        MiniWorldMemberListActivity missing = open("999", true);
        AppHost.await(() -> "该世界不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Finishes that screen so its answers do not reach the rest of the test.
        missing.finish();

        // the owner's world, from the worlds' square that the me tab lists; its guest page's members entry
        Activity square = AppHost.fromMeGrid("世界广场");
        View squareScreen = square.getWindow().getDecorView();
        AppHost.await(() -> PublishActivityTest.withText(squareScreen, "Stargazers") != null);
        AppHost.tap(PublishActivityTest.tappable(squareScreen, "Stargazers"));
        Activity page = AppHost.follow(square);
        // Waits until the members entry is shown, since the guest page fills in after its details
        // arrive.
        AppHost.await(() -> page.findViewById(R.id.layout_world_bottom_member).isShown());
        AppHost.tap(page.findViewById(R.id.layout_world_bottom_member));
        Activity screen = AppHost.follow(page);
        assertTrue(screen.toString(), screen instanceof MiniWorldMemberListActivity);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(list).toString().contains("Bob"));
        // The title counts the owner, Ann and Bob.
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("成员(3)"));

        View row = PublishActivityTest.tappable(list, "Ann");
        while (row.getParent() != list) row = (View) row.getParent();
        AppHost.tap(row.findViewById(R.id.iv_member_remove));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // android.R.id.button1 is the positive button of an AlertDialog-style dialog.
        AppHost.tap(confirm.findViewById(android.R.id.button1));

        // The member is gone on the server first; the list refreshes only afterwards, hence two
        // separate waits.
        AppHost.await(() -> !BackendServer.worldMembers(worldId).contains(ann));
        AppHost.await(() -> !AppHost.rows(list).toString().contains("Ann"));
        // List.of equality is order-sensitive, so the remaining members must come back as owner,
        // then Bob.
        assertEquals(List.of(owner, bob), BackendServer.worldMembers(worldId));
        assertFalse(AppHost.rows(list).toString().contains("Ann"));
    }
}
