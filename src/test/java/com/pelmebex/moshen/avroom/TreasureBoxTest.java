package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.UriProvider;
import androidx.fragment.app.DialogFragment;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.treasure_box.activity.TreasureBoxActivity;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.treasure_box.activity.TreasureBoxHonourActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.BackendServer;
import stubserver.TreasureBoxes;

/** The room's treasure box icon offers the plain box and, in its open window, the dearer one, each opening its
 *  screen; boxes take keys and give the pool's prizes. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The dialog in which the box icon offers the plain and the dearer box. */
    private static DialogFragment choice(AVRoomActivity room) throws InterruptedException {
        AppHost.await(() -> room.getSupportFragmentManager().findFragmentByTag("chooseTreasureBoxDialogFragment") != null);
        AppHost.run(100);
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("chooseTreasureBoxDialogFragment");
    }

    @Test
    public void boxesTakeKeysAndGivePrizes() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016101", "Treasure box", null);
        long member = EnterRoomTest.login("13900016102");
        TreasureBoxes.giveKeys(member, 2);
        BackendServer.setGolds(member, 100);
        AVRoomActivity room = EnterRoomTest.enter(owner);
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);
        View icon = EnterRoomTest.child(room, HomePartyFragment.class).getView().findViewById(R.id.iv_treasure_box);
        AppHost.await(() -> icon.getVisibility() == View.VISIBLE);
        // in the dearer box's open window the icon offers both boxes: 至尊宝箱 opens the dearer box's screen
        AppHost.tap(icon);
        AppHost.tap(choice(room).requireView().findViewById(R.id.cl_box_honour));
        TreasureBoxHonourActivity honour = (TreasureBoxHonourActivity) AppHost.follow(room);
        AppHost.await(() -> "2".equals(((TextView) honour.findViewById(R.id.tv_key_num)).getText().toString()));
        // the cost of three boxes at the backend's key price of 20
        AppHost.type((EditText) honour.findViewById(R.id.edit_num), "3");
        assertEquals("消耗60", ((TextView) honour.findViewById(R.id.tv_continuous_num)).getText().toString());
        honour.finish();
        AppHost.tap(icon);
        AppHost.tap(choice(room).requireView().findViewById(R.id.cl_box_normal));
        TreasureBoxActivity box = (TreasureBoxActivity) AppHost.follow(room);
        TextView keys = box.findViewById(R.id.tv_key_num);
        AppHost.await(() -> "2".equals(keys.getText().toString()));

        // three boxes for two keys: the screen offers the way to more keys instead
        AppHost.type((EditText) box.findViewById(R.id.edit_num), "3");
        AppHost.tap(box.findViewById(R.id.iv_open));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("参与活动获得糖果"));
        assertEquals(2, TreasureBoxes.keys(member));

        AppHost.type((EditText) box.findViewById(R.id.edit_num), "2");
        AppHost.tap(box.findViewById(R.id.iv_open));
        AppHost.await(() -> "0".equals(keys.getText().toString()));
        assertEquals(160, BackendServer.golds(member), 0.001);
        LinearLayout wall = box.findViewById(R.id.ll_prize_hint);
        AppHost.await(() -> wall.getChildCount() == 1);
        assertEquals("x50", ((TextView) wall.getChildAt(0).findViewById(R.id.tv_prize_num)).getText().toString());

        // 更多 offers the box message switch, help, keys and the history of opened boxes, which opens as a page
        AppHost.tap(box.findViewById(R.id.iv_more));
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("宝箱消息", "帮助", "获取钥匙", "开箱记录"), AppHost.texts(more));
        AppHost.tap(more.findViewById(R.id.tv_box_history));
        assertEquals(UriProvider.getBoxHistory(), AppHost.follow(box).getIntent().getStringExtra(DialogWebViewActivity.EXTRA_URL));

        // turned while the choice shows, the room brings the choice back with the dearer box's open window
        AppHost.tap(icon);
        choice(room);
        room.recreate();
        AppHost.await(() -> turned(room) != null);
        TextView window = choice(turned(room)).requireView().findViewById(R.id.tv_open_time);
        assertEquals("限时 00:00-23:59", window.getText().toString());
    }

    /** The room screen that took the place of {@code room} when it was recreated. */
    private static AVRoomActivity turned(AVRoomActivity room) {
        return (AVRoomActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof AVRoomActivity && a != room).findFirst().orElse(null);
    }
}
