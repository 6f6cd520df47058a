/*
 * Runs MainActivity under Robolectric, rendering natively at 480x800 pixels. Unless the system
 * property obnebex.server already names a server, it first starts a StubServer and sets that
 * property, so the property is set before the activity is built. It then settles the main looper,
 * lays out the window's decor view, prints its visible texts in tree order, and saves the same
 * view as a PNG.
 */
package com.obneBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obneBex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the server stand-in, then MainActivity under Robolectric (the host), printing
 * the screen's visible texts and writing target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        if (System.getProperty("obnebex.server") == null) {
            // Port comes from the system property "port": -Dport=9000 gives 9000, and an absent or
            // non-numeric value gives 8089.
            StubServer server = StubServer.start(Integer.getInteger("port", 8089));
            System.setProperty("obnebex.server", server.baseUrl());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs the tasks queued on the main thread during setup, so the printed and drawn screen
        // shows their results.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // EXACTLY specs fix the root at the bitmap's 480x800, so the drawing fills the bitmap with
        // no margin or clipping.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws and the test fails; the
        // stream is closed either way.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    /**
     * Depth-first, parent before children. An invisible or gone view ends the walk for its whole
     * subtree, so only texts with every ancestor visible are printed, and empty texts are skipped.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
