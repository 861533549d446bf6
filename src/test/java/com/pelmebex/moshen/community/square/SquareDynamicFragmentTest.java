package com.pelmebex.moshen.community.square;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.square.SquareModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.home.activity.CommunityNoticeAct;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BackendServer;

/**
 * Job 7, the square: the latest feed lists the stand-in's dynamics (empty first, with its empty view), and a
 * like tapped on a row reaches the stand-in; a dynamic opened from the feed is commented on and liked by a
 * second account, and its author's notices list both.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the feed starts empty
public class SquareDynamicFragmentTest {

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

    /** The square's latest tab in a host activity, as MainActivity's square tab holds it. */
    private static RecyclerView latestTab(FragmentActivity host) {
        SquareDynamicFragment fragment = SquareDynamicFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void feedListsDynamicsAndLikeReachesTheStandIn() throws Exception {
        long uid = BackendServer.registerUser("13700007101", "secret12", "小陈");
        await(AuthModel.get().login("13700007101", "secret12", "", "")).assertNoErrors();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = latestTab(host);
        AppHost.await(() -> AppHost.rows(list).toString().contains("暂无动态~"));

        publish(uid, "第一条");
        publish(uid, "第二条");
        RecyclerView feed = latestTab(host);
        AppHost.await(() -> AppHost.rows(feed).toString().contains("第二条"));
        assertTrue(AppHost.rows(feed).toString().contains("第一条"));

        AppHost.row(feed, 0).itemView.findViewById(R.id.ll_like).performClick();
        AppHost.await(() -> await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList().get(0).isLike());
        WorldDynamicBean first = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList().get(0);
        assertEquals("第二条", first.getContent());
        assertEquals(1, first.getLikeCount());
    }

    @Test
    public void openedDynamicIsCommentedLikedAndNoticed() throws Exception {
        long author = BackendServer.registerUser("13700007201", "secret12", "阿山");
        BackendServer.registerUser("13700007202", "secret12", "小溪");
        await(AuthModel.get().login("13700007201", "secret12", "", "")).assertNoErrors();
        publish(author, "山顶日出");

        // the second account opens the dynamic from the square's feed
        await(AuthModel.get().login("13700007202", "secret12", "", "")).assertNoErrors();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView feed = latestTab(host);
        AppHost.await(() -> AppHost.rows(feed).toString().contains("山顶日出"));
        AppHost.row(feed, 0).itemView.performClick();
        Activity detail = AppHost.follow(host);
        assertTrue(detail instanceof DynamicDetailActivity);
        RecyclerView comments = detail.findViewById(R.id.rv_list_comment);
        AppHost.await(() -> AppHost.rows(comments).toString().contains("山顶日出"));

        ((EditText) detail.findViewById(R.id.et_reply)).setText("真好看");
        detail.findViewById(R.id.tv_send).performClick();
        AppHost.await(() -> AppHost.rows(comments).toString().contains("真好看"));
        AppHost.row(comments, 0).itemView.findViewById(R.id.iv_like_pic).performClick();
        AppHost.await(() -> "1".contentEquals(((TextView) AppHost.row(comments, 0).itemView.findViewById(R.id.tv_like_count)).getText()));
        WorldDynamicBean liked = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList().get(0);
        assertTrue(liked.isLike());
        assertEquals(1, liked.getCommentCount());

        // the author's notices list the like and the comment, the newest first
        await(AuthModel.get().login("13700007201", "secret12", "", "")).assertNoErrors();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeAct.class);
        Activity notices = Robolectric.buildActivity(CommunityNoticeAct.class, start).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).size() > 1);
        List<String> rows = AppHost.rows(list);
        assertTrue(rows.toString(), rows.get(0).contains("小溪") && rows.get(0).contains("赞了你的动态"));
        assertTrue(rows.toString(), rows.get(1).contains("小溪") && rows.get(1).contains("真好看"));
    }
}
