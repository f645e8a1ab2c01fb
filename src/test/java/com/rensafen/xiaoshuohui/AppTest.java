/*
 * Robolectric base for app tests. Before each test a fake ApiServer starts on the port of the
 * base_url resource, so the app's requests reach it, and after each test it stops once pending
 * main-looper tasks have run. Helpers log in by saving a server token, click and drain the looper,
 * read the latest toast, and poll for conditions set by the app's background network thread.
 */
package com.rensafen.xiaoshuohui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.rensafen.xiaoshuohui.utils.ShareUitls;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Used both to log in and to look up the user on the fake server.
     */
    static final String ACCOUNT = "8613800138000";
    final Application app = RuntimeEnvironment.getApplication();
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    @After
    public void stopServer() {
        // Runs any queued UI callbacks before the server goes away.
        idleFor(0);
        server.stop();
    }

    void logIn() {
        // Must run before an activity is built, since ReaderParams reads the token when it is
        // created.
        ShareUitls.putString(app, "token", server.login(ACCOUNT));
    }

    /** ButterKnife takes no click until the main looper has run. */
    static void click(View view) {
        view.performClick();
        idleFor(0);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of 10 ms, about 5 seconds, and the final assertion fails if the
        // condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            // Draining the main looper lets the runOnUiThread posts from HttpUtils' network thread
            // run.
            idleFor(0);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idleFor(long millis) {
        // Advances the paused main looper's clock and runs the tasks that become due; 0 runs only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
