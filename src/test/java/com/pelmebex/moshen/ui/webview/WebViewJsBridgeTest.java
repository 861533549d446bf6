/*
 * Drives the home banner into CommonWebViewActivity and then calls the JS bridge's methods
 * directly. getUid must return the viewer's uid. openRoom must start AVRoomActivity for a numeric
 * room uid and start nothing for text. A first user opens a room and a second user is the viewer,
 * so the two uids differ and the assertions can tell them apart.
 */
package com.pelmebex.moshen.ui.webview;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.BackendServer;

/**
 * The home banner opens its page in CommonWebViewActivity (through BannerJumpHelper); the page's script
 * asks the app's bridge for the user and gets the signed-in uid, and asks it to open a room, which opens that room
 * (a room id that is no number opens nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WebViewJsBridgeTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /**
     * Each call registers and signs in a new user and returns its uid, leaving AuthModel signed in
     * as that user. The nick is built from the phone digits after the seventh.
     */
    private static long login(String phone) {
        BackendServer.registerUser(phone, null, "用户" + phone.substring(7));
        AuthModel auth = AuthModel.get();
        await(auth.sendLoginCode(phone, 1)).assertNoErrors();
        // The code passed in is read back from the backend, which keeps the order fixed:
        // sendLoginCode, then smsCode, then login.
        await(auth.login(phone, "", BackendServer.smsCode(phone), "", "")).assertNoErrors();
        return auth.getCurrentUid();
    }

    @Test
    public void bannerPageAsksTheBridge() throws InterruptedException {
        long owner = login("13900034001");
        // The owner opens the room while still signed in, before the second login switches the
        // current user.
        await(AvRoomModel.get().openRoom(owner, 3, "Bridge room", "", "", null, 0)).assertNoErrors();
        long me = login("13900034002");
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup pager = main.findViewById(R.id.roll_view);
        // The banner pager fills in asynchronously, so the loop runs the looper in 50 ms steps
        // until its first page has a child or 10 seconds pass.
        long end = System.currentTimeMillis() + 10_000;
        while (((ViewGroup) pager.getChildAt(0)).getChildCount() == 0 && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
        // If the wait ran out, getChildAt(0) returns null and the tap fails there.
        AppHost.tapContent(((ViewGroup) pager.getChildAt(0)).getChildAt(0));
        Activity page = AppHost.follow(main);
        assertEquals(CommonWebViewActivity.class, page.getClass());
        WebView webView = page.findViewById(R.id.webview);
        // The banner's target comes from the stub backend, so the expected URL is built from its
        // base URL.
        assertEquals(BackendServer.url() + "h5/activity", Shadows.shadowOf(webView).getLastLoadedUrl());

        WebViewJsBridge bridge = (WebViewJsBridge) Shadows.shadowOf(webView).getJavascriptInterface(CommonWebViewActivity.JS_BRIDGE_NAME);
        // The bridge reports the viewer's uid, not the room owner's.
        assertEquals(String.valueOf(me), bridge.getUid());
        // A room id that does not parse as a number must start no activity; the looper is run for
        // 100 ms so a late start would still show up.
        bridge.openRoom("no room");
        AppHost.run(100);
        // getNextStartedActivity consumes the intent, which keeps this check from hiding the room
        // intent asked for next.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        bridge.openRoom(String.valueOf(owner));
        // peek is used here so the following get still finds the room intent.
        AppHost.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room is keyed by its owner's uid in the ROOM_UID extra; the default 0 would show the
        // extra is missing.
        assertEquals(owner, room.getLongExtra("ROOM_UID", 0));
        // The web page stays open under the room start.
        assertTrue(page.findViewById(R.id.webview).isShown());
    }
}
