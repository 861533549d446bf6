package com.pelmebex.moshen.community.square;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Job 7, the square: the latest feed lists the stand-in's dynamics (empty first, with its empty view), and a
 * like tapped on a row reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareDynamicFragmentTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder r = row(list, i);
            if (r != null) out.addAll(AppHost.texts(r.itemView));
        }
        return out;
    }

    private static void publish(long uid, String text) {
        PublishBody body = new PublishBody();
        body.setUid(uid);
        body.setContent(text);
        await(PublishModel.get().publish(body)).assertNoErrors();
    }

    @Test
    public void latestFeedListsDynamicsAndLikeReachesTheStandIn() {
        long uid = BackendServer.registerUser("13700007101", "secret12", "小陈");
        await(AuthModel.get().login("13700007101", "secret12", "", "")).assertNoErrors();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareDynamicFragment fragment = SquareDynamicFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("暂无动态~"));
        assertTrue(texts(list).contains("暂无动态~"));

        publish(uid, "第一条");
        publish(uid, "第二条");
        // the tab is opened again
        SquareDynamicFragment again = SquareDynamicFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commitNow();
        RecyclerView feed = again.getView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(feed).contains("第二条"));
        assertTrue(texts(feed).toString() + " n=" + feed.getAdapter().getItemCount(), texts(feed).containsAll(List.of("第一条", "第二条")));

        row(feed, 0).itemView.findViewById(R.id.ll_like).performClick();
        waitFor(() -> {
            List<WorldDynamicBean> l = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList();
            return l.get(0).isLike();
        });
        WorldDynamicBean first = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList().get(0);
        assertEquals("第二条", first.getContent());
        assertEquals(1, first.getLikeCount());
    }
}
