/*
 * Drives the mini-world screens in Robolectric, with users and worlds seeded on BackendServer.
 * Each test opens screens from the me grid's worlds' square, or builds a topic page directly, and
 * follows each started activity with AppHost.follow. The per-test setup restarts ApiHost and
 * clears the login, and the teardown ends the screens. The helpers worldWithPost and post publish
 * through the app's own PublishModel as the logged-in user, so a login must come first. edit
 * searches a window depth-first for the text field to type into.
 */
package com.pelmebex.moshen.miniworld.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.community.publish.view.PublishActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/**
 * Mini worlds: from the main screen, the me tab's worlds' square opens the world search; a user searches
 * for a world (no match first), opens its guest page from the result,
 * joins it, enters its group chat and sends a text; the owner sees the world's topics and edits the world from its guest
 * page's menu (a save with an empty description is refused first); the worlds' square lists the worlds that
 * the user joined and each type's worlds, and opens one's guest page.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniWorldGuestPageTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Before
    public void setUp() {
        // Runs before each test so no test inherits an earlier test's host state.
        ApiHost.start();
        // Clears the login that an earlier test left behind; each test logs in its own user.
        AuthModel.get().reset();
    }

    /** Registers and logs in {@code phone}, opens its world {@code world} with the post {@code content}, and
     *  returns the world's id. */
    private static long worldWithPost(String phone, String nick, String world, String content) throws InterruptedException {
        long owner = BackendServer.registerUser(phone, "pw123456", nick);
        // The login must come before post, because post takes its uid from AuthModel.
        AppHost.login(phone);
        long worldId = BackendServer.openWorld(owner, world);
        post(worldId, content);
        return worldId;
    }

    /** Publishes {@code content} in the world {@code worldId} as the logged-in user. */
    private static void post(long worldId, String content) {
        PublishBody body = new PublishBody();
        // Reads the current uid, so the post is made as whoever is logged in at that moment.
        body.setUid(AuthModel.get().getCurrentUid());
        body.setWorldId(worldId);
        body.setContent(content);
        // Blocks until the publish answers and fails the test if it reports an error.
        await(PublishModel.get().publish(body)).assertNoErrors();
    }

    /** Opens the topic page of the world {@code worldId}. */
    private static TopicMainActivity topicPage(long worldId) {
        // The topic page reads the world id as a String extra under "world_id", not as a long.
        Intent topics = new Intent(RuntimeEnvironment.getApplication(), TopicMainActivity.class).putExtra("world_id", String.valueOf(worldId));
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned.
        return Robolectric.buildActivity(TopicMainActivity.class, topics).setup().get();
    }

    private static String text(Activity a, int id) {
        // Assumes the id names a TextView; any other view type throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchJoinAndEnterTheGroupChat() throws Exception {
        long owner = BackendServer.registerUser("13700008101", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13700008102", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13700008103", "pw123456", "Bob");
        // The owner plus Ann and Bob make three members, which is where the later "3成员" comes
        // from.
        long worldId = BackendServer.openWorld(owner, "Stargazers", ann, bob);
        // A second world whose name does not contain "Star", so the search for "Star" finds
        // exactly one world.
        BackendServer.openWorld(ann, "Moonwalkers");
        long me = BackendServer.registerUser("13700008104", "pw123456", "Cat");
        AppHost.login("13700008104");

        // the me tab's function grid lists the worlds' square (action 47, on its second page), whose search box opens
        // the world search
        Activity square = AppHost.fromMeGrid("世界广场");
        assertTrue(square.toString(), square instanceof MiniWorldMainActivity);
        AppHost.tap(square.findViewById(R.id.fl_search));
        Activity search = AppHost.follow(square);
        assertTrue(search.toString(), search instanceof MiniWorldSearchActivity);

        AppHost.type((EditText) search.findViewById(R.id.search_edit), "Sun");
        AppHost.tap(search.findViewById(R.id.tv_search));
        // "Sun" matches neither world, so the empty-result message must appear first.
        AppHost.await(() -> AppHost.texts(search.getWindow().getDecorView()).contains("没有找到相关的世界"));
        AppHost.type((EditText) search.findViewById(R.id.search_edit), "Star");
        AppHost.tap(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(results).toString().contains("Stargazers"));
        // Only Stargazers matches "Star", so the result list has exactly one item.
        assertEquals(1, results.getAdapter().getItemCount());

        AppHost.tap(PublishActivityTest.tappable(results, "Stargazers"));
        Activity page = AppHost.follow(search);
        assertTrue(page instanceof MiniWorldGuestPageActivity);
        AppHost.await(() -> "Stargazers".equals(text(page, R.id.tv_world_nick)));
        // Owner, Ann and Bob: three members before Cat joins.
        assertEquals("3成员", text(page, R.id.tv_world_member_count));

        AppHost.tap(page.findViewById(R.id.tv_world_bottom_add));
        // Joining adds Cat, so the count goes from 3 to 4 on screen and on the server.
        AppHost.await(() -> "4成员".equals(text(page, R.id.tv_world_member_count)));
        assertTrue(BackendServer.worldMembers(worldId).contains(me));
        // The dialog opened by the join offers the group chat; its main button starts the chat
        // screen.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_world_dialog_button));
        AppHost.await(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Activity chat = AppHost.follow(page);
        assertTrue(chat instanceof MiniWorldTeamMessageActivity);
        // The chat account is 700000 plus the world id as a string; for example, world id 5 gives
        // "700005".
        assertEquals(String.valueOf(700000 + worldId), chat.getIntent().getStringExtra("account"));

        // the group chat takes a text
        View screen = chat.getWindow().getDecorView();
        // Waits for the send button, which shows that the chat screen's input bar has been built.
        AppHost.await(() -> PublishActivityTest.withText(screen, "发送") != null);
        AppHost.type(edit(screen), "大家好");
        // the field takes the width its buttons leave free
        assertTrue(edit(screen).getWidth() > screen.getWidth() / 2);
        AppHost.tap(PublishActivityTest.withText(screen, "发送"));
        // The sent text must show in the chat, and the field must be emptied after sending.
        AppHost.await(() -> AppHost.texts(screen).contains("大家好") && edit(screen).getText().length() == 0);
    }

    /**
     * Returns the first shown EditText in depth-first order, or null if there is none. isShown
     * also requires every ancestor to be visible, so hidden fields are skipped.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText && v.isShown()) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void squareListsTheWorldsAndOpensOne() throws Exception {
        long owner = BackendServer.registerUser("13700008301", "pw123456", "Sailor");
        // Sailors belongs to another user and Dan never joins it, so it may only appear under its
        // type.
        BackendServer.openWorld(owner, "Sailors");
        long me = BackendServer.registerUser("13700008302", "pw123456", "Dan");
        // Divers is Dan's own world, which places it in his joined category.
        BackendServer.openWorld(me, "Divers");
        AppHost.login("13700008302");

        Activity square = AppHost.fromMeGrid("世界广场");
        RecyclerView list = square.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).toString().contains("Sailors"));
        List<String> rows = AppHost.rows(list);
        // the joined category (its title, the "find a world" row, my world), then the type's worlds
        assertTrue(rows.toString(), rows.get(0).startsWith("我加入的") && rows.get(2).endsWith("Divers 1") && rows.get(4).startsWith("兴趣"));
        // Sailors must appear from row 5 on, that is under the type section, not among the joined
        // worlds.
        assertTrue(rows.toString(), rows.subList(5, rows.size()).toString().contains("Sailors 1"));

        // Lays the list out again and lets AppHost run, then scrolls to the last row so that
        // Sailors' row is bound before it is looked up for the tap.
        list.requestLayout();
        AppHost.run(100);
        list.scrollToPosition(AppHost.rows(list).size() - 1);
        AppHost.run(100);
        AppHost.tap(PublishActivityTest.tappable(list, "Sailors"));
        Activity page = AppHost.follow(square);
        assertTrue(page instanceof MiniWorldGuestPageActivity);
        AppHost.await(() -> "Sailors".equals(text(page, R.id.tv_world_nick)));
    }

    @Test
    public void ownerSeesTheTopicsAndEditsTheWorld() throws Exception {
        // Seeds a world with one post and opens its topic page directly, without going through the
        // square.
        Activity topic = topicPage(worldWithPost("13700008201", "Hiker", "Hikers", "周末去爬山"));
        // getTitle returns a CharSequence, so the check uses contentEquals rather than equals.
        AppHost.await(() -> "Hikers".contentEquals(((CollapsingToolbarLayout) topic.findViewById(R.id.collapsing_toolbar)).getTitle()));
        AppHost.await(() -> AppHost.texts(topic.getWindow().getDecorView()).contains("周末去爬山"));

        // the owner's world, from the worlds' square that the me tab lists
        Activity square = AppHost.fromMeGrid("世界广场");
        View squareScreen = square.getWindow().getDecorView();
        AppHost.await(() -> PublishActivityTest.withText(squareScreen, "Hikers") != null);
        AppHost.tap(PublishActivityTest.tappable(squareScreen, "Hikers"));
        MiniWorldGuestPageActivity page = (MiniWorldGuestPageActivity) AppHost.follow(square);
        AppHost.await(() -> "Hikers".equals(text(page, R.id.tv_world_nick)));
        TitleBar bar = page.getTitleBar();
        View more = null;
        // The more button is the touchable tagged with a TitleBar.Action. If several match, the
        // last one wins; if none match, more stays null.
        for (View v : bar.getTouchables()) if (v.getTag() instanceof TitleBar.Action) more = v;
        AppHost.tap(more);
        // The menu is a popup window, so it is reached through the application shadow's latest
        // popup, not through the page.
        AppHost.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_world_guest_page_edit));
        Activity edit = AppHost.follow(page);
        assertTrue(edit instanceof MiniWorldEditActivity);
        assertTrue(AppHost.texts(edit.findViewById(R.id.title_bar)).contains("编辑资料"));

        AppHost.type((EditText) edit.findViewById(R.id.etv_world_edit_name), "Hill Hikers");
        AppHost.tap(edit.findViewById(R.id.tv_world_edit_save));
        // A new name alone is not enough: the save is refused while the description is empty, and
        // the edit screen stays open.
        assertEquals("话题描述不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type((EditText) edit.findViewById(R.id.etv_world_edit_description), "一起去爬山");
        AppHost.type((EditText) edit.findViewById(R.id.etv_world_edit_notice), "每周六早上出发");
        AppHost.tap(edit.findViewById(R.id.tv_world_edit_save));
        // With a description and a notice the save succeeds and the edit screen finishes itself.
        AppHost.await(edit::isFinishing);
        assertEquals("保存修改成功", ShadowToast.getTextOfLatestToast());

        // The page started the edit screen for a result. The test hands RESULT_OK back to the page
        // itself, and that makes the page reload its details.
        Shadows.shadowOf(page).receiveResult(Shadows.shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        AppHost.await(() -> "Hill Hikers".equals(text(page, R.id.tv_world_nick)));
        assertEquals("一起去爬山", text(page, R.id.tv_world_description));
    }

    /** A post deleted from its topic's page is the one picked, though a new post of the user's reloads the list
     *  while the confirm is open. */
    @Test
    public void aPostDeletedFromTheTopicPageIsTheOnePicked() throws Exception {
        long worldId = worldWithPost("13700008401", "Rower", "Rowers", "周六去划船");
        TopicMainActivity topic = topicPage(worldId);
        // The post list sits in the pager's first fragment, found by the "android:switcher:<pager
        // id>:<position>" tag that a FragmentPagerAdapter gives its fragments.
        RecyclerView list = topic.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_mini_world + ":0")
                .requireView().findViewById(R.id.rv_dynamic);
        AppHost.await(() -> AppHost.texts(list).contains("周六去划船"));
        // the page loads on until a page comes back empty, which hides the list's footer; a row tapped while that
        // answer rebinds the list takes no tap
        LinearLayout footer = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout();
        // A footer child of zero height marks the empty page that ends loading; after that no
        // rebind swallows the tap.
        AppHost.await(() -> footer.getChildAt(0).getLayoutParams().height == 0);
        View row = PublishActivityTest.tappable(list, "周六去划船");
        while (row.getParent() != list) row = (View) row.getParent();
        AppHost.tap(row.findViewById(R.id.iv_more));
        // Choosing delete in the row's dialog opens a second dialog to confirm it, kept as
        // confirm.
        AppHost.tap(AppHost.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // A newer post lands while the confirm is open; the list reloads and the new post takes
        // row 0, shifting the picked post down.
        post(worldId, "周日去钓鱼");
        AppHost.await(() -> AppHost.rows(list).get(0).contains("周日去钓鱼"));
        // Confirming must delete the post that was picked, not whatever now sits at its old
        // position.
        AppHost.tap(AppHost.shownText(confirm, "确定"));
        AppHost.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        String rows = AppHost.rows(list).toString();
        assertTrue(rows, rows.contains("周日去钓鱼") && !rows.contains("周六去划船"));
        // Reads page 1 of the world's posts from the model's first answer, as a server-side check
        // beside the list on screen.
        List<WorldDynamicBean> left = await(DynamicModel.get().getDynamicList(1, worldId, null)).values().get(0).getDynamicList();
        // Only the newer post is left on the server.
        assertEquals(1, left.size());
        assertEquals("周日去钓鱼", left.get(0).getContent());
    }
}
