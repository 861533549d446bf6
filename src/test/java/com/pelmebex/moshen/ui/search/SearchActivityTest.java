/*
 * Robolectric test of the search screen, reached from the home tab's search button, against the
 * stub backend. The setup registers a room owner and a second user whose nicks share a prefix and
 * opens a room with the same prefix. It then logs in as a third user whose nick does not match.
 * search types a query and taps the search button. tabTexts reads the result tab of one type, its
 * rows and its empty view together, and the test polls it until the expected texts show.
 */
package com.pelmebex.moshen.ui.search;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * Search, from the main screen: the home tab's search button opens the search screen; an empty query is
 * refused; a name finds a room in the rooms tab and two users in the users tab (tapped as a user does); a query
 * that matches nothing shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        // Every test starts with a fresh host and no login.
        AuthModel.get().reset();
    }

    /** The rows that the result tab of {@code type} (1 rooms, 2 users) shows, or its empty view's words. */
    private static List<String> tabTexts(SearchActivity screen, int type) {
        List<String> out = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A result fragment is read only once its view exists. Before that it adds nothing, so
            // a poll on the result sees an empty list while the tab is still being built.
            if (f instanceof SearchResultFragment && f.getArguments() != null && f.getArguments().getInt("type") == type && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                out.addAll(AppHost.rows(list));
                // The status layout's texts are added after the rows, so one list holds either the
                // results or the empty view's words.
                out.addAll(AppHost.texts(f.getView().findViewById(R.id.status_layout)));
            }
        }
        return out;
    }

    private static View withText(View root, String text) {
        // contentEquals because getText returns a CharSequence that may not be a String. The walk
        // is depth-first in child order and returns the first exact match, or null when none is
        // found.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void search(SearchActivity screen, String key) {
        // The query goes through the real EditText before the tap, so the screen reads it as a
        // user's input.
        AppHost.type((EditText) screen.findViewById(R.id.search_edit), key);
        AppHost.tap(screen.findViewById(R.id.tv_search));
    }

    @Test
    public void findsARoomAndTwoUsersRefusesEmptyAndShowsNoMatch() throws Exception {
        long owner = BackendServer.registerUser("13700006001", "secret12", "晚风一号");
        BackendServer.registerUser("13700006002", "secret12", "晚风二号");
        await(AuthModel.get().login("13700006001", "secret12", "", "")).assertNoErrors();
        // The room name carries the same prefix as the two nicks, so one query finds both kinds of
        // result.
        await(AvRoomModel.get().openRoom(owner, 3, "晚风小屋", "", "", null, 0)).assertNoErrors();
        BackendServer.registerUser("13700006003", "secret12", "小赵");
        // The searcher's nick does not contain the query, so the users tab should hold exactly the
        // two matching users.
        await(AuthModel.get().login("13700006003", "secret12", "", "")).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.tv_search));
        Activity next = AppHost.follow(main);
        assertTrue(next.toString(), next instanceof SearchActivity);
        SearchActivity screen = (SearchActivity) next;

        // A query of spaces only counts as empty: it is refused with a toast and the result area
        // stays hidden.
        search(screen, "  ");
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.findViewById(R.id.ll_search_detail).isShown());

        search(screen, "晚风");
        AppHost.await(() -> tabTexts(screen, 1).toString().contains("晚风小屋"));
        AppHost.tap(withText(screen.findViewById(R.id.indicator), "用户"));
        // Exactly two rows: the owner and the second user, both matching the prefix.
        AppHost.await(() -> tabTexts(screen, 2).size() == 2);
        String users = tabTexts(screen, 2).toString();
        assertTrue(users, users.contains("晚风一号") && users.contains("晚风二号"));

        search(screen, "没有这个人");
        String empty = screen.getString(R.string.dearch_no_data);
        // A query with no match shows the dearch_no_data string in the users tab's empty view.
        AppHost.await(() -> tabTexts(screen, 2).contains(empty));
        // The results of the earlier query must be gone, not left under the empty view.
        assertTrue(tabTexts(screen, 2).toString(), !tabTexts(screen, 2).toString().contains("晚风"));
    }
}
