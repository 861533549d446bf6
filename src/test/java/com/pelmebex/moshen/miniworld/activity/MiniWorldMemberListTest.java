package com.pelmebex.moshen.miniworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Job 8, a mini world's member list: the owner sees the stand-in's members and removes one after confirming;
 * the list of a world that does not exist shows the stand-in's error.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniWorldMemberListTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.run(100);
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null) out.addAll(AppHost.texts(row.itemView));
        }
        return out;
    }

    /** The intent that MiniWorldMemberListActivity.start builds from the world's guest page. */
    private static MiniWorldMemberListActivity open(String worldId, boolean isOwner) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniWorldMemberListActivity.class)
                .putExtra("worldId", worldId).putExtra("isOwner", isOwner).putExtra("memberType", (byte) 0);
        return Robolectric.buildActivity(MiniWorldMemberListActivity.class, intent).setup().get();
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        long owner = BackendServer.registerUser("13700008001", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13700008002", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13700008003", "pw123456", "Bob");
        long worldId = BackendServer.openWorld(owner, "Stargazers", ann, bob);
        Object[] login = new Object[1];
        AuthModel.get().login("13700008001", "pw123456", null, null).subscribe(s -> login[0] = s, e -> login[0] = e);
        await(() -> login[0] != null);

        MiniWorldMemberListActivity missing = open("999", true);
        await(() -> "该世界不存在".equals(ShadowToast.getTextOfLatestToast()));
        missing.finish();

        MiniWorldMemberListActivity screen = open(String.valueOf(worldId), true);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> rowTexts(list).containsAll(List.of("Owner", "Ann", "Bob")));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("成员(3)"));

        boolean clicked = false;
        for (int i = 0; i < list.getAdapter().getItemCount() && !clicked; i++) {
            RecyclerView.ViewHolder r = row(list, i);
            if (AppHost.texts(r.itemView).contains("Ann")) clicked = r.itemView.findViewById(R.id.iv_member_remove).performClick();
        }
        assertTrue(clicked);
        AppHost.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();

        await(() -> !BackendServer.worldMembers(worldId).contains(ann));
        await(() -> !rowTexts(list).contains("Ann"));
        assertEquals(List.of(owner, bob), BackendServer.worldMembers(worldId));
        assertFalse(rowTexts(list).contains("Ann"));
    }
}
