/*
 * Boots the app under Robolectric from whichever activity the package manager resolves as this
 * package's launcher. It then lets the main looper run in ten slices of start.millis/10 ms each.
 * In each slice it accepts a privacy dialog that has a tv_confirm button, unless start.agree is
 * false, and moves to whatever activity the front one started through AppHost.follow. Each change
 * of front activity is appended to path. At the end it prints the front activity and its window's
 * texts, draws the decor view into a bitmap and writes it as a PNG. The static host() runs before
 * the test so that photo uploads use the backend's put path.
 */
package com.pelmebex.moshen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start runner (build/start.sh): starts the app under Robolectric from the manifest's Application and
 * launcher activity, with the backend stand-in on loopback, lets the main looper run, follows the activities
 * that the app starts, prints the activity in front and the texts on screen, and saves a PNG of the screen
 * (system property start.png, target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void host() {
        // photo uploads (Qiniu) go to the stand-in's upload host, as the tests set it
        System.setProperty("qiniu.upHost", AppHost.backend() + "qiniu/put/");
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is limited to this package so that resolveActivity finds the app's own entry
        // activity; if none resolves, info is null and the next line throws.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name);
        // setup() takes the activity through create, start and resume, so its first screen is laid
        // out before the looper runs.
        Activity front = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // With the default of 5000, each slice is 500 ms. An agreed dialog adds one more slice, so
        // the looper can run for up to twice millis.
        long millis = Long.getLong("start.millis", 5000);
        StringBuilder path = new StringBuilder(front.getClass().getSimpleName());
        boolean agree = Boolean.parseBoolean(System.getProperty("start.agree", "true"));
        for (int i = 0; i < 10; i++) {
            AppHost.run(millis / 10);
            // The first start asks for the privacy agreement: answered yes unless start.agree=false.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agree && dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null) {
                System.out.println("Dialog agreed: " + AppHost.texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(R.id.tv_confirm).performClick();
                // The extra slice lets the click's effects, such as a dismissal or a started
                // screen, settle before follow looks for a new activity.
                AppHost.run(millis / 10);
            }
            Activity before = front;
            try {
                // The catch reads getCause().getMessage(), so it relies on follow wrapping the
                // underlying error as the cause.
                front = AppHost.follow(front);
            } catch (IllegalStateException notBuilt) {
                // A screen whose source is still out of the build: the one in front stays.
                System.out.println("Not built yet: " + notBuilt.getCause().getMessage());
            }
            // This is a reference comparison: follow returning the same object means no new
            // activity came to the front.
            if (front != before) {
                path.append(" -> ").append(front.getClass().getSimpleName());
            }
        }
        System.out.println("Activities started: " + path);
        View screen = front.getWindow().getDecorView();
        System.out.println("Activity in front: " + front.getClass().getName());
        System.out.println("Texts on screen: " + AppHost.texts(screen));
        // A window that was never laid out has a width or height of 0. The 1080x1920 fallback
        // keeps createBitmap from being called with a zero size.
        int w = screen.getWidth() > 0 ? screen.getWidth() : 1080;
        int h = screen.getHeight() > 0 ? screen.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory of the test JVM.
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}
