package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.module_hall.hall.activity.AdminAddActivity;
import com.pelmebex.moshen.module_hall.hall.activity.AdminListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Job 33: a hall's owner appoints a manager on the admin screen and sees them listed; others may not. */
@RunWith(RobolectricTestRunner.class)
public class HallAdminTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.run(100);
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Logs in through AuthModel; its result arrives on the main looper, so the looper runs meanwhile. */
    private static void login(String phone) throws InterruptedException {
        Object[] result = new Object[1];
        AuthModel.get().login(phone, "pw123456", null, null).subscribe(s -> result[0] = s, e -> result[0] = e);
        await(() -> result[0] != null);
        assertEquals(AuthModel.get().getCurrentUid() > 0, true);
    }

    private static <T extends Activity> T open(Class<T> cls, long hallId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("hallId", hallId);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of every row of {@code list}, each row laid out in turn. */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null) out.addAll(AppHost.texts(row.itemView));
        }
        return out;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the check box on the row showing {@code nick}, then OK on the confirm dialog. */
    private static void checkMember(AdminAddActivity screen, String nick) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        boolean clicked = false;
        for (int i = 0; i < list.getAdapter().getItemCount() && !clicked; i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null && AppHost.texts(row.itemView).contains(nick)) {
                clicked = row.itemView.findViewById(R.id.iv_check).performClick();
            }
        }
        assertTrue("no row of " + nick, clicked);
        AppHost.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains(nick));
        confirm.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void ownerAppointsManagerWhoIsThenListed() throws Exception {
        long owner = BackendServer.registerUser("13900000001", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13900000002", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13900000003", "pw123456", "Bob");
        long hallId = BackendServer.openHall(owner, "Night Hall", ann, bob);
        login("13900000001");

        AdminAddActivity add = open(AdminAddActivity.class, hallId);
        checkMember(add, "Bob");
        await(() -> BackendServer.hallManagers(hallId).contains(bob));
        await(() -> AppHost.texts(add.getWindow().getDecorView()).contains("已选择人数:1人"));
        assertEquals(List.of(bob), BackendServer.hallManagers(hallId));

        AdminListActivity admins = open(AdminListActivity.class, hallId);
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        await(() -> rowTexts(list).contains("Bob"));
        assertTrue(!rowTexts(list).contains("Ann"));
    }

    @Test
    public void memberMayNotAppointManagers() throws Exception {
        long owner = BackendServer.registerUser("13900000011", "pw123456", "Olga");
        long cat = BackendServer.registerUser("13900000012", "pw123456", "Cat");
        long dan = BackendServer.registerUser("13900000013", "pw123456", "Dan");
        long hallId = BackendServer.openHall(owner, "Day Hall", cat, dan);
        login("13900000012");

        AdminAddActivity add = open(AdminAddActivity.class, hallId);
        checkMember(add, "Dan");
        await(() -> "只有厅主可以设置高管".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BackendServer.hallManagers(hallId).isEmpty());
    }
}
