package com.pelmebex.moshen.vip;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Goods;

/**
 * The VIP page shows the levels and the user's own level and power value from the backend, and its ranking lists
 * the VIPs by power value; a user without VIP is told so and offered the product that opens it.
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

        // the ranking lists the VIPs by power value, with the user's own place
        page.findViewById(R.id.iv_rank).performClick();
        Activity next = AppHost.follow(page);
        assertTrue(next instanceof VipRankActivity);
        View rankRoot = next.getWindow().getDecorView();
        AppHost.await(() -> AppHost.texts(rankRoot).contains("贵族甲"));
        assertTrue(AppHost.texts(rankRoot).toString(), AppHost.texts(rankRoot).containsAll(List.of("贵族甲", "1200")));

        login("13700006102");
        VipMainActivity offer = Robolectric.buildActivity(VipMainActivity.class).setup().get();
        AppHost.await(() -> texts(offer).contains("30立刻成为魔力贵族"));
        assertTrue(texts(offer).toString(), texts(offer).containsAll(List.of("尚未开通贵族", "30立刻成为魔力贵族")));
    }
}
