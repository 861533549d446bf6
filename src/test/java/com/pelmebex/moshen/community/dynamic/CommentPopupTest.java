/*
 * Tests the menu that a long press opens on one's own comment. It logs in as an author who
 * publishes a post, then as a second user who opens that post from the square feed, comments on it
 * and long-presses the comment. The popup is read through Robolectric's application shadow, which
 * holds the latest popup window, and the menu's buttons are checked for visibility and effect.
 * setUp restarts the API host and resets auth before each test, so every test starts with no user
 * logged in.
 */
package com.pelmebex.moshen.community.dynamic;

import static com.pelmebex.core.utils.ApiHost.await;
import static com.pelmebex.moshen.community.publish.view.PublishActivityTest.squareTab;
import static com.pelmebex.moshen.community.publish.view.PublishActivityTest.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.BackendServer;

/**
 * A post's comments, from the square: a long press on one's own comment opens its menu with 复制 and 删除 (no 举报),
 * and 复制 puts the comment on the clipboard and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    @Test
    public void longPressOnOwnCommentCopiesIt() throws Exception {
        long author = BackendServer.registerUser("13700007301", "secret12", "阿山");
        BackendServer.registerUser("13700007302", "secret12", "小溪");
        await(AuthModel.get().login("13700007301", "secret12", "", "")).assertNoErrors();
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("山顶日出");
        await(PublishModel.get().publish(body)).assertNoErrors();

        // The login switches before MainActivity is built, so the square loads as the commenter
        // and the comment is theirs.
        await(AuthModel.get().login("13700007302", "secret12", "", "")).assertNoErrors();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's startup work run before the square tab is tapped.
        AppHost.run(500);
        RecyclerView feed = squareTab(main).findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(feed).contains("山顶日出"));
        View row = tappable(feed, "山顶日出");
        while (row.getParent() != feed) row = (View) row.getParent();
        // The loop above climbs to the feed's direct child, so the tap lands on the whole row and
        // opens the post.
        AppHost.tap(row);
        Activity detail = AppHost.follow(main);
        RecyclerView comments = detail.findViewById(R.id.rv_list_comment);
        AppHost.await(() -> AppHost.texts(comments).contains("山顶日出"));
        AppHost.type((EditText) detail.findViewById(R.id.et_reply), "真好看");
        AppHost.tap(detail.findViewById(R.id.tv_send));
        AppHost.await(() -> AppHost.shownText(comments, "真好看") != null);

        // performLongClick returns true only when a listener handles it, so this also asserts that
        // the comment takes a long press.
        assertTrue(AppHost.shownText(comments, "真好看").performLongClick());
        AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = menu.getContentView();
        // On one's own comment the report entry is hidden, while delete stays usable.
        assertFalse(content.findViewById(R.id.tv_report).isShown());
        AppHost.usable(content.findViewById(R.id.tv_delete), true);
        AppHost.tap(content.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("真好看", clipboard.getText().toString());
        // Copying also closes the menu, so the popup must no longer be showing.
        assertFalse(menu.isShowing());
    }
}
