/*
 * Drives the public chat hall end to end against the stub backend. One user gets two IM friends,
 * opens the hall from the me tab, checks that a blank text is not sent, visits a room, picks one
 * friend through the @ picker and sends a text that mentions her. The test then checks the sent
 * bubble's colours, that only the mentioned friend got a private-chat contact, and that the
 * sender's "我发出的" tab lists the message. After logging in as the friend, it opens the hall from
 * the @ notice in her private chat and checks her tabs. Every step works on the logged-in account
 * and the shared singleton managers, so the steps must run in this order.
 */
package com.pelmebex.moshen.public_chat_hall.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.public_chat_hall.chat.FriendListFragment;
import com.pelmebex.moshen.public_chat_hall.chat.PublicChatHallMyMessageFragment;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.BackendServer;

/**
 * The public chat hall: a user opens the hall from the me tab's 公聊大厅 (route 15), picks a friend with "@" and sends a text (an
 * empty one is not sent; the text is sent after a visit to a room); the friend gets the @ notice in her private chat, which opens the hall showing the
 * message as one she received, and her "related to me" lists it; the sender's own "我发出的" lists it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicChatHallHomeActivityTest {

    /**
     * Resets the auth model before every login so that a second login in the same test starts with
     * no account. The wait keys on the hall manager's owner member turning into this uid, so it
     * does not return while the previous user's member is still held.
     */
    private static void login(String phone, long uid) throws InterruptedException {
        AuthModel.get().reset();
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
        // at the login the hall's model enters the hall's chat room
        AppHost.await(() -> String.valueOf(uid).equals(PublicChatHallDataManager.get().mOwnerMember.getAccount()));
    }

    /**
     * Depth-first search that checks a view before its children, in child order, and returns the
     * first TextView whose text contains part. It returns null when nothing matches, which callers
     * use both as a wait condition and to find a tap target.
     */
    private static TextView withText(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), part);
            if (t != null) return t;
        }
        return null;
    }

    /** The hall's "more" menu's "related to me" screen: its "my messages" tabs "@我的" and "我发出的". */
    private static List<RecyclerView> myMessages(Activity hall) {
        // The next line reads the menu from Robolectric's latest popup window, so no other popup
        // may open between these two taps.
        AppHost.tap(hall.findViewById(R.id.iv_more));
        AppHost.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_related_to_me));
        // The related screen is taken as the activity started from the hall, and the short run
        // lets its fragments attach before they are read.
        Activity related = AppHost.follow(hall);
        // Fragments not yet added are skipped. The result keeps the child managers' order, which
        // callers treat as index 0 for "@我的" and index 1 for "我发出的".
        AppHost.run(300);
        // the tabs' pages are the "my messages" page's own (child) fragments
        return ((FragmentActivity) related).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.isAdded() ? f.getChildFragmentManager().getFragments().stream() : java.util.stream.Stream.empty())
                .filter(f -> f instanceof PublicChatHallMyMessageFragment)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recycler_view)).collect(Collectors.toList());
    }

    @Test
    public void mentionedFriendGetsTheHallMessage() throws InterruptedException {
        // The stub API host must be running before any user is registered or logged in.
        ApiHost.start();
        long me = BackendServer.registerUser("13700190001", "secret12", "小王");
        long her = BackendServer.registerUser("13700190002", "secret12", "小红");
        long him = BackendServer.registerUser("13700190003", "secret12", "小李");
        // Both other users are friends of the sender, so the picker must show two rows. Only one
        // is mentioned, which lets the test check that the other gets no notice.
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(her));
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(him));
        // the privacy consent starts the SDKs; the start screens have the init info loaded and the user model listening
        XChatApplication.initSdks();
        InitialModel.get().init(false);
        UserModel.get();
        // Login starts only once the hall manager holds a non-zero hall id, because login waits
        // for the hall's owner member.
        AppHost.await(() -> PublicChatHallDataManager.get().getPublicChatHallId() != 0);
        login("13700190001", me);

        // the me tab's 公聊大厅 (the function grid's second page)
        Activity hall = AppHost.fromMeGrid("公聊大厅");
        // The activity's string form is the failure message, so a failed assert names whichever
        // screen opened instead.
        assertTrue(String.valueOf(hall), hall instanceof PublicChatHallHomeActivity);
        AppHost.run(300);
        EditText edit = hall.findViewById(R.id.editTextMessage);
        TextView send = hall.findViewById(R.id.buttonSendMessage);
        RecyclerView list = hall.findViewById(R.id.messageListView);
        // Two spaces are sent, and the message list must stay empty. The field is then cleared so
        // the mention later starts from an empty field.
        AppHost.type(edit, "  ");
        AppHost.tap(send);
        AppHost.run(100);
        assertEquals(0, list.getAdapter().getItemCount());
        AppHost.type(edit, "");

        // a visit to his own room (found by the search) leaves him in the hall's chat room
        await(AvRoomModel.get().openRoom(me, 3, "小王的房间", "", "", null, 0)).assertNoErrors();
        // The room opened through the room model is reached by searching its name. The test waits
        // until the room data manager holds a current room before finishing the room screen, so
        // the visit has really taken place.
        Activity room = AppHost.fromSearch("小王的房间", 1, "小王的房间");
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null);
        room.finish();

        // Opens the @ friend picker. The picker is followed as the activity the hall started, and
        // its friend list fragment is found by type.
        AppHost.tap(hall.findViewById(R.id.tv_ait_friends));
        FragmentActivity pick = (FragmentActivity) AppHost.follow(hall);
        AppHost.run(300);
        View friends = pick.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendListFragment).findFirst().get().getView();
        RecyclerView rows = friends.findViewById(R.id.recycler_view);
        // Waits for exactly the two friends' rows. Only the row whose texts include the mentioned
        // friend's nick has its container tapped, so exactly one friend is selected.
        AppHost.await(() -> AppHost.rows(rows).size() == 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppHost.texts(row).contains("小红")) AppHost.tap(row.findViewById(R.id.container));
        }
        // Confirming writes the selection into the field as "@", the nick and one trailing space,
        // which the next assert checks exactly.
        AppHost.tap(pick.findViewById(R.id.btn_confirm));
        assertEquals("@小红 ", edit.getText().toString());
        // typed on after the mention (a whole new text would drop the mention, as it would for a user)
        AppHost.usable(edit, false);
        edit.append("一起来玩");
        AppHost.tap(send);
        // The wait passes only once a row shows the mention prefix followed by the appended text,
        // so the send kept the mention.
        AppHost.await(() -> AppHost.rows(list).toString().contains("@小红 一起来玩"));
        // the sender's own @ message reads on its bubble (its text is white)
        TextView ait = AppHost.row(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.nim_message_item_text_body);
        // Walks up from the text body to the first ancestor that has a background. That background
        // must be a plain colour that differs from the text colour.
        View bubble = ait;
        while (bubble.getBackground() == null) bubble = (View) bubble.getParent();
        assertTrue(bubble.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) bubble.getBackground()).getColor() != ait.getCurrentTextColor());
        // after the hall has the message, the mentioned friend gets a notice in private chat
        AppHost.await(() -> NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P) != null);
        // Checked only after the mentioned friend's contact has appeared, so an absent contact for
        // the unmentioned friend is not just a delay.
        assertNull(NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(him), SessionTypeEnum.P2P));
        // the sender's "我发出的" lists it
        RecyclerView sent = myMessages(hall).get(1);
        AppHost.tap(withText(sent.getRootView(), "我发出的"));
        AppHost.await(() -> AppHost.rows(sent).toString().contains("@小红 一起来玩"));
        hall.finish();

        // she opens his private chat from the main screen's messages tab
        login("13700190002", her);
        // Her main screen is built only after her login, so it loads her own recent contacts.
        Activity herMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(herMain.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> herMain.findViewById(R.id.recent_container) != null);
        // The recent-contact list is taken as the first child of the container that the messages
        // tab fills in.
        RecyclerView recent = (RecyclerView) ((ViewGroup) herMain.findViewById(R.id.recent_container)).getChildAt(0);
        AppHost.await(() -> AppHost.rows(recent).toString().contains("小王"));
        // Rows the helper returns as null are skipped, and the loop stops at the first row naming
        // the sender, which opens that private chat.
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = AppHost.row(recent, i);
            if (row != null && AppHost.texts(row.itemView).toString().contains("小王")) {
                AppHost.tap(row.itemView);
                break;
            }
        }
        Activity chat = AppHost.follow(herMain);
        assertTrue(String.valueOf(chat), chat instanceof NimP2PMessageActivity);
        // The @ notice is waited for and then tapped. The activity it starts is her hall, whose
        // list must show the sender's message.
        AppHost.await(() -> withText(chat.getWindow().getDecorView(), "@你了") != null);
        AppHost.tap(withText(chat.getWindow().getDecorView(), "@你了"));
        Activity herHall = AppHost.follow(chat);
        RecyclerView herList = herHall.findViewById(R.id.messageListView);
        AppHost.await(() -> AppHost.rows(herList).toString().contains("@小红 一起来玩"));
        // on her screen his message is a received one (dark text), not her own
        assertEquals(0xFF1A1A1A, withText(herList, "@小红 一起来玩").getCurrentTextColor());

        // "related to me", "my messages": "@我的" lists her friend's message; "我发出的" nothing, she sent none
        List<RecyclerView> tabs = myMessages(herHall);
        AppHost.await(() -> AppHost.rows(tabs.get(0)).toString().contains("@小红 一起来玩"));
        // The "我发出的" tab must stay empty because she sent nothing in the hall.
        assertEquals(0, tabs.get(1).getAdapter().getItemCount());
    }
}
