package com.pelmebex.moshen.decoration.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.decoration.headwear.HeadwearModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stubserver.BackendServer;
import stubserver.Goods;

/**
 * Decoration store: the headwear tab lists the store's items; a too dear one is refused and takes no gold, a
 * cheaper one takes its price and shows under "my decorations", where it can be worn.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationStoreTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list under the view that has an adapter. */
    private static RecyclerView listOf(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the buy button in the row that names the item, then "购买" in the confirm dialog. */
    private static void buy(RecyclerView list, String rowName) {
        AppHost.row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, rowName) != null) {
                row.findViewById(R.id.tv_buy).performClick();
                ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + rowName + " in " + AppHost.texts(list));
    }

    @Test
    public void boughtHeadwearShowsInMyDecorationsAndCanBeWorn() throws InterruptedException {
        String phone = "13700005201";
        long uid = BackendServer.registerUser(phone, "pw123456", "小饰");
        AuthModel.get().reset();
        AppHost.login(phone);
        BackendServer.setGolds(uid, 300);

        DecorationStoreActivity store = Robolectric.buildActivity(DecorationStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorationStoreActivity.class).putExtra("position", 0))
                .setup().get();
        RecyclerView list = null;
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof DecorationCommonFragment && f.requireArguments().getInt("dressType") == 0) {
                list = f.requireView().findViewById(R.id.recycler_view);
            }
        }
        RecyclerView items = list;
        AppHost.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() >= 2);
        AppHost.row(items, 0);
        assertTrue(AppHost.texts(items).containsAll(java.util.List.of("星光头饰(7)天", "皇冠头饰(30)天")));
        assertTrue(!AppHost.texts(items).contains("跑车座驾(7)天"));

        buy(items, "皇冠头饰(30)天");
        AppHost.await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(300, BackendServer.golds(uid), 0.001);

        buy(items, "星光头饰(7)天");
        AppHost.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(200, BackendServer.golds(uid), 0.001);
        assertEquals(Set.of(101), Goods.headwearOf(uid));

        withText(store.getWindow().getDecorView(), "我的装扮").performClick();
        Activity next = AppHost.follow(store);
        assertTrue(next instanceof MyDecorationActivity);
        View page = null;
        for (Fragment f : ((MyDecorationActivity) next).getSupportFragmentManager().getFragments()) {
            if (f instanceof HeadWearFragment) page = f.requireView();
        }
        RecyclerView mine = listOf(page);
        AppHost.await(() -> {
            AppHost.run(20); // the rows bind their names on the next frame
            AppHost.row(mine, 0);
            return AppHost.texts(mine).contains("星光头饰");
        });
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(AppHost.texts(mine).toString(), AppHost.texts(mine).contains("星光头饰"));
        mine.getChildAt(0).findViewById(R.id.tv_used).performClick();
        AppHost.await(() -> await(HeadwearModel.get().getHeadWearListV2(uid)).values().get(0).getData().get(0).isUsed());
        assertTrue(await(HeadwearModel.get().getHeadWearListV2(uid)).values().get(0).getData().get(0).isUsed());
    }
}
