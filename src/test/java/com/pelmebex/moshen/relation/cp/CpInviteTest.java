/*
 * Walks a CP relation from invite to a withdrawn unbind request across three accounts, switching
 * accounts by resetting the auth model and logging in again. The first inviter invites from the CP
 * tab of her profile, once with too little gold and once with enough. The second invites through
 * the backend's relation helper while she is on the main screen. She answers both in her invite
 * records. The test then checks her CP home and its task screen, his CP home, his unbind request
 * as both of them see it, and his withdrawal of it.
 */
package com.pelmebex.moshen.relation.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.relation.cp.activity.CpHomeActivity;
import com.pelmebex.moshen.relation.cp.activity.CpInviteRecordActivity;
import com.pelmebex.moshen.relation.cp.activity.CpTaskActivity;
import com.pelmebex.moshen.relation.cp.dialog.CpGlobalDialog;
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
import stubserver.Relations;

/**
 * CP: a user invites another from the CP tab of her profile (first without enough gold, which the app
 * refuses as the stand-in answers), whose notice reaches her at her next login; a second one invites her while she
 * is on the main screen, whose notice opens her invite records; she agrees to the first there, the other is refused
 * and refunded; her CP home (the me tab's 亲密关系) shows the partner and its task screen the tasks, and his shows her;
 * he asks to end it, both homes show the wait, and he takes the request back.
 */
@RunWith(RobolectricTestRunner.class)
public class CpInviteTest {

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for all tests in this class.
        AppHost.backend();
    }

    /** From the CP tab of {@code nick}'s profile, found by the main screen's search: the invite, its declaration, the confirm. */
    private static void invite(String nick, String declaration) throws InterruptedException {
        UserInfoActivity profile = UserInfoActivityTest.profileOf(nick);
        View tab = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last UserInfoCpFragment in the profile's manager; tab stays
            // null if there is none.
            if (f instanceof UserInfoCpFragment) tab = f.requireView();
        }
        View cpTab = tab;
        // The invite text must show and the unbind text must not, because the pair has no CP yet.
        AppHost.await(() -> AppHost.texts(cpTab).contains(profile.getString(R.string.invite_cp)));
        assertNull(AppHost.shownText(cpTab, "解除关系"));
        AppHost.tap(cpTab.findViewById(R.id.iv_invite));
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof CpInviteDeclarationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(AppHost.shownText(dialog.getWindow().getDecorView(), "解除关系"));
        AppHost.type(dialog.findViewById(R.id.et_invite), declaration);
        AppHost.tap(dialog.findViewById(R.id.tv_send));
        // The positive button belongs to the confirm alert that sending the declaration brings up.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Registers and logs in a new user and returns its uid. Later account switches call
     * AppHost.login directly for users that already exist.
     */
    private static long login(String phone, String nick) throws InterruptedException {
        long uid = BackendServer.registerUser(phone, "pw123456", nick);
        AuthModel.get().reset();
        AppHost.login(phone);
        return uid;
    }

    @Test
    public void inviteIsAnsweredAndTheCpHomeShowsThePartner() throws InterruptedException {
        XChatApplication.initSdks(); // the terms were agreed at the first start
        // She is registered first, and the first inviter logs in last, so he is the current user
        // when he invites.
        long her = login("13700022001", "心动小美");
        long first = login("13700022002", "阿强");
        // With 100 gold, the invite ends in the recharge alert.
        BackendServer.setGolds(first, 100);
        invite("心动小美", "余生请多指教");
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "钻石余额不足，请前去充值！".contentEquals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Worked through: gold is 600 before and 80 after, so the invite cost 520, the same amount
        // given to the second inviter.
        BackendServer.setGolds(first, 600);
        invite("心动小美", "余生请多指教");
        AppHost.await(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, BackendServer.golds(first), 0.001);
        long second = BackendServer.registerUser("13700022003", "pw123456", "阿明");
        BackendServer.setGolds(second, 520);

        // the first invite, sent while she was away, reaches her at her login; she is on the main screen when the
        // second one invites her from his phone: the invite's notice shows, and its button opens her invite records
        AuthModel.get().reset();
        AppHost.login("13700022001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At her login, the first invite's notice shows with the first inviter's nick.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof CpGlobalDialog
                && "阿强".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nick)).getText()));
        // Kept so that the next wait can tell the second invite's notice from this one.
        Dialog away = ShadowDialog.getLatestDialog();
        Relations.invite(second, her, "我会一直陪着你");
        // The second inviter's 520 gold drops to 0 when he invites.
        assertEquals(0, BackendServer.golds(second), 0.001);
        AppHost.await(() -> ShadowDialog.getLatestDialog() != away && ShadowDialog.getLatestDialog() instanceof CpGlobalDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("阿明", ((TextView) notice.findViewById(R.id.tv_nick)).getText().toString());
        // The notice's button opens her invite records from the main screen.
        AppHost.tap(notice.findViewById(R.id.tv_visit));
        Activity records = AppHost.follow(main);
        assertTrue(String.valueOf(records), records instanceof CpInviteRecordActivity);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).size() == 2);
        AppHost.run(100);
        // Only the row with the first inviter's nick gets its button tapped; the other invite is
        // never answered here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("阿强")) AppHost.tap(list.getChildAt(i).findViewById(R.id.tv_visit));
        }
        // Each dialog is waited for until it contains that id and its agree button has a click
        // listener, and only then tapped: first the reply, then its confirm.
        for (int id : new int[]{R.id.tv_dialog_title, R.id.tv_reply_content}) { // the reply, then its confirm
            AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(id) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).hasOnClickListeners());
            AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        }
        String agreed = records.getString(R.string.invite_cp_state_agreed), refused = records.getString(R.string.invite_cp_state_refused);
        AppHost.await(() -> AppHost.rows(list).toString().contains(agreed));
        // Row 1 must show the first inviter as agreed and row 0 the second as refused.
        assertTrue(AppHost.rows(list).toString(), AppHost.rows(list).get(1).contains("阿强 " + agreed));
        assertTrue(AppHost.rows(list).get(0).contains("阿明 " + refused));
        // The refusal gives the second inviter back his full 520.
        assertEquals(520, BackendServer.golds(second), 0.001);

        CpHomeActivity home = (CpHomeActivity) AppHost.fromMeGrid("亲密关系");
        AppHost.await(() -> AppHost.shownText(home.getWindow().getDecorView(), "关系任务") != null);
        // the card shows the pair and their days at once, and nothing of a user without a CP
        for (String text : new String[]{"心动小美", "阿强", "相伴1天"}) {
            View shown = AppHost.shownText(home.getWindow().getDecorView(), text);
            Rect seen = new Rect();
            assertTrue(text, shown != null && shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        }
        assertFalse(AppHost.texts(home.getWindow().getDecorView()).contains("还没有CP"));
        assertFalse(AppHost.texts(home.getWindow().getDecorView()).contains("绑定"));
        assertNull(AppHost.shownText(home.getWindow().getDecorView(), "邀请")); // inviting is the profile's
        AppHost.tap(AppHost.shownText(home.getWindow().getDecorView(), "关系任务"));
        Activity tasks = AppHost.follow(home);
        assertTrue(tasks instanceof CpTaskActivity);
        // The daily page is the CpTaskFragment whose "type" argument is DAILY, and its root view
        // is the task list.
        RecyclerView daily = null;
        for (Fragment f : ((CpTaskActivity) tasks).getSupportFragmentManager().getFragments()) {
            if (f instanceof CpTaskFragment && f.requireArguments().getInt("type") == CpTaskFragment.DAILY) daily = (RecyclerView) f.requireView();
        }
        RecyclerView dailyTasks = daily;
        // The daily list must have two rows, the second being the mutual gift task.
        AppHost.await(() -> AppHost.rows(dailyTasks).size() == 2);
        assertTrue(AppHost.rows(dailyTasks).toString(), AppHost.rows(dailyTasks).get(1).startsWith("互送一次礼物"));
        // the tab 海誓山盟 turns the pager, which shows its page
        AppHost.tap((View) AppHost.shownText(tasks.findViewById(R.id.indicator), "海誓山盟").getParent());
        AppHost.await(() -> ((androidx.viewpager.widget.ViewPager) tasks.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        AppHost.usable(tasks.findViewById(R.id.view_pager), false);

        // his CP home shows her
        AuthModel.get().reset();
        AppHost.login("13700022002");
        CpHomeActivity his = (CpHomeActivity) AppHost.fromMeGrid("亲密关系");
        AppHost.await(() -> AppHost.texts(his.getWindow().getDecorView()).contains("心动小美"));

        // he asks to end it (解除关系, its 确定解除, the confirm): both CP homes show the wait, and he takes it back
        AppHost.tap(AppHost.shownText(his.getWindow().getDecorView(), "解除关系"));
        // "解除关系" shows the unbind control, and iv_unbind brings up the confirm alert whose message
        // is checked.
        AppHost.tap(his.findViewById(R.id.iv_unbind));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定解除CP关系吗？", Shadows.shadowOf(ask).getMessage().toString());
        AppHost.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        // After he confirms, his home offers the withdrawal instead of the unbind.
        AppHost.await(() -> AppHost.shownText(his.getWindow().getDecorView(), "撤销解除关系") != null);
        assertNull(AppHost.shownText(his.getWindow().getDecorView(), "解除关系"));
        AuthModel.get().reset();
        AppHost.login("13700022001");
        CpHomeActivity hers = (CpHomeActivity) AppHost.fromMeGrid("亲密关系");
        // Her home shows the pending state and offers neither the unbind nor the withdrawal.
        AppHost.await(() -> AppHost.shownText(hers.getWindow().getDecorView(), "关系解绑中") != null);
        assertNull(AppHost.shownText(hers.getWindow().getDecorView(), "撤销解除关系"));
        assertNull(AppHost.shownText(hers.getWindow().getDecorView(), "解除关系"));

        AuthModel.get().reset();
        AppHost.login("13700022002");
        // A fresh CP home after his new login must still offer the withdrawal, so the request is
        // held by the backend.
        CpHomeActivity again = (CpHomeActivity) AppHost.fromMeGrid("亲密关系");
        AppHost.await(() -> AppHost.shownText(again.getWindow().getDecorView(), "撤销解除关系") != null);
        AppHost.tap(AppHost.shownText(again.getWindow().getDecorView(), "撤销解除关系"));
        AlertDialog revert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定撤销解除CP的申请吗？", Shadows.shadowOf(revert).getMessage().toString());
        AppHost.tap(revert.getButton(AlertDialog.BUTTON_POSITIVE));
        // After the withdrawal is confirmed, the unbind is offered again and the partner still
        // shows.
        AppHost.await(() -> AppHost.shownText(again.getWindow().getDecorView(), "解除关系") != null);
        assertNull(AppHost.shownText(again.getWindow().getDecorView(), "撤销解除关系"));
        assertTrue(AppHost.texts(again.getWindow().getDecorView()).contains("心动小美"));
    }
}
