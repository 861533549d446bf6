/*
 * Robolectric test of sharing a dynamic through SelectFriendActivity. It registers three users,
 * makes two of them the first user's friends in NimAccounts, logs the first in, and starts the
 * share from a bare FragmentActivity. It finds the FriendListFragment's list among the activity's
 * fragments, picks one friend with tapRow and confirms in the alert dialog. The IM SDK's recent
 * contacts then show that only that friend got a message. tapRow is public static so it can be
 * called from elsewhere.
 */
package com.pelmebex.moshen.friend.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.friend.FriendListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;

/**
 * The select-friend screen: sharing a dynamic opens it on the user's friends; picking one and confirming
 * sends her the share in private chat (and no one else).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendActivityTest {

    /** Taps the view {@code id} (the row itself when 0) on the row of {@code list} showing {@code text}, as a user does. */
    public static void tapRow(RecyclerView list, String text, int id) {
        // AppHost.run(100) runs before the children are read. Only rows attached to the
        // RecyclerView are searched, so a row outside the laid-out area is not found.
        AppHost.run(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches when its texts contain text anywhere in their string form. The first
            // matching row is tapped and the method returns.
            if (AppHost.texts(row).toString().contains(text)) {
                // An id of 0 taps the row itself; any other id taps that child view inside the
                // row.
                AppHost.tap(id == 0 ? row : row.findViewById(id));
                return;
            }
        }
        // When no row matches, the error lists every row's texts.
        throw new AssertionError("no row of " + text + " in " + AppHost.rows(list));
    }

    @Test
    public void pickedFriendGetsTheShare() throws InterruptedException {
        ApiHost.start();
        long me = BackendServer.registerUser("13700211001", "secret12", "小王");
        long her = BackendServer.registerUser("13700211002", "secret12", "小红");
        long him = BackendServer.registerUser("13700211003", "secret12", "小李");
        // Both friendships are added from the sharer's side, so the list should show exactly two
        // rows.
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(her));
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(him));
        AuthModel.get().reset();
        // Logs in by password, with the auth model reset first so no earlier session is reused.
        await(AuthModel.get().login("13700211001", "secret12", "", "")).assertNoErrors();

        // A plain FragmentActivity is enough to start the share and then follow the activity it
        // opens.
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicImMsg dynamic = new DynamicImMsg();
        // The dynamic carries only its id and its author's nick.
        dynamic.setDynamicId(7);
        dynamic.setNick("小王");
        SelectFriendActivity.startShare(home, dynamic);
        FragmentActivity pick = (FragmentActivity) AppHost.follow(home);
        // This run lets the fragments attach their views, so that getView() is not read before it
        // exists.
        AppHost.run(300);
        RecyclerView friends = pick.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendListFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(friends).size() == 2);
        tapRow(friends, "小红", R.id.container);
        // Confirming in the dialog is what sends the share; picking a row alone does not.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        MsgService msg = NIMClient.getService(MsgService.class);
        // The test waits for a P2P recent contact with the picked friend, then checks it came from
        // the sharer. The unpicked friend must have no recent contact at all.
        AppHost.await(() -> msg.queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P) != null);
        assertEquals(String.valueOf(me), msg.queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P).getFromAccount());
        assertNull(msg.queryRecentContact(String.valueOf(him), SessionTypeEnum.P2P));
    }
}
