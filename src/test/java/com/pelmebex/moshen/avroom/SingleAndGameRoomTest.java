/*
 * Robolectric tests that reach a live room by tapping its card on the home screen's 直播 tab and a
 * game room by its uid, then check that each opens with its own fragment and that sent text
 * appears in the message list. Every started activity is captured as an intent and built into a
 * controller. Pager swipes deliver their intent to that same controller through newIntent. Entry
 * is detected by polling the shared AvRoomDataManager singleton for the current room uid and a
 * non-null enter result. A contrast checker walks each screen's view tree, finds the opaque colour
 * behind every visible text, and fails on a ratio below 3.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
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

import java.util.ArrayList;
import java.util.List;

/** A single (live) room, entered from the home's 直播 tab, and a game room each open with their own fragment;
 *  in them, a text sent shows in the room's message list. */
@RunWith(RobolectricTestRunner.class)
public class SingleAndGameRoomTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /**
     * Depth-first search that returns the first fragment of the given type, including nested ones,
     * or null when none exists. It only descends into the child manager of a fragment that is
     * added.
     */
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
        // setup() takes the main screen through create, start and resume, so its tabs are laid out
        // before the tap.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("直播")));
        // LiveFragment may be nested inside another fragment, which is why the recursive find is
        // used rather than a direct lookup.
        View live = find(((MainActivity) main).getSupportFragmentManager(), LiveFragment.class).getView();
        View card = EnterRoomTest.waitFor(() -> EnterRoomTest.card(live, title));
        assertNotNull("no card on the live tab: " + AppHost.texts(live), card);
        AppHost.tap(card);
        // The card's tap only records the start intent under Robolectric, so
        // getNextStartedActivity pops that intent and the room screen is built and set up from it
        // by hand.
        return Robolectric.buildActivity(AVRoomActivity.class, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Swipes the room's pager to {@code page} (2 up, 0 down) as setCurrentItem scrolls it; the room that the swipe
     *  starts comes to the same screen, whose launch mode (singleTask) keeps one. */
    private static void swipe(org.robolectric.android.controller.ActivityController<AVRoomActivity> screen, int page) {
        androidx.viewpager2.widget.ViewPager2 pager = screen.get().findViewById(R.id.fragment_container);
        // The swipe is only tried once the room has enabled user input on the pager; waitFor keeps
        // polling while the lambda returns null.
        assertNotNull(EnterRoomTest.waitFor(() -> pager.isUserInputEnabled() ? true : null));
        pager.setCurrentItem(page, true);
        // A completed swipe starts the neighbouring room by intent, and the test waits until that
        // intent has been recorded.
        android.content.Intent next = EnterRoomTest.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // If no intent arrives, the latest toast text becomes the failure message, since it may
        // say why the room refused the swipe.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // Delivering the intent to the existing controller, rather than building a new screen,
        // mirrors how a singleTask activity is reused.
        screen.newIntent(next);
    }

    /** A swipe up in a live room enters the next open live room; a swipe down returns to the one before. */
    @Test
    public void aSwipeUpEntersTheNextLiveRoomAndDownReturns() {
        // The returned uids are later compared with AvRoomDataManager's getRoomUid() to tell which
        // room is current.
        long first = EnterRoomTest.openRoom("13900009021", "Live swipe one", null, 6);
        long next = EnterRoomTest.openRoom("13900009022", "Live swipe two", null, 6);
        EnterRoomTest.login("13900009023");
        org.robolectric.android.controller.ActivityController<AVRoomActivity> screen = fromLiveTab("Live swipe one");
        // The first room must be fully entered, with its enter result set, before the pager is
        // swiped.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
        swipe(screen, 2);
        // Both conditions are required: the uid can switch before entry completes, so the enter
        // result must also be non-null again.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomUid() == next && AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
        swipe(screen, 0);
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomUid() == first && AvRoomDataManager.get().mEnterChatRoomResultData != null ? true : null));
    }

    /** The row of the room's message list (under {@code room}) showing {@code text}, scrolled into view, or null. */
    private static View messageRow(View room, String text) {
        // The list is the RecyclerView found under the message_view container.
        RecyclerView list = AppHost.find(room.findViewById(R.id.message_view), RecyclerView.class, null);
        // The adapter is re-read on every pass. With no adapter the loop ends at once, and the
        // null result makes waitFor poll again.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds rows near the viewport, so each position is scrolled to and
            // the looper is run briefly before its holder is looked up. Otherwise
            // findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(i);
            AppHost.run(20);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The row's texts are joined with spaces, so the wanted text can match across a nick
            // and the message body.
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) return row.itemView;
        }
        return null;
    }

    /** Fails where a shown word under {@code words} (or that word itself) does not read on what is drawn behind it: its
     *  own or a parent's solid fill, a solid picture laid under it, or else its room's background picture (or, where
     *  that is absent, the background view's own colour). */
    static void readsOnTheRoom(View words) {
        // Every failure is gathered before the single assert, so one run reports all unreadable
        // words together.
        List<String> unread = new ArrayList<>();
        unread(words, unread);
        org.junit.Assert.assertTrue(unread.toString(), unread.isEmpty());
    }

    private static void unread(View v, List<String> out) {
        // A hidden or zero-width view is skipped together with its whole subtree.
        if (!v.isShown() || v.getWidth() == 0) return;
        // Only TextViews with non-blank text are measured. behind() returns null when a picture
        // covers the word, and such a word is not checked.
        Integer colour = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0 ? behind(v) : null;
        int word = v instanceof TextView ? ((TextView) v).getCurrentTextColor() : 0;
        // calculateContrast needs an opaque background, which solid() guarantees. For example,
        // white text on a white fill gives a ratio of 1 and is recorded as "ffffffff on ffffffff",
        // while black on white gives 21 and passes.
        if (colour != null && ColorUtils.calculateContrast(word, colour) < 3) out.add(((TextView) v).getText() + ": " + Integer.toHexString(word) + " on " + Integer.toHexString(colour));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) unread(((ViewGroup) v).getChildAt(i), out);
    }

    /** The colour drawn behind {@code word}, or null where a picture laid over it (an avatar) hides it. */
    private static Integer behind(View word) {
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The probe is a 1×1 rectangle at the word's centre, in window coordinates.
        Rect middle = new Rect(at[0] + word.getWidth() / 2, at[1] + word.getHeight() / 2, at[0] + word.getWidth() / 2 + 1, at[1] + word.getHeight() / 2 + 1);
        // Walks from the word up through its parents. At each level it tries the view's own opaque
        // background, then the room background if this view contains it, then opaque pictures laid
        // under it among its siblings.
        for (View v = word; ; v = (View) v.getParent()) {
            Integer fill = solid(v.getBackground());
            if (fill != null) return fill;
            // findViewById also searches the view itself and its descendants, so the first
            // ancestor holding the room's background image ends the walk.
            ImageView room = v.findViewById(R.id.svga_image_view_bg);
            if (room != null) {
                fill = solid(room.getDrawable() != null ? room.getDrawable() : room.getBackground());
                // A room background image with neither an opaque drawable nor an opaque background
                // counts as white.
                return fill != null ? fill : Color.WHITE;
            }
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View other = parent.getChildAt(i);
                // Reusing the array is harmless here, because the probe rectangle was already
                // computed from the word's position.
                other.getLocationInWindow(at);
                if (other == v || !other.isShown() || !(other instanceof ImageView) || !new Rect(at[0], at[1], at[0] + other.getWidth(), at[1] + other.getHeight()).contains(middle)) continue;
                Drawable picture = ((ImageView) other).getDrawable();
                // A sibling after v draws on top of it, so any picture covering the probe hides
                // the word, as an avatar would, and null skips the check.
                if (i > parent.indexOfChild(v) && picture != null) return null;
                // A sibling before v draws beneath it. Later ones overwrite earlier ones, so the
                // topmost opaque picture under the word wins.
                if (i < parent.indexOfChild(v) && solid(picture) != null) fill = solid(picture);
            }
            // With nothing found at this level, the walk moves up to the parent.
            if (fill != null) return fill;
        }
    }

    private static Integer solid(Drawable d) {
        // State-based containers are resolved to the drawable for their current state.
        if (d instanceof DrawableContainer) d = d.getCurrent();
        // A GradientDrawable without a single colour, any other drawable type, or null yields 0.
        // That is fully transparent, so it is treated as no fill.
        int c = d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null ? ((GradientDrawable) d).getColor().getDefaultColor()
                : d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
        // Only fully opaque colours count. For example, 0x80000000 returns null and the search
        // continues upward.
        return Color.alpha(c) == 255 ? c : null;
    }

    /** Opens the input line from the bottom bar's input, is refused an empty text, sends {@code text} and reads it in the message list. */
    private static void sendAndRead(View room, String text) {
        AppHost.tap(room.findViewById(R.id.tv_room_send_msg_input));
        // The looper runs for 500 ms so the input line can open before its send button is tapped.
        AppHost.run(500);
        AppHost.tap(room.findViewById(R.id.input_send));
        // Sending with the edit field still empty is refused, and a toast says so.
        assertEquals("请输入要发送的内容哦~", ShadowToast.getTextOfLatestToast());
        AppHost.type(room.findViewById(R.id.input_edit), text);
        AppHost.tap(room.findViewById(R.id.input_send));
        // A successful send clears the input field.
        assertEquals("", ((TextView) room.findViewById(R.id.input_edit)).getText().toString());
        View row = EnterRoomTest.waitFor(() -> messageRow(room, text));
        assertNotNull("no row of " + text + " in the message list", row);
        AppHost.usable(row, true);
        readsOnTheRoom(row);
    }

    /** The live room from the 直播 tab and the game room from the hot rooms open with their own fragments; in each, a text typed in the input line opened from the bottom bar is sent and read in the room's message list. */
    @Test
    public void aTextIsSentAndReadInALiveAndAGameRoom() {
        EnterRoomTest.openRoom("13900009011", "Live single", null, 6);
        // Only the game room's uid is kept, because it is entered directly, while the live room is
        // reached through its card.
        long game = EnterRoomTest.openRoom("13900009012", "Live game", null, 7);
        EnterRoomTest.login("13900009013");
        AVRoomActivity first = fromLiveTab("Live single").get();
        // Returns null, and so keeps waitFor polling, until the room is entered and its
        // SingleRoomFragment is attached.
        SingleRoomFragment single = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(first, SingleRoomFragment.class));
        assertNotNull(single);
        // each word of the live room (its title row, the anchor's name, 小时榜) reads on the room's background
        readsOnTheRoom(first.getWindow().getDecorView());
        sendAndRead(single.getView(), "直播间你好 (Live)");
        // and in its online list (在线列表, from the room's title info): 返回, the title and each member's nick
        AppHost.tap(first.findViewById(R.id.ll_room_info));
        Activity online = AppHost.follow(first);
        RecyclerView members = online.findViewById(R.id.recycler_view);
        // The member list loads asynchronously, so the test waits until some row reads u9013.
        assertNotNull(EnterRoomTest.waitFor(() -> AppHost.rows(members).toString().contains("u9013") ? true : null));
        readsOnTheRoom(online.getWindow().getDecorView());
        online.finish();
        first.finish();
        // The looper runs so that both finishes are processed before the game room is entered.
        AppHost.run(200);

        AVRoomActivity second = EnterRoomTest.enter(game);
        GameRoomFragment room = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(second, GameRoomFragment.class));
        assertNotNull(room);
        readsOnTheRoom(second.getWindow().getDecorView());
        sendAndRead(room.getView(), "游戏房你好 (Live)");
    }
}
