/*
 * Drives the highlights screen. Each test writes data.json and highlights.json to a temporary
 * folder served over local HTTP, starts HostActivity, taps the highlights button and waits until
 * the refresh indicator goes off. It checks the list and the playback intent, the empty view, the
 * three-column grid on television, and reloads by pull and by a one-minute timer.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.fragments.HlsListFragment;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The highlights screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HlsListFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private ActivityController<HostActivity> controller;

    @Before
    public void serve() throws Exception {
        // data.json holds only a baseUrl pointing back at this server, whose port comes from
        // R.string.server_url.
        Screens.write(data.getRoot(), "data", "{\"baseUrl\": \"http://localhost:18080/\"}");
        highlights("{\"title\": \"Final\", \"thumbnail\": \"\", \"url\": \"http://localhost/final\"}");
        server = Screens.serve(data.getRoot());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void highlights(String... highlights) throws Exception {
        // With no arguments this writes an empty array, which the empty-view test relies on.
        Screens.write(data.getRoot(), "highlights", "[" + String.join(",", highlights) + "]");
    }

    private HlsListFragment start() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().findViewById(R.id.highlightsButton).performClick();
        HlsListFragment fragment = (HlsListFragment) Screens.shown(controller.get());
        // Waits on the indicator rather than on items, because the empty case never gets any.
        Screens.waitFor(() -> !fragment.swipeRefreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void listsTheHighlightsAndPlaysATappedOne() {
        HlsListFragment fragment = start();
        assertEquals(List.of("Final"), Screens.texts(fragment.recyclerView));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        fragment.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        // The tapped highlight's url becomes the data of the started intent.
        assertEquals("http://localhost/final", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void showsTheEmptyViewWhenThereAreNone() throws Exception {
        highlights();
        assertEquals(View.VISIBLE, start().emptyView.getVisibility());
    }

    @Test
    public void tvShowsAThreeColumnGrid() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // Set before start so the screen lays out its grid rather than a list.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals(3, ((GridLayoutManager) start().recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pullToRefreshFetchesThemAgain() throws Exception {
        HlsListFragment fragment = start();
        // Entries without thumbnail or url still count; only the number of items is checked.
        highlights("{\"title\": \"Final\"}", "{\"title\": \"Semi-final\"}");
        Screens.pull(fragment.swipeRefreshLayout);
        Screens.waitFor(() -> fragment.items.size() == 2);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void refreshesThemEveryMinuteWhileShown() throws Exception {
        HlsListFragment fragment = start();
        highlights("{\"title\": \"Final\"}", "{\"title\": \"Semi-final\"}");
        // Moving the looper's clock a minute ahead fires a refresh scheduled within that minute;
        // the wait then lets the fetch land and bind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Screens.waitFor(() -> fragment.items.size() == 2);
    }
}
