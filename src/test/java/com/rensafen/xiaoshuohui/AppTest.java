package com.rensafen.xiaoshuohui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.rensafen.xiaoshuohui.utils.ShareUitls;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Runs the API server stand-in on the app's address for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected static final String ACCOUNT = "8613800138000";
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(Uri.parse(app.getString(R.string.base_url)).getPort());
    }

    /** Idles too, as ButterKnife takes no click until the main looper has run. */
    @After
    public void stopServer() {
        idleFor(0);
        server.stop();
    }

    protected void logIn() {
        ShareUitls.putString(app, "token", server.login(ACCOUNT));
    }

    /** Lets the app's requests reach the server and their answers run on the main thread. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
