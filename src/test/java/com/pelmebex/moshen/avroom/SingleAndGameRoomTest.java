package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.GameRoomFragment;
import com.pelmebex.moshen.avroom.fragment.SingleRoomFragment;
import com.pelmebex.moshen.home.fragment.LiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: a single (live) room, entered from the home's 直播 tab, and a game room each open with their own fragment;
 *  job 11 in them: a text sent shows in the room's message list. */
@RunWith(RobolectricTestRunner.class)
public class SingleAndGameRoomTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static Fragment find(FragmentManager fragments, Class<?> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The live room of {@code title}, entered from the home's 直播 tab: its card tapped. */
    private static org.robolectric.android.controller.ActivityController<AVRoomActivity> fromLiveTab(String title) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("直播")));
        View live = find(((MainActivity) main).getSupportFragmentManager(), LiveFragment.class).getView();
        View card = EnterRoomTest.waitFor(() -> EnterRoomTest.card(live, title));
        assertNotNull("no card on the live tab: " + AppHost.texts(live), card);
        AppHost.tap(card);
        return Robolectric.buildActivity(AVRoomActivity.class, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Swipes the room's pager to {@code page} (2 up, 0 down) as setCurrentItem scrolls it; the room that the swipe
     *  starts comes to the same screen, whose launch mode (singleTask) keeps one. */
    private static void swipe(org.robolectric.android.controller.ActivityController<AVRoomActivity> screen, int page) {
        androidx.viewpager2.widget.ViewPager2 pager = screen.get().findViewById(R.id.fragment_container);
        assertNotNull(EnterRoomTest.waitFor(() -> pager.isUserInputEnabled() ? true : null));
        pager.setCurrentItem(page, true);
        android.content.Intent next = EnterRoomTest.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        screen.newIntent(next);
    }

    /** Job 9: a swipe up in a live room enters the next open live room; a swipe down returns to the one before. */
    @Test
    public void aSwipeUpEntersTheNextLiveRoomAndDownReturns() {
        long first = EnterRoomTest.openRoom("13900009021", "Job9 swipe one", null, 6);
        long next = EnterRoomTest.openRoom("13900009022", "Job9 swipe two", null, 6);
        EnterRoomTest.login("13900009023");
        org.robolectric.android.controller.ActivityController<AVRoomActivity> screen = fromLiveTab("Job9 swipe one");
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
        swipe(screen, 2);
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomUid() == next && AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
        swipe(screen, 0);
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomUid() == first && AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
    }

    /** The row of the room's message list (under {@code room}) showing {@code text}, scrolled into view, or null. */
    private static View messageRow(View room, String text) {
        RecyclerView list = AppHost.find(room.findViewById(R.id.message_view), RecyclerView.class, null);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.run(20);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) return row.itemView;
        }
        return null;
    }

    /** Fails where {@code word} does not read on what its room draws behind its words (its background
     *  picture, or where that is absent the background view's own colour). */
    static void readsOnTheRoom(TextView word) {
        View around = word;
        while (around.findViewById(R.id.svga_image_view_bg) == null) around = (View) around.getParent();
        com.opensource.svgaplayer.SVGAImageView behind = around.findViewById(R.id.svga_image_view_bg);
        android.graphics.drawable.Drawable d = behind.getDrawable() != null ? behind.getDrawable() : behind.getBackground();
        int colour = d instanceof android.graphics.drawable.GradientDrawable ? ((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor()
                : d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor() : android.graphics.Color.WHITE;
        org.junit.Assert.assertTrue(Integer.toHexString(word.getCurrentTextColor()) + " on " + Integer.toHexString(colour),
                androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), colour) > 3);
    }

    /** Opens the input line from the bottom bar's input, is refused an empty text, sends {@code text} and reads it in the message list. */
    private static void sendAndRead(View room, String text) {
        AppHost.tap(room.findViewById(R.id.tv_room_send_msg_input));
        AppHost.run(500);
        AppHost.tap(room.findViewById(R.id.input_send));
        assertEquals("请输入要发送的内容哦~", ShadowToast.getTextOfLatestToast());
        AppHost.type(room.findViewById(R.id.input_edit), text);
        AppHost.tap(room.findViewById(R.id.input_send));
        assertEquals("", ((TextView) room.findViewById(R.id.input_edit)).getText().toString());
        View row = EnterRoomTest.waitFor(() -> messageRow(room, text));
        assertNotNull("no row of " + text + " in the message list", row);
        AppHost.usable(row, true);
    }

    /** Jobs 9 and 11: the live room from the 直播 tab and the game room from the hot rooms open with their own fragments; in each, a text typed in the input line opened from the bottom bar is sent and read in the room's message list. */
    @Test
    public void aTextIsSentAndReadInALiveAndAGameRoom() {
        EnterRoomTest.openRoom("13900009011", "Job11 single", null, 6);
        long game = EnterRoomTest.openRoom("13900009012", "Job11 game", null, 7);
        EnterRoomTest.login("13900009013");
        AVRoomActivity first = fromLiveTab("Job11 single").get();
        SingleRoomFragment single = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(first, SingleRoomFragment.class));
        assertNotNull(single);
        // the anchor's name, white, reads on the live room's background
        readsOnTheRoom((TextView) single.getView().findViewById(R.id.nick));
        sendAndRead(single.getView(), "直播间你好 job11");
        first.finish();
        AppHost.run(200);

        AVRoomActivity second = EnterRoomTest.enter(game);
        GameRoomFragment room = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(second, GameRoomFragment.class));
        assertNotNull(room);
        sendAndRead(room.getView(), "游戏房你好 job11");
    }
}
