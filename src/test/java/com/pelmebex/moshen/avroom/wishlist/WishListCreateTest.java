package com.pelmebex.moshen.avroom.wishlist;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** The room owner adds a wish gift on the wish list screen; a count outside the gift type's range is refused. */
@RunWith(RobolectricTestRunner.class)
public class WishListCreateTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    @After
    public void tearDown() {
        AvRoomDataManager.get().mCurrentRoomInfo = null;
        AuthModel.get().reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerAddsAWishGift() throws Exception {
        long uid = BackendServer.registerUser("13700003001", "secret12", "房主");
        await(AuthModel.get().login("13700003001", "secret12", "", "")).assertNoErrors();
        RoomInfo room = new RoomInfo();
        room.setUid(uid);
        AvRoomDataManager.get().mCurrentRoomInfo = room;

        WishListCreateActivity screen = Robolectric.buildActivity(WishListCreateActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.tap(screen.findViewById(R.id.tv_add_wish));
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WishListAddDialog
                && f.getView() != null && ((EditText) f.getView().findViewById(R.id.edit_num)).length() > 0));
        Fragment dialog = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WishListAddDialog).findFirst().get();
        EditText num = dialog.getView().findViewById(R.id.edit_num);
        // the cheapest gift type starts at its minimum of 10
        assertEquals("10", num.getText().toString());

        AppHost.type(num, "5");
        AppHost.tap(dialog.getView().findViewById(R.id.tv_confirm));
        assertEquals("普通礼物数量范围需为10~999!", ShadowToast.getTextOfLatestToast());

        AppHost.type(num, "20");
        AppHost.tap(dialog.getView().findViewById(R.id.tv_confirm));
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("棒棒糖") && texts.contains("0/20"));
    }
}
