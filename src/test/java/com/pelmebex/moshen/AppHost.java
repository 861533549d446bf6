package com.pelmebex.moshen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pelmebex.core.auth.AuthModel;

import com.netease.nimlib.impl.NimAccounts;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * Joins the app to its hosts for tests and the start runner: the backend stand-in on loopback, whose accounts
 * and rooms reach the IM stand-in, and the system property through which the app finds the backend.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the backend once and points the app at it; call before the Application is created. */
    public static synchronized String backend() {
        try {
            // synchronized together with this url() check starts the server only once per JVM;
            // later calls reuse it but still replace the listener.
            String url = BackendServer.url() != null ? BackendServer.url() : BackendServer.start();
            // Each backend event is passed one to one to the matching NimAccounts call, so the IM
            // side knows the same accounts, users, rooms and teams as the backend.
            BackendServer.setListener(new BackendServer.Listener() {
                @Override
                public void accountRegistered(String account, String token) {
                    NimAccounts.register(account, token);
                }

                @Override
                public void userChanged(String account, String nick, String avatar) {
                    NimAccounts.setUserInfo(account, nick, avatar, com.netease.nimlib.sdk.uinfo.constant.GenderEnum.UNKNOWN);
                }

                @Override
                public void roomOpened(String roomId, String creator, String title) {
                    NimAccounts.createChatRoom(roomId, creator, title);
                }

                @Override
                public void roomClosed(String roomId) {
                    NimAccounts.closeChatRoom(roomId);
                }

                @Override
                public void teamChanged(String teamId, String name, String owner, java.util.List<String> members, int type) {
                    NimAccounts.putTeam(teamId, name, owner, members, type);
                }

                @Override
                public void teamRemoved(String teamId) {
                    NimAccounts.removeTeam(teamId);
                }

                @Override
                public void roomMessage(String roomId, String attachJson) {
                    NimAccounts.sendRoomMessage(roomId, attachJson);
                }

                @Override
                public void roomInfoChanged(String roomId, String roomInfoJson) {
                    NimAccounts.sendRoomInfo(roomId, roomInfoJson);
                }

                @Override
                public void roomRoleChanged(String roomId, String account, int opt, boolean isSet, String notifyExtJson) {
                    // The notify extension arrives as JSON and is parsed by Gson into a Map; null
                    // stays null.
                    NimAccounts.setChatRoomRole(roomId, account, opt, isSet, notifyExtJson == null ? null
                            : (java.util.Map<String, Object>) new com.google.gson.Gson().fromJson(notifyExtJson, java.util.Map.class));
                }

                @Override
                public void roomMicChanged(String roomId, String micInfoJson) {
                    NimAccounts.sendMicInfo(roomId, micInfoJson);
                }

                @Override
                public void userMessage(String from, String to, String attachJson) {
                    NimAccounts.sendCustomMessage(from, to, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, attachJson);
                }
            });
            // the IM service's copy of the messages sent in chat rooms (the public chat hall's history on the backend)
            NimAccounts.copyRoomMessagesTo(m -> stubserver.PublicChatHall.copy(m.getSessionId(), m.getFromAccount(),
                    m.getChatRoomMessageExtension() == null ? null : m.getChatRoomMessageExtension().getSenderNick(),
                    m.getAttachment() != null ? "CUSTOM" : "TEXT", m.getAttachment() != null ? m.getAttachment().toJson(false) : m.getContent(),
                    m.getTime(), m.getUuid()));
            // The app reads this property to find the backend, so it must be set before the
            // Application reads it.
            System.setProperty("moshen.api.url", url);
            return url;
        } catch (java.io.IOException e) {
            // Wrapped so that callers need not declare the IOException that starting the server
            // can throw.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, as the device would. */
    public static void run(long millis) {
        // idleFor moves the looper clock forward by millis, so delayed posts that fall due within
        // that time also run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the last one asked for, if any, and returns it; else returns {@code front}. */
    public static Activity follow(Activity front) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // intent is followed at most once.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // An intent with no component cannot be built here, so the current screen stays in front.
        if (next == null || next.getComponent() == null) {
            return front;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new activity through create, start and resume, with the same
            // intent and extras it was started with.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent that opens {@code cls}, for the extras that the screen opening it puts in. */
    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Ends the screens that the test left open (paused, stopped and destroyed, as when the user leaves them), so
     *  that nothing of theirs (a timer's dialog, an answer arriving late) runs on into the next test. */
    public static void endScreens() {
        // The registry's list is copied because the lifecycle calls below move each screen into
        // another stage during the loop.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.RESTARTED, Stage.CREATED}) {
            for (Activity screen : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                android.app.Instrumentation end = InstrumentationRegistry.getInstrumentation();
                screen.finish();
                // Only the steps still owed are run: a resumed screen gets pause, stop and
                // destroy; a paused or started one gets stop and destroy; the rest get only
                // destroy.
                if (stage == Stage.RESUMED) end.callActivityOnPause(screen);
                if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) end.callActivityOnStop(screen);
                end.callActivityOnDestroy(screen);
            }
        }
        // Lets callbacks that were posted while the screens ended run now, not in the next test.
        run(100);
    }

    /** Starts {@code cls} with {@code intent}, as the app does on the intent that its opener builds. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts that the views under {@code root} show, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children are
        // collected either.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. The walk is depth first, parent before children, which is the
        // order of the result.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Runs the looper until {@code done} holds (the stand-ins answer on their own threads), at most thirty seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
            Thread.sleep(30);
        }
        // The latest toast is put in the failure message because it usually says why a screen
        // stopped.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Logs {@code phone} in through AuthModel, as the login screen does (the stand-in registers a new number). */
    public static void login(String phone) throws InterruptedException {
        Object[] result = new Object[1];
        // result[0] holds either the success value or the error, so the wait ends on either
        // outcome.
        AuthModel.get().login(phone, "pw123456", null, null).subscribe(s -> result[0] = s, e -> result[0] = e);
        await(() -> result[0] != null);
        // Success is judged by the logged-in uid, not by result[0]; on failure the message shows
        // the error that came back.
        assertTrue("login: " + result[0], AuthModel.get().getCurrentUid() > 0);
    }

    /** Lays {@code list} out on a phone-sized screen and returns the holder at {@code position}. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The list is measured and laid out at exactly 1080x1920 so that it binds the rows around
        // the scrolled position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null when the row at that position was not bound by this layout.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The texts of every row of {@code list}, one entry per row. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A list without an adapter gives an empty result. Unbound rows are skipped, so the result
        // can be shorter than the item count.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null) out.add(String.join(" ", texts(row.itemView)));
        }
        return out;
    }

    /** Clicks the view {@code id} (the row itself when 0) on the row showing {@code text}. */
    public static void clickInRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null && String.join(" ", texts(row.itemView)).contains(text)) {
                // performClick returns false when no click listener is set, so a row that only
                // looks clickable fails here.
                assertTrue((id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick());
                return;
            }
        }
        throw new AssertionError("no row of " + text + " in " + rows(list));
    }

    /** The main screen's search (the home tab's search button): {@code key} typed, the result tab of {@code type}
     *  (1 rooms, 2 users) shown, and the screen its row showing {@code name} opens. */
    public static Activity fromSearch(String key, int type, String name) throws InterruptedException {
        // A fresh main screen is built, and 500 ms of looper time lets its first data load before
        // the search button is tapped.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(500);
        tap(main.findViewById(R.id.tv_search));
        com.pelmebex.moshen.ui.search.SearchActivity search = (com.pelmebex.moshen.ui.search.SearchActivity) follow(main);
        type((TextView) search.findViewById(R.id.search_edit), key);
        tap(search.findViewById(R.id.tv_search));
        // Only type 2 switches to the "用户" tab; any other type uses the tab shown when the results
        // open.
        if (type == 2) {
            await(() -> shownText(search.findViewById(R.id.indicator), "用户") != null);
            tap(shownText(search.findViewById(R.id.indicator), "用户"));
        }
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
                // The fragment is picked by its "type" argument and only once its view exists,
                // since the results tabs are built as they are shown.
                if (f instanceof com.pelmebex.moshen.ui.search.SearchResultFragment && f.getArguments().getInt("type") == type && f.getView() != null) list[0] = f.getView().findViewById(R.id.recycler_view);
            }
            return list[0] != null && rows(list[0]).toString().contains(name);
        });
        // When no row shows the name, nothing is tapped and follow returns the search screen
        // itself.
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list[0], i);
            if (row != null && String.join(" ", texts(row.itemView)).contains(name)) {
                tap(row.itemView.findViewById(R.id.container));
                break;
            }
        }
        return follow(search);
    }

    /** The view under {@code v} shown with the text {@code text}, or null. */
    public static View shownText(View v, String text) {
        // isShown also requires every parent to be visible, and the text must match exactly.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shownText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of {@code type} under {@code v} (a text view with the text {@code text}, where given), or null. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // The match is the first in depth-first order, parent before children. The text is
        // compared by casting to TextView, so a text should be given only with a TextView type.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps {@code v} as a user does; fails first where the user can't see it (see {@link #usable}). */
    public static void tap(View v) {
        usable(v, true);
        // A plain ImageView passes only when a word lies over its middle or it is an avatar (see
        // worded); any other view skips this check.
        assertTrue(describe(v) + " is a picture button with no word", !(v instanceof ImageView) || worded(v));
        assertTrue(describe(v) + " takes no tap", v.performClick());
        // 100 ms of looper time lets the click's posted work, such as opening a screen or a
        // dialog, happen before the caller looks.
        run(100);
    }

    /** Taps a picture that is itself the content (a banner, a photo), which carries no word over it. */
    public static void tapContent(View v) {
        usable(v, true);
        assertTrue(describe(v) + " takes no tap", v.performClick());
        run(100);
    }

    /** Types {@code text} into {@code field} as a user does; fails first where the user can't see the field. */
    public static void type(TextView field, CharSequence text) {
        // A field may be empty before typing, so it does not have to show anything (showing is
        // false).
        usable(field, false);
        field.requestFocus();
        field.setText(text);
        run(50);
    }

    /** Fails where {@code v} is not shown, has no size on the screen, lies outside the screen outside a scrolling
     *  parent (a pager's page doesn't scroll its content), or (for a control, {@code showing}) shows no word,
     *  picture or shape. */
    public static void usable(View v, boolean showing) {
        // Runs pending layout first so that size and position reflect what the screen would show
        // now.
        run(20);
        String what = describe(v);
        assertTrue(what + " is not shown", v.isShown());
        assertTrue(what + " has size " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int screen = v.getRootView().getHeight(), wide = v.getRootView().getWidth();
        // && binds tighter than ||: the view must overlap the window's bounds, or else have a
        // scrolling parent. For example, a view at y=2000 on a 1920-high window fails unless a
        // scrolling parent could bring it into view.
        assertTrue(what + " is outside the screen (at " + at[0] + "," + at[1] + " of " + wide + "x" + screen + ")",
                at[1] < screen && at[1] + v.getHeight() > 0 && at[0] < wide && at[0] + v.getWidth() > 0 || scrolls(v));
        assertTrue(what + " shows no word and no picture", !showing || shows(v));
    }

    /** Whether a picture button shows a word: a shown text view with a word lies over its middle (an avatar, a
     *  user's own picture, needs none). */
    private static boolean worded(View picture) {
        String what = describe(picture);
        // describe gives the class name plus the id name, so an id containing "avatar" or a class
        // name containing "HeadImage" is exempt.
        return what.contains("avatar") || what.contains("HeadImage") || worded(picture.getRootView(), picture);
    }

    private static boolean worded(View v, View picture) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            int[] p = new int[2], t = new int[2];
            picture.getLocationInWindow(p);
            v.getLocationInWindow(t);
            int x = p[0] + picture.getWidth() / 2, y = p[1] + picture.getHeight() / 2;
            // The picture's centre must fall inside a text view's bounds, edges included. For
            // example, a 60x40 picture at (100,200) has its centre at (130,220).
            if (x >= t[0] && x <= t[0] + v.getWidth() && y >= t[1] && y <= t[1] + v.getHeight()) return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (worded(((ViewGroup) v).getChildAt(i), picture)) return true;
        }
        return false;
    }

    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView && !(p.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) return true;
        }
        return false;
    }

    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // A set hint counts even when the text is empty, so an empty field with a prompt passes.
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (drawsItself(v)) return true;
        // A fully transparent ColorDrawable background shows nothing, so it does not count; any
        // other background does.
        if (v.getBackground() != null && !(v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) v.getBackground()).getAlpha() == 0)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i))) return true;
        }
        return false;
    }

    /** A view of the app's own that draws itself (a switch's track and knob): its class has its own onDraw. */
    private static boolean drawsItself(View v) {
        // The walk stops at the first class whose name starts with "android", which also covers
        // androidx, so only the app's own classes count.
        for (Class<?> c = v.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            try {
                // getDeclaredMethod finds only methods declared on this exact class, so each
                // superclass is checked in turn.
                c.getDeclaredMethod("onDraw", android.graphics.Canvas.class);
                return true;
            } catch (NoSuchMethodException e) {
                // not drawn here: its parent class may
            }
        }
        return false;
    }

    private static String describe(View v) {
        try {
            // Ids that are not in the app's resources make the name lookup throw, so the bare
            // class name is used instead.
            return v.getClass().getSimpleName() + (v.getId() != View.NO_ID ? " @id/" + v.getResources().getResourceEntryName(v.getId()) : "");
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    /** Opens the main screen's me tab, taps the entry {@code name} of its function grid as a user does (see
     *  {@link #tapInPager}), and returns the screen that the entry opens; the main screen is ended then. */
    public static Activity fromMeGrid(String name) throws InterruptedException {
        Thread.sleep(650); // ActionDispatcher takes one action per 600 ms
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = screen.get();
        tap(main.findViewById(R.id.main_me_tab));
        tapInPager(main.findViewById(R.id.view_pager_entrance), name);
        // peek does not remove the started intent, so follow can still take it after the wait.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity opened = follow(main);
        // The main screen is ended through its controller so that its timers and callbacks stop
        // before the opened screen is used.
        screen.pause().stop().destroy();
        return opened;
    }

    /** Taps the entry {@code name} of a pager of grids (the me tab's functions or games) as a user does. The pages lie
     *  side by side: the pager is turned a page at a time (setCurrentItem, as a swipe does) until the entry is on the
     *  shown page. The me tab builds its pages anew as its data arrives: where that happens before the tap takes the
     *  entry, the entry is looked up again on the new pages. */
    public static void tapInPager(ViewPager grid, String name) throws InterruptedException {
        View[] entry = new View[1];
        await(() -> {
            // Searches every page the pager has built; the last child whose texts contain the name
            // wins.
            for (int p = 0; p < grid.getChildCount(); p++) {
                ViewGroup page = (ViewGroup) grid.getChildAt(p);
                for (int i = 0; i < page.getChildCount(); i++) {
                    if (texts(page.getChildAt(i)).contains(name)) entry[0] = page.getChildAt(i);
                }
            }
            // the pager builds only the pages beside the shown one: turn on to build the others
            if (entry[0] == null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                // Moves one page on each round, wrapping around: with 3 pages, page 2 moves to 0.
                grid.setCurrentItem((grid.getCurrentItem() + 1) % grid.getAdapter().getCount(), false);
            }
            return entry[0] != null;
        });
        // a page left behind may be built anew: the entry is looked up again on the page shown
        androidx.viewpager.widget.PagerAdapter pages = grid.getAdapter();
        // The first pass only proves that the entry exists. Here each page is shown in turn, and
        // only a child lying within the window's width (on the page now shown) is taken.
        entry[0] = null;
        int[] at = new int[2];
        for (int p = 0; p < grid.getAdapter().getCount() && entry[0] == null; p++) {
            grid.setCurrentItem(p, false);
            run(50);
            for (int c = 0; c < grid.getChildCount(); c++) {
                ViewGroup page = (ViewGroup) grid.getChildAt(c);
                for (int i = 0; i < page.getChildCount(); i++) {
                    page.getChildAt(i).getLocationInWindow(at);
                    if (texts(page.getChildAt(i)).contains(name) && at[0] >= 0 && at[0] < grid.getRootView().getWidth()) entry[0] = page.getChildAt(i);
                }
            }
        }
        // An adapter that changed while turning means the pages were built anew, so the whole
        // search starts again.
        if (entry[0] == null && grid.getAdapter() != pages) {
            tapInPager(grid, name); // built anew while turning
            return;
        }
        assertTrue(name + " is on no page of the grid", entry[0] != null);
        try {
            tap(entry[0]);
        } catch (AssertionError e) {
            // A tap that failed on an entry still attached is a real fault of the entry and is
            // thrown on; a detached one means its page was rebuilt.
            if (entry[0].isAttachedToWindow()) throw e; // on its page still: the entry itself is at fault
            tapInPager(grid, name); // its page went before the tap
        }
    }

    /** Taps the view {@code id} (the row itself when 0) on the row of {@code list} showing {@code text}, once the
     *  list has settled (a screen may rebind its rows as its data arrives): tried again for up to five seconds. */
    public static void tapInRow(RecyclerView list, String text, int id) {
        // Five seconds of wall clock, with 200 ms of looper time between tries.
        long end = System.currentTimeMillis() + 5_000;
        while (true) {
            try {
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder row = row(list, i);
                    if (row != null && String.join(" ", texts(row.itemView)).contains(text)) {
                        tap(id == 0 ? row.itemView : row.itemView.findViewById(id));
                        return;
                    }
                }
                // A missing row and a failed tap both throw AssertionError, so both are retried
                // until the time runs out; then the last one is thrown.
                throw new AssertionError("no row of " + text + " in " + rows(list));
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) throw e;
                run(200);
            }
        }
    }
}
