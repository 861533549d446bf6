package com.pelmebex.moshen.relation.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.relation.cp.activity.CpHomeActivity;
import com.pelmebex.moshen.relation.cp.activity.CpInviteRecordActivity;
import com.pelmebex.moshen.relation.cp.activity.CpTaskActivity;
import com.pelmebex.moshen.relation.cp.dialog.CpInviteDeclarationDialog;
import com.pelmebex.moshen.relation.cp.fragment.CpTaskFragment;
import com.pelmebex.moshen.relation.cp.fragment.UserInfoCpFragment;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Job 22, CP: two users invite a third from the CP tab of her profile (one first without enough gold, which the
 * app refuses as the stand-in answers); she agrees to one in her invite records, the other is refused and
 * refunded; her CP home shows the partner and its task screen the tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class CpInviteTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** From the CP tab of {@code nick}'s profile, found by the main screen's search: the invite, its declaration, the confirm. */
    private static void invite(String nick, String declaration) throws InterruptedException {
        UserInfoActivity profile = UserInfoActivityTest.profileOf(nick);
        View tab = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoCpFragment) tab = f.requireView();
        }
        View cpTab = tab;
        AppHost.await(() -> AppHost.texts(cpTab).contains(profile.getString(R.string.invite_cp)));
        AppHost.tap(cpTab.findViewById(R.id.iv_invite));
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof CpInviteDeclarationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.type(dialog.findViewById(R.id.et_invite), declaration);
        AppHost.tap(dialog.findViewById(R.id.tv_send));
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static long login(String phone, String nick) throws InterruptedException {
        long uid = BackendServer.registerUser(phone, "pw123456", nick);
        AuthModel.get().reset();
        AppHost.login(phone);
        return uid;
    }

    @Test
    public void inviteIsAnsweredAndTheCpHomeShowsThePartner() throws InterruptedException {
        long her = login("13700022001", "心动小美");
        long first = login("13700022002", "阿强");
        BackendServer.setGolds(first, 100);
        invite("心动小美", "余生请多指教");
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "钻石余额不足，请前去充值！".contentEquals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        BackendServer.setGolds(first, 600);
        invite("心动小美", "余生请多指教");
        AppHost.await(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, BackendServer.golds(first), 0.001);
        long second = login("13700022003", "阿明");
        BackendServer.setGolds(second, 520);
        invite("心动小美", "我会一直陪着你");
        AppHost.await(() -> BackendServer.golds(second) == 0);

        AuthModel.get().reset();
        AppHost.login("13700022001");
        Activity records = Robolectric.buildActivity(CpInviteRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CpInviteRecordActivity.class).putExtra("needAlert", false)).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).size() == 2);
        AppHost.run(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("阿强")) AppHost.tap(list.getChildAt(i).findViewById(R.id.tv_visit));
        }
        for (int id : new int[]{R.id.tv_dialog_title, R.id.tv_reply_content}) { // the reply, then its confirm
            AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(id) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).hasOnClickListeners());
            AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        }
        String agreed = records.getString(R.string.invite_cp_state_agreed), refused = records.getString(R.string.invite_cp_state_refused);
        AppHost.await(() -> AppHost.rows(list).toString().contains(agreed));
        assertTrue(AppHost.rows(list).toString(), AppHost.rows(list).get(1).contains("阿强 " + agreed));
        assertTrue(AppHost.rows(list).get(0).contains("阿明 " + refused));
        assertEquals(520, BackendServer.golds(second), 0.001);

        assertTrue(ActionDispatcher.dispatch(records, 71, "")); // the router action of the CP home (me tab, messages)
        CpHomeActivity home = (CpHomeActivity) AppHost.follow(records);
        AppHost.await(() -> AppHost.shownText(home.getWindow().getDecorView(), "关系任务") != null);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("阿强"));
        AppHost.tap(AppHost.shownText(home.getWindow().getDecorView(), "关系任务"));
        Activity tasks = AppHost.follow(home);
        assertTrue(tasks instanceof CpTaskActivity);
        RecyclerView daily = null;
        for (Fragment f : ((CpTaskActivity) tasks).getSupportFragmentManager().getFragments()) {
            if (f instanceof CpTaskFragment && f.requireArguments().getInt("type") == CpTaskFragment.DAILY) daily = (RecyclerView) f.requireView();
        }
        RecyclerView dailyTasks = daily;
        AppHost.await(() -> AppHost.rows(dailyTasks).size() == 2);
        assertTrue(AppHost.rows(dailyTasks).toString(), AppHost.rows(dailyTasks).get(1).startsWith("互送一次礼物"));
    }
}
