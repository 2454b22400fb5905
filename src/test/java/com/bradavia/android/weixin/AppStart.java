/*
 * Runs the app's start-up path without a device. Robolectric does not launch started activities by
 * itself, so each one is built from the intent its predecessor started. The server must be up in a
 * @BeforeClass method. The test then polls the splash, builds the next activity, follows any
 * further starts for three seconds, and renders the last activity by hand into a bitmap.
 */
package com.bradavia.android.weixin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.act.LoadingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stub API server and points the app at it before the app is
 * created, launches the launcher activity, follows it to MainActivity (handing it -Dlink=... as intent
 * data when given), prints the texts of the visible screen and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Runs before Robolectric creates the application, so that its own start-up requests reach the server. */
    @BeforeClass
    public static void startServer() {
        System.out.println("stub API server: " + ApiStub.start());
    }

    @Test
    public void start() throws Exception {
        // setup drives the splash through create, start, resume and visible, so its own timers and
        // requests begin here.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        // Each pass idles the main looper so that posted delays and server answers run; the
        // splash's intent is only read, and the loop stops at the first one or after 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash did not move on");
        }
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            // The link is set on the captured intent before the activity is built, so getIntent
            // already carries it during onCreate.
            next.setData(Uri.parse(link));
        }
        // The class is resolved by name from the intent's component, so whichever activity the
        // splash chose is built with that exact intent.
        ActivityController<?> main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
        Activity shown = main.get();
        // Always runs the full three seconds; each newly started activity replaces shown, so the
        // last one started is the one reported.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(shown).getNextStartedActivity();
            if (opened != null) {
                shown = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                        .asSubclass(Activity.class), opened).setup().get();
            }
        }
        System.out.println("screen: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // The view is measured and laid out at exactly 480 by 800, the bitmap's size, before
        // drawing, so it fills the whole screenshot.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        // Creates the target directory if it is missing; the path is relative to the working
        // directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible skips its whole subtree, so texts inside hidden containers
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
