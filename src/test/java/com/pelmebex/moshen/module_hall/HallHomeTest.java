package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.module_hall.hall.activity.HallNameSettingActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleHallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** From the me tab's 我的公会: a hall's home shows the hall and its members from the backend; a member sees no owner's settings; the owner renames it; a hall's notice shows in the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class HallHomeTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The me tab's 我的公会, tapped as a user does on the function grid, and the hall screen it opens. */
    static ModuleHallActivity myHall() throws InterruptedException {
        return (ModuleHallActivity) AppHost.fromMeGrid("我的公会");
    }

    @Test
    public void hallHomeListsItsMembers() throws Exception {
        long owner = BackendServer.registerUser("13900000401", "pw123456", "Nora");
        BackendServer.registerUser("13900000402", "pw123456", "Otto");
        long ann = BackendServer.registerUser("13900000403", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13900000404", "pw123456", "Bob");
        long hallId = BackendServer.openHall(owner, "Sun Hall", ann, bob);

        AppHost.login("13900000403");
        ModuleHallActivity home = myHall();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        AppHost.await(() -> String.join("|", AppHost.rows(list)).contains("Ann") && String.join("|", AppHost.rows(list)).contains("Bob"));
        // the hall's own info has loaded (its rows show its name before)
        AppHost.await(() -> AppHost.shownText(home.findViewById(R.id.tv_hall_name), "Sun Hall") != null);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("成员列表（3人）"));
        // a plain member is offered neither the settings nor the invite search
        assertTrue(!home.findViewById(R.id.iv_setting).isShown());
        assertTrue(!home.findViewById(R.id.iv_hall_search).isShown());
        home.finish();

        // its owner renames it from the settings icon; an empty name is refused
        AppHost.login("13900000401");
        ModuleHallActivity own = myHall();
        View setting = own.findViewById(R.id.iv_setting);
        AppHost.await(() -> setting.isShown() && AppHost.shownText(own.findViewById(R.id.tv_hall_name), "Sun Hall") != null);
        // the owner's 邀请 opens the search whose results are invited into the hall
        AppHost.await(() -> own.findViewById(R.id.iv_hall_search).isShown());
        AppHost.tap(own.findViewById(R.id.iv_hall_search));
        android.app.Activity invite = AppHost.follow(own);
        assertTrue(invite instanceof com.pelmebex.moshen.ui.search.SearchHallActivity);
        assertEquals(9, invite.getIntent().getIntExtra("key_type", 0));
        invite.finish();
        AppHost.tap(setting);
        HallNameSettingActivity rename = (HallNameSettingActivity) AppHost.follow(own);
        EditText name = rename.findViewById(R.id.et_hall_name);
        assertEquals("Sun Hall", name.getText().toString());
        AppHost.type(name, " ");
        AppHost.tap(rename.findViewById(R.id.tv_save));
        assertEquals("厅名称不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(name, "Sea Hall");
        AppHost.tap(rename.findViewById(R.id.tv_save));
        AppHost.await(rename::isFinishing);
        ModuleHallActivity renamed = myHall();
        AppHost.await(() -> AppHost.texts(renamed.getWindow().getDecorView()).contains("Sea Hall"));
        renamed.finish();
        own.finish();
    }

    @Test
    public void ownerReadsAHallNoticeWithoutATitleInTheMessagesTab() throws Exception {
        long owner = BackendServer.registerUser("13900000405", "pw123456", "Pia");
        BackendServer.openHall(owner, "Rain Hall");
        // a hall's notice (32/321) from the 系统通知 account: its layout has lines and no title
        String attach = "{\"first\":32,\"second\":321,\"data\":{\"type\":0,\"routerType\":0,"
                + "\"layout\":\"{\\\"contents\\\":[{\\\"content\\\":\\\"Ann申请加入你的厅\\\"}]}\"}}";
        AppHost.login("13900000405");
        com.pelmebex.moshen.application.XChatApplication.initSdks(); // the user agreed to the privacy terms
        android.app.Activity main = org.robolectric.Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup().get();
        // it comes once the app reads hall messages (GuildHallManager registers them)
        com.netease.nimlib.impl.NimAccounts.sendCustomMessage("904770", String.valueOf(owner),
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, attach);
        AppHost.tap(main.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> main.findViewById(R.id.tv_notice) != null && main.findViewById(R.id.tv_notice).isShown());
        AppHost.await(() -> com.pelmebex.core.initial.InitialModel.get().getCacheInitInfo() != null);
        AppHost.tap(main.findViewById(R.id.tv_notice));
        android.app.Activity chat = AppHost.follow(main);
        RecyclerView messages = AppHost.find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        AppHost.await(() -> String.join("|", AppHost.rows(messages)).contains("Ann申请加入你的厅"));
        chat.finish();
        main.finish();
    }
}
