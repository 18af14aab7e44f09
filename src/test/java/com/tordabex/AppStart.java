/*
 * Launches the app the way a device launcher would, under Robolectric, and reports what ends up on
 * screen. The single test method starts the test backend, resolves the package's launch intent to
 * an activity class, and sets it up. It then lets the main looper run for a while and prints the
 * application, the activity and any activity it started. Finally it dumps the visible text of
 * every window root through printTexts, and with native graphics it saves the topmost root as a
 * PNG.
 */
package com.tordabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): boots the manifest's Application and launcher Activity under Robolectric
 * against the backend stand-in, prints the screen's activity and texts, and saves a picture of it when
 * run with -Drobolectric.graphicsMode=NATIVE. Not part of the test suite (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before anything else, so the backend server and the per-Application resets are in
        // place before the launcher activity sends its first request.
        Backend.get();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        // A launcher entry can be an activity-alias, whose info names the alias; targetActivity
        // then holds the real class, which is what Class.forName needs.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        // Thirty rounds of idling plus a 100 ms sleep give about 3 s of real time, so answers that
        // arrive on other threads and are posted to the main looper get run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // peek rather than get, so the recorded start is reported but not consumed.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        System.out.println("== application: " + context.getClass().getName());
        System.out.println("== activity: " + activity.getClass().getName()
                + (next != null ? " (started " + next.getComponent().getClassName() + ")" : ""));
        List<View> roots = new ArrayList<>();
        // Every window root is collected, the activity's decor as well as dialogs or popups,
        // because each one is printed separately.
        for (String rootName : WindowManagerGlobal.getInstance().getViewRootNames()) {
            roots.add(WindowManagerGlobal.getInstance().getRootView(rootName));
        }
        for (View root : roots) {
            System.out.println("== window: " + root.getClass().getSimpleName());
            printTexts(root);
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The last registered root is the one drawn; this throws if no window was registered.
            View top = roots.get(roots.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== picture: " + out.getAbsolutePath());
        }
    }

    /**
     * Walks the tree depth first and prints the non-empty text of each TextView, which also covers
     * buttons and edit fields, indented by three spaces. A view that is INVISIBLE or GONE is
     * skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
