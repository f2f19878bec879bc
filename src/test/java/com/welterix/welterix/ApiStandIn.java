package com.welterix.welterix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncHttpClient;

import java.time.Duration;
import java.util.concurrent.Callable;

import api.ApiServer;

/** Starts the API stand-in of stubs/ where the app looks for it, and waits for Volley's answers. */
public final class ApiStandIn {

    private ApiStandIn() {
    }

    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, ApiServer.DEFAULT_CATALOGUE);
        server.start();
        return server;
    }

    /** The Volley client, as MyApplicationModule makes it. */
    public static AsyncHttpClient httpClient(Application app) {
        return new MyApplicationModule((MyApplication) app).provideAsyncHttpHelper();
    }

    /** The API client over the given HTTP client, joined as MyApplicationModule joins it. */
    public static AsyncWelterixAPIClient apiClient(Application app, AsyncHttpClient httpClient) {
        MyApplicationModule module = new MyApplicationModule((MyApplication) app);
        return module.provideAsyncWelterixAPIClient(httpClient, module.provideConnectionManager(), module.provideWelterixLogger());
    }

    /** Runs the main looper, where Volley delivers (the image loader 100 ms late), until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }
}
