package com.welterix.welterix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.core.AsyncHttpClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** The stand-in answering from the given catalogue instead. */
    public static ApiServer start(String catalogue) throws Exception {
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, catalogue.getBytes(StandardCharsets.UTF_8));
        ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, file.toString());
        Files.delete(file);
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

    /** The fragment the activity shows under the tag, or null. */
    public static Fragment shown(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    /** The message of the OK alert the activity shows, or null. */
    public static String alertMessage(FragmentActivity activity) {
        DialogFragment alert = (DialogFragment) shown(activity, "OK");
        return alert == null ? null : alert.getArguments().getString("message");
    }
}
