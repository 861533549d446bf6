/*
 * Tests the hall's @ friend list fragment on its own. After a login and two IM friends are added,
 * the fragment is hosted in a bare FragmentActivity, must list both nicknames held by the backend,
 * and must post two AitFriendEvents for the same uid when one row is tapped twice. The test
 * instance subscribes itself to the default EventBus in setUp and unsubscribes in tearDown, and
 * the collected events are its only state.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.impl.NimAccounts;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.publicchat.event.AitFriendEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * The public chat hall's "@friends" tab: the IM friends of the logged-in user are listed with the names the backend
 * holds; tapping a friend selects it (AitFriendEvent "0"), tapping again drops it ("1").
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {

    /**
     * Filled by the subscriber on the posting thread, so the taps, which run on the test thread,
     * have added their events before the asserts read the list.
     */
    private final List<AitFriendEvent> events = new ArrayList<>();

    @Subscribe
    public void onAitFriend(AitFriendEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ApiHost.start();
        // The auth model is reset both here and in tearDown, so no login leaks into or out of this
        // test.
        AuthModel.get().reset();
        // Registering requires the @Subscribe method above; EventBus rejects a subscriber class
        // that has none.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops events from later tests reaching this instance and growing its list.
        EventBus.getDefault().unregister(this);
        AuthModel.get().reset();
    }

    @Test
    public void friendsAreListedAndSelectable() throws InterruptedException {
        long first = BackendServer.registerUser("13700002001", "secret12", "阿甲");
        long second = BackendServer.registerUser("13700002002", "secret12", "阿乙");
        long me = BackendServer.registerUser("13700002003", "secret12", "自己");
        await(AuthModel.get().login("13700002003", "secret12", "", "")).assertNoErrors();
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(first));
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(second));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendListFragment fragment = FriendListFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The friend rows load asynchronously, so the test waits for at least two children before
        // reading their texts.
        AppHost.await(() -> list.getChildCount() >= 2);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("阿甲"));
        assertTrue(texts.toString(), texts.contains("阿乙"));

        // The first row may belong to either friend because the order is not asserted, so the
        // final check accepts both uids.
        View row = list.getChildAt(0);
        AppHost.tap(row.findViewById(R.id.container));
        AppHost.tap(row.findViewById(R.id.container));
        // The two taps must give exactly two events: type "0" to select and then "1" to drop the
        // same uid.
        assertEquals(2, events.size());
        assertEquals("0", events.get(0).getType());
        assertEquals("1", events.get(1).getType());
        assertEquals(events.get(0).getUid(), events.get(1).getUid());
        assertTrue(events.get(0).getUid().equals(String.valueOf(first)) || events.get(0).getUid().equals(String.valueOf(second)));
    }
}
