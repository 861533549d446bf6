/*
 * Covers the square feed as seen from the main screen. One account publishes, and a second account
 * likes the post, opens it and comments twice, after which the server counts and the author's
 * notices are checked in newest-first order. Another test opens all topics and a topic page. A
 * third checks that a post made in a world shows the world's name, and that reporting it loads a
 * page whose path, asked of the backend, has the report title. setUp restarts the API host and
 * resets auth before each test, and endScreens closes the opened screens after each one.
 */
package com.pelmebex.moshen.community.square;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.square.SquareModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.home.activity.CommunityNoticeAct;
import com.pelmebex.moshen.miniworld.activity.AllTopicActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;

import static com.pelmebex.moshen.community.publish.view.PublishActivityTest.squareTab;
import static com.pelmebex.moshen.community.publish.view.PublishActivityTest.tappable;

/**
 * The square, from the main screen: a second account likes a post on the square, opens it and comments
 * twice; its author's notices list the like and both comments. Topics: the square's "all topics" opens
 * the topics by type, and a topic there opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareDynamicFragmentTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        // Screens left open could still get late answers during the next test, so they are ended
        // here.
        AppHost.endScreens();
    }

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void publish(long uid, String text) {
        PublishBody body = new PublishBody();
        body.setUid(uid);
        body.setContent(text);
        await(PublishModel.get().publish(body)).assertNoErrors();
    }

    private static WorldDynamicBean latest() {
        // Reads the first post of page 1, ten per page, which is the newest post.
        return await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList().get(0);
    }

    @Test
    public void likedAndCommentedTwiceAndTheAuthorSeesTheNotices() throws Exception {
        long author = BackendServer.registerUser("13700007201", "secret12", "阿山");
        BackendServer.registerUser("13700007202", "secret12", "小溪");
        await(AuthModel.get().login("13700007201", "secret12", "", "")).assertNoErrors();
        publish(author, "山顶日出");

        // the second account likes the post on the square, then opens it
        await(AuthModel.get().login("13700007202", "secret12", "", "")).assertNoErrors();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        View square = squareTab(main);
        RecyclerView feed = square.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(feed).contains("山顶日出"));
        View row = tappable(feed, "山顶日出");
        while (row.getParent() != feed) row = (View) row.getParent();
        AppHost.tap(row.findViewById(R.id.ll_like));
        // The like is checked on the server, not just on screen, before the shown count is read.
        AppHost.await(() -> latest().isLike());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        AppHost.tap(row);
        Activity detail = AppHost.follow(main);
        assertTrue(detail.toString(), detail instanceof DynamicDetailActivity);
        assertTrue(AppHost.texts(detail.findViewById(R.id.title_bar)).contains("详情"));
        RecyclerView comments = detail.findViewById(R.id.rv_list_comment);
        AppHost.await(() -> AppHost.texts(comments).contains("山顶日出"));

        EditText reply = detail.findViewById(R.id.et_reply);
        AppHost.type(reply, "真好看");
        AppHost.tap(detail.findViewById(R.id.tv_send));
        AppHost.await(() -> AppHost.rows(comments).toString().contains("真好看"));
        AppHost.type(reply, "下次一起去");
        AppHost.tap(detail.findViewById(R.id.tv_send));
        AppHost.await(() -> AppHost.rows(comments).toString().contains("下次一起去"));
        // Fetched after both comments show, so the server's counts are one like and two comments.
        WorldDynamicBean post = latest();
        assertTrue(post.isLike());
        assertEquals(1, post.getLikeCount());
        assertEquals(2, post.getCommentCount());
        AppHost.tap(AppHost.shownText(detail.findViewById(R.id.title_bar), "返回"));
        assertTrue(detail.isFinishing());

        // the author's notices (nothing in the app opens this screen: started as its start() does) list the
        // like and both comments, the newest first
        await(AuthModel.get().login("13700007201", "secret12", "", "")).assertNoErrors();
        // The author logs back in before the notices screen starts, so the notices are theirs.
        CommunityNoticeAct.start(main);
        Activity notices = AppHost.follow(main);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // More than two rows are needed for the three checks below.
        AppHost.await(() -> AppHost.rows(list).size() > 2);
        List<String> rows = AppHost.rows(list);
        // The newest notice is the second comment, then the first comment, then the like.
        assertTrue(rows.toString(), rows.get(0).contains("小溪") && rows.get(0).contains("下次一起去"));
        assertTrue(rows.toString(), rows.get(1).contains("小溪") && rows.get(1).contains("真好看"));
        assertTrue(rows.toString(), rows.get(2).contains("小溪") && rows.get(2).contains("赞了你的动态"));
    }

    @Test
    public void allTopicsOpenFromTheSquareAndATopicOpensItsPage() throws Exception {
        long owner = BackendServer.registerUser("13700007301", "secret12", "阿河");
        BackendServer.openWorld(owner, "钓鱼");
        BackendServer.openWorld(owner, "露营");
        await(AuthModel.get().login("13700007301", "secret12", "", "")).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        View square = squareTab(main);
        // The second topic showing means the square's topic row has loaded, so the all-topics
        // entry can be tapped.
        AppHost.await(() -> AppHost.texts(square).contains("露营"));
        AppHost.tap(tappable(square, "全部话题"));
        Activity all = AppHost.follow(main);
        assertTrue(all.toString(), all instanceof AllTopicActivity);
        assertTrue(AppHost.texts(all.findViewById(R.id.title_bar)).contains("更多话题"));
        View screen = all.getWindow().getDecorView();
        // the types' tabs, then the first type's topics
        AppHost.await(() -> AppHost.texts(all.findViewById(R.id.magic_indicator)).contains("兴趣"));
        // The type tabs load first, then the first type's topics, which here hold both topics,
        // each shown with a leading #.
        AppHost.await(() -> AppHost.texts(screen).contains("#钓鱼"));
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("#露营"));
        AppHost.tap(tappable(screen, "#露营"));
        Activity topic = AppHost.follow(all);
        assertTrue(topic.toString(), topic instanceof TopicMainActivity);
        // The topic page's collapsing toolbar title must become the topic name without the #.
        AppHost.await(() -> "露营".contentEquals(((com.google.android.material.appbar.CollapsingToolbarLayout)
                topic.findViewById(R.id.collapsing_toolbar)).getTitle()));
    }

    /** A post made in a world shows the world's name on the square; another user's 举报 on it opens the report
     *  page, which says what it is. */
    @Test
    public void aWorldPostShowsItsWorldAndIsReportedOnItsPage() throws Exception {
        long author = BackendServer.registerUser("13700007211", "secret12", "阿林");
        BackendServer.registerUser("13700007212", "secret12", "小河");
        // openWorld returns the world's id, which the body below carries, so the post is made in
        // that world.
        long world = BackendServer.openWorld(author, "登山小世界");
        await(AuthModel.get().login("13700007211", "secret12", "", "")).assertNoErrors();
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("林间小路");
        body.setWorldId(world);
        await(PublishModel.get().publish(body)).assertNoErrors();

        await(AuthModel.get().login("13700007212", "secret12", "", "")).assertNoErrors();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        RecyclerView feed = squareTab(main).findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(feed).contains("林间小路"));
        View row = tappable(feed, "林间小路");
        while (row.getParent() != feed) row = (View) row.getParent();
        assertEquals("#登山小世界", ((TextView) row.findViewById(R.id.tv_mini_world_name)).getText().toString());
        assertTrue(row.findViewById(R.id.tv_mini_world_name).isShown());

        AppHost.tap(row.findViewById(R.id.iv_more));
        // The more button opens a dialog, so the latest dialog is this menu.
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tap(AppHost.shownText(menu.getWindow().getDecorView(), "举报"));
        Activity page = AppHost.follow(main);
        assertEquals(com.pelmebex.moshen.ui.webview.CommonWebViewActivity.class, page.getClass());
        // The URL is the last one the report page's web view loaded.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // this class points the app's web pages at no host: the page's path and query are asked of the stand-in
        try (java.io.InputStream in = new java.net.URL(BackendServer.url() + new java.net.URL(url).getFile().replaceFirst("^/+", "")).openStream()) {
            // The page is read as UTF-8 and must carry the report title.
            assertTrue(url, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<title>举报</title>"));
        }
    }
}
