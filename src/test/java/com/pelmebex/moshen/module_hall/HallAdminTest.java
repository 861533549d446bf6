package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.module_hall.hall.activity.AdminAddActivity;
import com.pelmebex.moshen.module_hall.hall.activity.AdminListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** Job 33: a hall's owner appoints a manager on the admin screen and sees them listed; others may not. */
@RunWith(RobolectricTestRunner.class)
public class HallAdminTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static <T extends Activity> T open(Class<T> cls, long hallId) {
        return AppHost.open(cls, AppHost.intent(cls).putExtra("hallId", hallId));
    }

    /** Taps the check box on the row showing {@code nick}, then OK on the confirm dialog. */
    private static void checkMember(AdminAddActivity screen, String nick) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        AppHost.clickInRow(list, nick, R.id.iv_check);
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
        AppHost.login("13900000001");

        AdminAddActivity add = open(AdminAddActivity.class, hallId);
        checkMember(add, "Bob");
        AppHost.await(() -> BackendServer.hallManagers(hallId).contains(bob));
        AppHost.await(() -> AppHost.texts(add.getWindow().getDecorView()).contains("已选择人数:1人"));
        assertEquals(List.of(bob), BackendServer.hallManagers(hallId));

        AdminListActivity admins = open(AdminListActivity.class, hallId);
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        AppHost.await(() -> String.join("|", AppHost.rows(list)).contains("Bob"));
        assertTrue(!String.join("|", AppHost.rows(list)).contains("Ann"));
    }

    @Test
    public void memberMayNotAppointManagers() throws Exception {
        long owner = BackendServer.registerUser("13900000011", "pw123456", "Olga");
        long cat = BackendServer.registerUser("13900000012", "pw123456", "Cat");
        long dan = BackendServer.registerUser("13900000013", "pw123456", "Dan");
        long hallId = BackendServer.openHall(owner, "Day Hall", cat, dan);
        AppHost.login("13900000012");

        AdminAddActivity add = open(AdminAddActivity.class, hallId);
        checkMember(add, "Dan");
        AppHost.await(() -> "只有厅主可以设置高管".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BackendServer.hallManagers(hallId).isEmpty());
    }
}
