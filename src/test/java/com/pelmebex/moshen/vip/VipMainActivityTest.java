package com.pelmebex.moshen.vip;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.pelmebex.core.pay.PaymentActivity;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.avroom.firstcharge.SelectPayTypeDialog;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Goods;

/**
 * The VIP page shows the levels and the user's own level and power value from the backend, and its ranking lists
 * the VIPs by power value; a user without VIP is told so and offered the product that opens it. The top level's
 * settings (shown only to a level owning them) hide the VIP entering rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class VipMainActivityTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static void login(String phone) throws InterruptedException {
        AuthModel.get().reset();
        AppHost.login(phone);
    }

    private static List<String> texts(VipMainActivity page) {
        View root = page.getWindow().getDecorView();
        return AppHost.texts(root);
    }

    /** The title bar's settings button, if shown. */
    private static View settingsAction(VipMainActivity page) {
        ViewGroup bar = page.findViewById(R.id.title_bar);
        for (View v : bar.getTouchables()) {
            Object action = v.getTag();
            if (action instanceof TitleBar.Action && ((TitleBar.Action) action).getDrawable() == R.drawable.ic_vip_setting) return v;
        }
        return null;
    }

    @Test
    public void topLevelSettingsHideEnteringRooms() throws InterruptedException {
        long uid = BackendServer.registerUser("13700030101", "pw123456", "子爵丙");
        Goods.setVip(uid, 3, 9000);
        login("13700030101");
        VipMainActivity page = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        AppHost.await(() -> settingsAction(page) != null);
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("当前权力值:9000", "子爵")));
        AppHost.tap(settingsAction(page));
        Activity settings = AppHost.follow(page);
        assertTrue(settings instanceof VipSettingActivity);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.group_hide_go_room).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.group_hide_look_user).getVisibility());
        AppHost.tap(settings.findViewById(R.id.switch_hide_go_room));
        AppHost.await(() -> Goods.vipHidden(uid)[0]);
        assertFalse(Goods.vipHidden(uid)[1]);
    }

    @Test
    public void vipPageShowsTheUsersLevelOrTheOffer() throws InterruptedException {
        long vip = BackendServer.registerUser("13700006101", "pw123456", "贵族甲");
        BackendServer.registerUser("13700006102", "pw123456", "平民乙");
        Goods.setVip(vip, 2, 1200);

        login("13700006101");
        VipMainActivity page = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        AppHost.await(() -> texts(page).contains("当前权力值:1200"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("当前权力值:1200", "男爵", "升级3000", "保级1000")));
        assertTrue(shown.toString(), shown.containsAll(List.of("骑士", "男爵", "子爵")));
        assertNull(settingsAction(page));

        // the ranking lists the VIPs by power value, with the user's own place
        AppHost.tap(page.findViewById(R.id.iv_rank));
        Activity next = AppHost.follow(page);
        assertTrue(next instanceof VipRankActivity);
        View rankRoot = next.getWindow().getDecorView();
        AppHost.await(() -> AppHost.texts(rankRoot).contains("贵族甲"));
        assertTrue(AppHost.texts(rankRoot).toString(), AppHost.texts(rankRoot).containsAll(List.of("贵族甲", "1200")));
        AppHost.usable(AppHost.shownText(rankRoot, "返回"), true);

        login("13700006102");
        VipMainActivity offer = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        AppHost.await(() -> texts(offer).contains("30立刻成为魔力贵族"));
        assertTrue(texts(offer).toString(), texts(offer).containsAll(List.of("尚未开通贵族", "30立刻成为魔力贵族")));
    }
    @Test
    public void openingVipFromTheMeTabAnswersUnpaid() throws InterruptedException {
        BackendServer.registerUser("13700030201", "pw123456", "平民丁");
        login("13700030201");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.tap(main.findViewById(R.id.me_item_vip));
        VipMainActivity page = (VipMainActivity) AppHost.follow(main);
        AppHost.await(() -> texts(page).contains("30立刻成为魔力贵族"));
        AppHost.tap(page.findViewById(R.id.fl_open_vip));

        // the pay-type dialog names its choices; the chosen one (Alipay) goes to the payment stand-in, which answers unpaid
        SelectPayTypeDialog dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectPayTypeDialog) dialog = (SelectPayTypeDialog) f;
        }
        View sheet = dialog.getDialog().getWindow().getDecorView();
        AppHost.await(() -> ((RadioButton) sheet.findViewById(R.id.rb_alipay)).isChecked());
        assertTrue(AppHost.texts(sheet).toString(), AppHost.texts(sheet).containsAll(List.of("¥30", "微信支付", "支付宝支付", "确认支付")));
        AppHost.tap(sheet.findViewById(R.id.tv_confirm));
        ShadowActivity shadow = Shadows.shadowOf(page);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadow.receiveResult(pay.intent, Shadows.shadowOf(payment).getResultCode(), Shadows.shadowOf(payment).getResultIntent());
        AppHost.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(page).contains("尚未开通贵族"));
    }

    /** The pay-type sheet that the page's open button shows, once its wallet is in (the diamond choice shown). */
    private static View paySheet(VipMainActivity page) throws InterruptedException {
        AppHost.tap(page.findViewById(R.id.fl_open_vip));
        SelectPayTypeDialog[] dialog = new SelectPayTypeDialog[1];
        AppHost.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectPayTypeDialog && f.isAdded() && ((SelectPayTypeDialog) f).getDialog() != null) dialog[0] = (SelectPayTypeDialog) f;
            }
            return dialog[0] != null && dialog[0].getDialog().findViewById(R.id.rb_diamond).isShown();
        });
        return dialog[0].getDialog().getWindow().getDecorView();
    }

    @Test
    public void openingVipWithDiamondsIsRefusedWithTooFewAndOpensWithEnough() throws InterruptedException {
        long uid = BackendServer.registerUser("13700030301", "pw123456", "平民戊");
        BackendServer.setDiamonds(uid, 100);
        login("13700030301");
        VipMainActivity page = (VipMainActivity) AppHost.fromMeGrid("贵族");
        AppHost.await(() -> texts(page).contains("30立刻成为魔力贵族"));
        assertFalse(texts(page).toString(), texts(page).contains("已达最高等级"));

        // 300 diamonds for the 30 yuan product: 100 are refused with the backend's word, and nothing is taken
        View sheet = paySheet(page);
        // a radio button has no click listener of its own (AppHost.tap wants one): checked by its click once usable
        RadioButton diamond = sheet.findViewById(R.id.rb_diamond);
        AppHost.usable(diamond, true);
        diamond.performClick();
        assertTrue(diamond.isChecked());
        AppHost.tap(sheet.findViewById(R.id.tv_confirm));
        AppHost.await(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, BackendServer.diamonds(uid), 0.001);
        assertTrue(texts(page).contains("尚未开通贵族"));

        // with 500 the diamond choice comes checked, and paying opens the first level
        BackendServer.setDiamonds(uid, 500);
        View again = paySheet(page);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_diamond)).isChecked());
        AppHost.tap(again.findViewById(R.id.tv_confirm));
        AppHost.await(() -> texts(page).contains("当前权力值:0"));
        assertEquals("恭喜开通贵族成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(200, BackendServer.diamonds(uid), 0.001);
        assertTrue(texts(page).toString(), texts(page).contains("骑士"));
    }
}
