/*
 * Starts HostActivity against a local HTTP server over a data folder, resolved from the working
 * directory. One test walks from the events screen to categories and highlights and prints the
 * first screen's texts. The other stops the server first and checks that every screen ends its
 * loading with nothing shown.
 */
package io.nn.lpop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.fragments.CategoriesFragment;
import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.fragments.HlsListFragment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, against the stand-in server with the sample data of stubs/data (or the folder that
 * -Ddata names). Also the README's start command: it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = Screens.serve(new File(System.getProperty("data", "stubs/data")));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void opensEventsAndReachesCategoriesAndHighlights() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        EventListFragment events = (EventListFragment) Screens.shown(activity);
        // Waits until at least one event row is laid out, which needs the fetch to have finished.
        Screens.waitFor(() -> events.eventsRecyclerView.getChildCount() > 0);
        List<String> screen = Screens.texts(events.requireView());
        // Prints one visible text per line, in layout order, indented by two spaces.
        System.out.println("The events screen shows:\n  " + String.join("\n  ", screen));

        activity.findViewById(R.id.categoriesButton).performClick();
        assertTrue(Screens.shown(activity) instanceof CategoriesFragment);
        activity.findViewById(R.id.highlightsButton).performClick();
        assertTrue(Screens.shown(activity) instanceof HlsListFragment);
    }

    @Test
    public void screensStayEmptyWhileTheServerIsDown() {
        // Stopped before the activity starts, so every fetch from the first one on fails.
        server.stop(0);
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        EventListFragment events = (EventListFragment) Screens.shown(activity);
        // Each screen is checked only after its indicator goes off, so the emptiness seen is the
        // outcome of a failed load, not a load still running.
        Screens.waitFor(() -> !events.swipeRefresh.isRefreshing());
        assertTrue(events.allEvents.isEmpty());

        activity.findViewById(R.id.categoriesButton).performClick();
        CategoriesFragment categories = (CategoriesFragment) Screens.shown(activity);
        Screens.waitFor(() -> !categories.swipeRefreshLayout.isRefreshing());
        assertTrue(categories.items.isEmpty());

        activity.findViewById(R.id.highlightsButton).performClick();
        HlsListFragment highlights = (HlsListFragment) Screens.shown(activity);
        Screens.waitFor(() -> highlights.emptyView.getVisibility() == View.VISIBLE);
        assertFalse(highlights.swipeRefreshLayout.isRefreshing());
    }
}
