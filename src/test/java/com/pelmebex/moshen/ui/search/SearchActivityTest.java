package com.pelmebex.moshen.ui.search;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * Job 6, search: a user is found by name from the stand-in and shown in the users tab; a search with no match
 * shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static List<String> userTabTexts(SearchActivity screen) {
        List<String> out = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultFragment && f.getArguments() != null && f.getArguments().getInt("type") == 2 && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                AppHost.row(list, 0);
                out.addAll(AppHost.texts(f.getView()));
            }
        }
        return out;
    }

    private static void search(SearchActivity screen, String key) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(key);
        screen.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void findsAUserByNameAndShowsEmptyViewWithoutMatch() throws Exception {
        BackendServer.registerUser("13700006001", "secret12", "小赵");
        BackendServer.registerUser("13700006002", "secret12", "晚风");
        await(AuthModel.get().login("13700006001", "secret12", "", "")).assertNoErrors();

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "晚风");
        AppHost.await(() -> userTabTexts(screen).contains("晚风"));
        assertTrue(userTabTexts(screen).contains("晚风"));

        search(screen, "没有这个人");
        String empty = screen.getString(R.string.dearch_no_data);
        AppHost.await(() -> userTabTexts(screen).contains(empty));
        assertTrue(userTabTexts(screen).toString(), userTabTexts(screen).contains(empty) && !userTabTexts(screen).contains("晚风"));
    }
}
