package com.pelmebex.moshen.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.GlobalEventHandler;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.family.view.activity.FamilyManageActivity;
import com.pelmebex.moshen.family.view.activity.FamilyMemberListActivity;
import com.pelmebex.moshen.family.view.activity.FamilyPlazaActivity;
import com.pelmebex.moshen.family.view.activity.FamilySearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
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
import stubserver.Families;

/** Job 32: the family plaza and search, joining a family, and its leader removing a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The application registers its global event handler on the process-wide EventBus; the next test's application does so again. */
    @After
    public void releaseGlobalEvents() {
        if (EventBus.getDefault().isRegistered(GlobalEventHandler.getInstance())) GlobalEventHandler.getInstance().unregister();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.run(100);
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static void login(String phone) throws InterruptedException {
        Object[] result = new Object[1];
        AuthModel.get().login(phone, "pw123456", null, null).subscribe(s -> result[0] = s, e -> result[0] = e);
        await(() -> result[0] != null);
        assertTrue(AuthModel.get().getCurrentUid() > 0);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null) out.add(String.join(" ", AppHost.texts(row.itemView)));
        }
        return out;
    }

    private static boolean anyRow(RecyclerView list, String text) {
        return rows(list).stream().anyMatch(r -> r.contains(text));
    }

    /** Clicks the view {@code id} (or the row itself when 0) on the row showing {@code text}. */
    private static void clickInRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) {
                assertTrue((id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick());
                return;
            }
        }
        throw new AssertionError("no row of " + text + " in " + rows(list));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        AppHost.run(100);
        Activity next = AppHost.follow(from);
        assertTrue("expected " + expected.getSimpleName() + ", got " + next, expected.isInstance(next));
        return next;
    }

    @Test
    public void visitorFindsAFamilyOnThePlazaAndJoinsIt() throws Exception {
        long lee = BackendServer.registerUser("13900000201", "pw123456", "Lee");
        long ann = BackendServer.registerUser("13900000202", "pw123456", "Ann");
        long kim = BackendServer.registerUser("13900000203", "pw123456", "Kim");
        long eve = BackendServer.registerUser("13900000204", "pw123456", "Eve");
        String red = Families.open(lee, "Red Family", 0, 900, ann);
        Families.open(kim, "Blue Family", 0, 300);
        login("13900000204");

        // the personal centre's family entry (skipType 10, no family yet) opens the empty family home
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDispatcher.dispatch(host, 10, null);
        FamilyHomeActivity none = (FamilyHomeActivity) follow(host, FamilyHomeActivity.class);
        await(() -> none.findViewById(R.id.tv_family_plaza) != null);
        none.findViewById(R.id.tv_family_plaza).performClick();
        FamilyPlazaActivity plaza = (FamilyPlazaActivity) follow(none, FamilyPlazaActivity.class);
        RecyclerView ranking = plaza.findViewById(R.id.rv_list);
        await(() -> anyRow(ranking, "Red Family") && anyRow(ranking, "Blue Family"));
        assertTrue(rows(ranking).get(0).contains("Red Family"));

        FamilySearchActivity search = open(FamilySearchActivity.class, intent(FamilySearchActivity.class));
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("Red");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        await(() -> anyRow(found, "Red Family"));
        assertEquals(1, found.getAdapter().getItemCount());
        clickInRow(found, "Red Family", 0);

        FamilyHomeActivity home = (FamilyHomeActivity) follow(search, FamilyHomeActivity.class);
        View join = home.findViewById(R.id.rl_join_family);
        await(() -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        await(() -> Families.members(red).contains(eve));
        await(() -> "加入成功.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaderRemovesAMemberWhileAMemberHasNoManagement() throws Exception {
        long gil = BackendServer.registerUser("13900000211", "pw123456", "Gil");
        long hal = BackendServer.registerUser("13900000212", "pw123456", "Hal");
        long ivy = BackendServer.registerUser("13900000213", "pw123456", "Ivy");
        String green = Families.open(gil, "Green Family", 0, 100, hal, ivy);

        // a plain member sees the family as his, without the leader's management
        login("13900000212");
        FamilyHomeActivity asMember = open(FamilyHomeActivity.class, intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", green));
        View allMembers = asMember.findViewById(R.id.tv_all_member);
        await(() -> allMembers.isShown());
        assertFalse(asMember.findViewById(R.id.tv_family_manage).isShown());
        asMember.finish();

        login("13900000211");
        FamilyHomeActivity home = open(FamilyHomeActivity.class, intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", green));
        View manage = home.findViewById(R.id.tv_family_manage);
        await(() -> manage.isShown());
        manage.performClick();
        FamilyManageActivity manageScreen = (FamilyManageActivity) follow(home, FamilyManageActivity.class);
        clickInRow(manageScreen.findViewById(R.id.rv_family_manage), "成员管理", 0);
        FamilyMemberListActivity members = (FamilyMemberListActivity) follow(manageScreen, FamilyMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_member);
        await(() -> anyRow(list, "Hal") && anyRow(list, "Ivy"));

        clickInRow(list, "Hal", R.id.tv_member_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("Hal"));
        confirm.findViewById(android.R.id.button1).performClick();
        await(() -> !Families.members(green).contains(hal));
        await(() -> !anyRow(list, "Hal"));
        assertTrue(anyRow(list, "Ivy"));
    }
}
