/*
 * Publishes posts through the app's screens and checks them on the square. The main screen's
 * square tab leads to a topic, the topic's publish button opens the publish screen, an empty
 * publish is refused, and then a text post and a two-picture post are published. The server list
 * and the pulled feed both show the posts, and a picture opens the big photo screen. The public
 * helpers withText, tappable, pull and squareTab are shared with the other community tests. pick
 * answers the album request with a temp PNG made by picture.
 */
package com.pelmebex.moshen.community.publish.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.square.SquareModel;
import com.pelmebex.core.home.bean.MainTabType;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.photo.BigPhotoActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.BackendServer;

/**
 * Publishing, from the main screen: the square's topic row opens a topic, whose publish button opens the
 * publish screen; publishing nothing is refused; a text post and a post with two pictures from the album (uploaded
 * through Qiniu to the stand-in) are published; the square, pulled, shows both, and a picture opens the big photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
        // Points picture uploads at the backend's qiniu path, so uploaded picture URLs start with
        // its file path, as checked below.
        System.setProperty("qiniu.upHost", BackendServer.url() + "qiniu/put/");
    }

    /**
     * Searches depth-first and returns the first shown TextView whose text, with U+FFFC removed
     * and trimmed, equals text. Groups are searched whether or not they are shown, and null means
     * no match.
     */
    public static View withText(View root, String text) {
        // a name may follow a picture in its text (an image span's placeholder character)
        if (root instanceof TextView && root.isShown()
                && text.equals(((TextView) root).getText().toString().replace("\uFFFC", "").trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing {@code text}, or the nearest parent that takes a tap. */
    public static View tappable(View root, String text) {
        View v = withText(root, text);
        assertTrue("no " + text + " in " + AppHost.texts(root), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs until a view has a click listener or has no View parent, so a root
        // without a listener can still be returned.
        return v;
    }

    /** Pulls {@code layout} down as a finger does, for it to reload. */
    public static void pull(SwipeRefreshLayout layout) {
        AppHost.usable(layout, false);
        // The gesture goes down at y 5, makes twenty moves 30 px apart up to y 605, and lifts at
        // 605 after 220 ms, a 600 px drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 605, 0));
        AppHost.run(300);
        // the pull set the spinner going; the library tells the listener once the spinner's view animation ends,
        // which the host does not run: the listener hears it here
        assertTrue("the pull did not start the refresh", layout.isRefreshing());
        try {
            // The listener is a private field of SwipeRefreshLayout, read by reflection; a missing
            // or renamed field surfaces as IllegalStateException.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Lets the reload started by the listener run before the caller reads the feed.
        AppHost.run(300);
    }

    /** The main screen's square tab, tapped, and its feed. */
    public static View squareTab(Activity main) {
        AppHost.tap(main.findViewById(R.id.main_square_tab));
        AppHost.run(300);
        // The tab fragment is found by the tag "main_tab_" plus the square tab type, and the view
        // it returns holds the feed.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab_" + MainTabType.TAB_TYPE_SQUARE).getView();
    }

    private static File picture(String name, int width) throws Exception {
        File png = File.createTempFile(name, ".png");
        // The picture is 30 px high with the given width, a black RGB image written as PNG to a
        // temp file.
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    private static void pick(Activity publish, File png) {
        AppHost.tap(publish.findViewById(R.id.iv_add_picture));
        // The add tap must start an ACTION_PICK for a result; receiveResult then hands the file's
        // URI back as the album's choice.
        Intent pick = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void textAndTwoPicturesReachTheSquareAndTheBigPhotoOpens() throws Exception {
        long owner = BackendServer.registerUser("13700007001", "secret12", "小周");
        BackendServer.openWorld(owner, "晚霞");
        await(AuthModel.get().login("13700007001", "secret12", "", "")).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        View square = squareTab(main);
        AppHost.await(() -> withText(square, "晚霞") != null);
        AppHost.tap(tappable(square, "晚霞"));
        Activity topic = AppHost.follow(main);
        assertTrue(topic.toString(), topic instanceof TopicMainActivity);

        AppHost.tap(topic.findViewById(R.id.fl_iv_publish));
        Activity publish = AppHost.follow(topic);
        assertTrue(publish.toString(), publish instanceof PublishActivity);
        AppHost.tap(publish.findViewById(R.id.tv_publish));
        // With no text and no picture, publishing is refused with a toast and the screen stays
        // open.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        AppHost.type((EditText) publish.findViewById(R.id.et_content), "今天的晚霞");
        AppHost.tap(publish.findViewById(R.id.tv_publish));
        AppHost.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());

        AppHost.tap(topic.findViewById(R.id.fl_iv_publish));
        Activity second = AppHost.follow(topic);
        AppHost.type((EditText) second.findViewById(R.id.et_content), "两张晚霞");
        pick(second, picture("sunset", 40));
        pick(second, picture("dusk", 60));
        // Clearing the toasts keeps the wait below from matching the first post's success toast.
        ShadowToast.reset();
        AppHost.tap(second.findViewById(R.id.tv_publish));
        AppHost.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // The newest post comes first, so entry 0 is the two-picture post and entry 1 is the text
        // post.
        List<WorldDynamicBean> list = await(SquareModel.get().getLatestDynamics(1, 10, null)).values().get(0).getDynamicList();
        assertEquals("两张晚霞", list.get(0).getContent());
        assertEquals(2, list.get(0).getDynamicResList().size());
        assertTrue(list.get(0).getDynamicResList().get(0).getResUrl().startsWith(BackendServer.url() + "qiniu/file/"));
        assertEquals("今天的晚霞", list.get(1).getContent());
        // The text-only post has type 0.
        assertEquals(0, list.get(1).getType());

        // the square, pulled, shows both posts; the second post's first picture opens the big photo
        SwipeRefreshLayout refresh = square.findViewById(R.id.refresh_layout);
        pull(refresh);
        RecyclerView feed = square.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.texts(feed).contains("两张晚霞"));
        assertTrue(AppHost.rows(feed).toString(), AppHost.rows(feed).toString().contains("今天的晚霞"));
        // The new layout pass lets the row's picture list lay out its children before child 0 is
        // tapped.
        feed.requestLayout();
        AppHost.run(100);
        View row = tappable(feed, "两张晚霞");
        while (row.getParent() != feed) row = (View) row.getParent();
        RecyclerView images = row.findViewById(R.id.rv_image);
        assertEquals(2, images.getAdapter().getItemCount());
        AppHost.tapContent(images.getChildAt(0));
        Activity photo = AppHost.follow(main);
        assertTrue(photo.toString(), photo instanceof BigPhotoActivity);
        // The pager's adapter may be set after the screen opens, so this waits until it holds both
        // pictures.
        AppHost.await(() -> ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.pager)).getAdapter() != null && ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.pager)).getAdapter().getCount() == 2);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) photo.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(AppHost.texts(photo.findViewById(R.id.title_bar)).contains("1/2"));
        AppHost.tap(AppHost.shownText(photo.findViewById(R.id.title_bar), "返回"));
        assertTrue(photo.isFinishing());
    }
}
