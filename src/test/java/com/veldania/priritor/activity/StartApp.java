package com.veldania.priritor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (see README): runs the app from its launcher under Robolectric against the
 * backend stand-in, with the data folder given as -Dstart.data, follows each screen that the app
 * opens, and saves what the last one shows under target/start/: screen.txt (its visible views,
 * with their ids and texts) and screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data folder falls back to stubs/backend/data when -Dstart.data is not given.
        BackendStandIn backend = BackendStandIn.start(new File(System.getProperty("start.data", "stubs/backend/data")));
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Follows at most five screen changes after the splash screen, so a loop of screens
            // that keep starting each other still ends.
            for (int step = 0; step < 5; step++) {
                Intent next = null;
                // Each screen gets up to 250 polls with 20 ms sleeps, about five seconds, to start
                // its successor; idling first runs posted work so that a start scheduled on the
                // main thread is seen.
                for (int i = 0; i < 250 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next == null) {
                        Thread.sleep(20);
                    }
                }
                // No screen was started within the wait, so the current one is taken as the last
                // and is the one saved.
                if (next == null) {
                    break;
                }
                // The class is loaded from the intent's component name; `asSubclass` throws
                // ClassCastException if it is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                screen = controller.setup().get();
            }
            // One more idle lets pending main-thread work on the last screen run before its views
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            File out = new File("target/start");
            out.mkdirs();
            PrintWriter text = new PrintWriter(new File(out, "screen.txt"), "UTF-8");
            text.println(screen.getClass().getName());
            dump(screen.getWindow().getDecorView(), "", text, screen);
            text.println("requests:");
            for (String line : backend.requests()) {
                text.println("  " + line);
            }
            text.close();
            View root = screen.getWindow().getDecorView();
            // `Bitmap.createBitmap` rejects a zero width or height, so an unmeasured decor view
            // still yields a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream png = new FileOutputStream(new File(out, "screen.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            png.close();
            System.out.println("start: " + screen.getClass().getName() + " -> " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first walk that writes one line per view, indenting two spaces per level; a view that
     * is not VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View view, String indent, PrintWriter out, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + name(activity, view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out, activity);
            }
        }
    }

    /**
     * Falls back to the numeric id when the resources have no entry for it and the lookup throws.
     */
    private static String name(Activity activity, int id) {
        try {
            return activity.getResources().getResourceEntryName(id);
        } catch (RuntimeException generated) {
            return String.valueOf(id);
        }
    }
}
