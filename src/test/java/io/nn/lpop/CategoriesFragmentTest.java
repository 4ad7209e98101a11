/*
 * Drives the categories screen and a category's channel list through HostActivity, with data.json
 * written to a temporary folder and served over local HTTP. Each test starts the activity, taps
 * the categories button and waits until the fragment's items arrive. It then idles the main looper
 * so the cells are laid out. The data has two categories, News with one channel and Sports with
 * two, and the third channel can be swapped to check a refresh.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.fragments.CategoriesFragment;
import app.blaze.sportzfy.fragments.ChannelListFragment;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The categories grid and a category's channel list against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private ActivityController<HostActivity> controller;

    @Before
    public void serve() throws Exception {
        data("{\"id\": \"3\", \"name\": \"Sports Two\", \"parent\": \"Sports\", \"playbackURL\": \"http://localhost/two\"}");
        server = Screens.serve(data.getRoot());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Rewrites the whole data.json; the server reads the file on each request, so a rewrite shows
     * up on the next fetch.
     */
    private void data(String lastChannel) throws Exception {
        Screens.write(data.getRoot(), "data", "{\"categories\": [{\"name\": \"News\", \"iconUrl\": \"\"},"
                + " {\"name\": \"Sports\", \"iconUrl\": \"\"}], \"channels\": ["
                + "{\"id\": \"1\", \"name\": \"News One\", \"parent\": \"News\", \"playbackURL\": \"http://localhost/news\"},"
                + "{\"id\": \"2\", \"name\": \"Sports One\", \"parent\": \"Sports\", \"playbackURL\": \"http://localhost/one\"},"
                + lastChannel + "]}");
    }

    private CategoriesFragment categories() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().findViewById(R.id.categoriesButton).performClick();
        CategoriesFragment fragment = (CategoriesFragment) Screens.shown(controller.get());
        // The load finishes asynchronously, so the wait both sleeps and runs posted main-thread
        // work; the final idle lets the adapter bind its cells.
        Screens.waitFor(() -> !fragment.items.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private ChannelListFragment channelsOfSports() {
        CategoriesFragment categories = categories();
        // Cell 1 is Sports, as News comes first in the data.
        categories.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        ChannelListFragment fragment = (ChannelListFragment) Screens.shown(controller.get());
        Screens.waitFor(() -> !fragment.items.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void gridShowsTheCategoriesWithTheirChannelCounts() {
        CategoriesFragment fragment = categories();
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        // Sports counts two because both Sports One and Sports Two name it as parent.
        assertEquals(List.of("News (1)", "Sports (2)"), Screens.texts(fragment.recyclerView));
    }

    @Test
    public void channelListShowsTheTappedCategoryAndPlaysAChannel() {
        ChannelListFragment fragment = channelsOfSports();
        assertEquals("Sports", fragment.getArguments().getString("categoryName"));
        assertEquals(3, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Sports One", "Sports Two"), Screens.texts(fragment.recyclerView));
        // Cell 1 is Sports Two; its playbackURL must be the data of the started intent.
        fragment.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("http://localhost/two", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshLoadsTheSameCategoryAgain() throws Exception {
        ChannelListFragment fragment = channelsOfSports();
        // Only the third channel changes, so after the refresh Sports Two is gone and Sports Four
        // takes its place.
        data("{\"id\": \"4\", \"name\": \"Sports Four\", \"parent\": \"Sports\", \"playbackURL\": \"\"}");
        Screens.pull(fragment.swipeRefreshLayout);
        // pull turned the indicator on, so this passes only once the screen has finished
        // reloading.
        Screens.waitFor(() -> !fragment.swipeRefreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Sports One", "Sports Four"), Screens.texts(fragment.recyclerView));
    }

    @Test
    public void focusedCellComesBackOnResume() {
        GridLayoutManager grid = (GridLayoutManager) categories().recyclerView.getLayoutManager();
        grid.findViewByPosition(1).requestFocus();
        controller.pause();
        // Focus moves to cell 0 while paused, so only a position kept from before the pause can
        // bring it back to cell 1 on resume.
        grid.findViewByPosition(0).requestFocus();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.findViewByPosition(1).isFocused());
    }
}
