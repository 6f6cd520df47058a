/*
 * Gives the app's Robolectric tests one StubServer for the whole run: the first test starts it on
 * a free port and puts its base URL in the system property obnebex.server, and each later test
 * only resets it, so the port and property stay valid. waitUntil and waitForToast pump the main
 * looper until the app's server callbacks have run, and startLoggedIn logs in the worker whose
 * credentials are MOBILE and PASSWORD before a test goes on.
 */
package com.obneBex;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.obneBex.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in once, points the app at it, and waits for the async client. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed's worker (stubs/server/seed.json). */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";
    /**
     * Static, so every test class in the same JVM shares one server.
     */
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, read back through baseUrl.
            server = StubServer.start(0);
            System.setProperty("obnebex.server", server.baseUrl());
        } else {
            server.reset();
        }
    }

    /** Idles the main looper until the condition holds (the async client's callbacks run there). */
    protected static void waitUntil(BooleanSupplier condition) {
        // A deadline of ten seconds of wall-clock time; the loop fails the test once it has
        // passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the client's background threads time to post their answers
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs work posted in the pass that made the condition true; when the
        // condition holds at once this is the only idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a different toast shown after the expected one
        // also makes the wait time out.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts MainActivity and logs in through the title bar's login dialog. */
    protected static MainActivity startLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnOprMore).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edtName)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.edtPwd)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("登录成功！");
        return main;
    }
}
