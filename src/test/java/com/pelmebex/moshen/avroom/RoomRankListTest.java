package com.pelmebex.moshen.avroom;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.RoomRankListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubserver.BackendServer;

/** Job 14: after gifts in a room, its contribution list ranks the senders by the gold they gave; a gift refused for want of gold counts for nothing. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankListTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The user enters the owner's room and sends num of the gift to the owner. */
    private static void give(String phone, double golds, long owner, int giftId, int num, boolean refused) {
        long uid = EnterRoomTest.login(phone);
        BackendServer.setGolds(uid, golds);
        EnterRoomTest.enter(owner);
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo));
        await(GiftModel.get().loadGiftInfoList(null)).assertNoErrors();
        List<Long> to = Collections.singletonList(owner);
        if (refused) {
            await(GiftModel.get().sendRoomGift(giftId, to, num, "", false, false, null)).assertNoValues();
            assertEquals(golds, BackendServer.golds(uid), 0.001);
        } else {
            await(GiftModel.get().sendRoomGift(giftId, to, num, "", false, false, null)).assertNoErrors();
        }
    }

    private static androidx.recyclerview.widget.RecyclerView dayList(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof com.pelmebex.moshen.avroom.fragment.ContributeRankListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
            if (f.isAdded()) {
                androidx.recyclerview.widget.RecyclerView rv = dayList(f.getChildFragmentManager());
                if (rv != null) return rv;
            }
        }
        return null;
    }

    @Test
    public void theContributionListRanksTheSenders() {
        long owner = EnterRoomTest.openRoom("13900014001", "Job14 room", null);
        give("13900014002", 100, owner, 2, 1, false);   // a rose: 10 gold
        give("13900014003", 100, owner, 2, 3, false);   // three roses: 30 gold
        give("13900014004", 50, owner, 4, 1, true);     // the car costs 1000: refused

        RoomRankListActivity screen = Robolectric.buildActivity(RoomRankListActivity.class).setup().get();
        AppHost.tap(screen.findViewById(R.id.tv_contribute_tab));
        // the day list of the contribute page, once it holds the ranking (the top three and the row after them)
        androidx.recyclerview.widget.RecyclerView list = EnterRoomTest.waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView rv = dayList(screen.getSupportFragmentManager());
            return rv != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        });
        assertNotNull(AppHost.texts(screen.getWindow().getDecorView()).toString(), list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView first = list.findViewById(R.id.tv_label_number_one);
        assertNotNull(AppHost.texts(list).toString(), first);
        android.view.View top = list;
        assertEquals("u4003", first.getText().toString());
        assertEquals("u4002", ((TextView) top.findViewById(R.id.tv_label_number_two)).getText().toString());
        assertEquals("10", ((TextView) top.findViewById(R.id.tv_two_to_last)).getText().toString());
        List<String> texts = AppHost.texts(top);
        assertTrue(texts.toString(), texts.contains("30"));
        assertTrue(texts.toString(), !texts.contains("u4004"));
    }
}
