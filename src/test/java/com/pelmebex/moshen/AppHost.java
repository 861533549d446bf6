package com.pelmebex.moshen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.netease.nimlib.impl.NimAccounts;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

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
            String url = BackendServer.url() != null ? BackendServer.url() : BackendServer.start();
            BackendServer.setListener(new BackendServer.Listener() {
                @Override
                public void accountRegistered(String account, String token) {
                    NimAccounts.register(account, token);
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
                public void teamChanged(String teamId, String name, String owner, java.util.List<String> members) {
                    NimAccounts.putTeam(teamId, name, owner, members);
                }

                @Override
                public void teamRemoved(String teamId) {
                    NimAccounts.removeTeam(teamId);
                }
            });
            System.setProperty("moshen.api.url", url);
            return url;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for the given time, as the device would. */
    public static void run(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the last one asked for, if any, and returns it; else returns {@code front}. */
    public static Activity follow(Activity front) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return front;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that the views under {@code root} show, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
}
