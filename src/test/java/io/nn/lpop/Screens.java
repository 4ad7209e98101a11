/*
 * Shared by the screen tests. serve and write set up the local server and its JSON files, and
 * shown finds the fragment in R.id.container after pending transactions run. pull triggers a
 * refresh, waitFor polls until background loads land, and texts collects the visible labels for
 * assertions.
 */
package io.nn.lpop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.R;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Test helpers: the stand-in server on the port that R.string.server_url names, the main looper
 * run until a condition holds, and what a screen shows.
 */
final class Screens {

    static HttpServer serve(File folder) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // Only the port of server_url is used; the server always binds localhost.
        return StubServer.start(folder, URI.create(url).getPort());
    }

    static void write(File folder, String name, String json) throws IOException {
        // Overwrites any earlier file of that name; the server reads files per request, so the
        // change shows on the next fetch.
        Files.writeString(new File(folder, name + ".json").toPath(), json);
    }

    static void waitFor(BooleanSupplier condition) {
        // 20 s deadline: each round runs at least 10 ms of real sleep, so the condition is checked
        // at most about 2000 times, while idling runs main-thread tasks due within 10 ms of the
        // looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Fragment shown(FragmentActivity activity) {
        // Idle first so pending fragment transactions have committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Starts a pull-to-refresh as the user's gesture does: through the layout's own listener.
     */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // setRefreshing does not call the listener, so it is read from the private field mListener
        // and called by hand; a renamed field would throw NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turned on first, so a wait for the indicator to go off passes only once the screen
        // clears it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * The texts of the visible text views under view, in layout order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, so a GONE card contributes nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
