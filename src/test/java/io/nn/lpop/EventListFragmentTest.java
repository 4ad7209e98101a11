/*
 * Drives the events screen of HostActivity with config.json and events.json written to a temporary
 * folder and served over local HTTP. Event times are set relative to the moment setup runs, from
 * two hours ago to three days ahead. A type 2 entry with no teams takes a cell as the ad but is
 * never counted. Each test starts the activity and waits through loaded until every fetch has
 * landed. It then checks chip and sport-row labels, adapter counts, focus and scroll restoration,
 * the notice and the cache fallback.
 */
package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.blaze.sportzfy.fragments.EventListFragment;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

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
 * The events screen against the stand-in server, with a config of three sports (Golf has no
 * events) and events around now.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListFragmentTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000;
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private ActivityController<HostActivity> controller;

    @Before
    public void serve() throws Exception {
        config(true);
        // Football gets Lions, Bears and Wolves, and Tennis gets Ana. Mystery has no details and
        // Chess is not in the config, so both fall under Others.
        events(event("Lions", -2 * HOUR, "Football || Cup"), event("Ana", HOUR, "Tennis || Open"),
                event("Bears", 10 * HOUR, "Football || League"), event("Wolves", 72 * HOUR, "Football || League"),
                event("Mystery", HOUR / 2, ""), event("Kasparov", 72 * HOUR, "Chess || Open"),
                "{\"type\": 2, \"details\": \"\"}");
        server = Screens.serve(data.getRoot());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void config(boolean noticeVisible) throws Exception {
        // baseUrl points the events API back at this same server, which Screens.serve opens on the
        // port of R.string.server_url.
        Screens.write(data.getRoot(), "config", "{\"baseUrl\": \"http://localhost:18080/\", \"noticeText\": \"Match day\","
                + " \"noticeURL\": \"http://localhost/notice\", \"noticeVisibility\": " + noticeVisible + ", \"sports\": ["
                + "{\"name\": \"Football\", \"iconUrl\": \"\"}, {\"name\": \"Tennis\", \"iconUrl\": \"\"},"
                + " {\"name\": \"Golf\", \"iconUrl\": \"\"}]}");
    }

    private void events(String... events) throws Exception {
        Screens.write(data.getRoot(), "events", "[" + String.join(",", events) + "]");
    }

    /**
     * team2 is always Rivals, so a cell reads like Lions vs Rivals.
     */
    private static String event(String team, long fromNow, String details) {
        return "{\"team1_name\": \"" + team + "\", \"team2_name\": \"Rivals\", \"type\": 0, \"time\": "
                + (System.currentTimeMillis() + fromNow) + ", \"details\": \"" + details + "\"}";
    }

    private EventListFragment start() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        return loaded((EventListFragment) Screens.shown(controller.get()));
    }

    private static EventListFragment loaded(EventListFragment fragment) {
        // onResume and the base URL may both fetch the events: wait for every call in flight.
        Screens.waitFor(() -> !fragment.allEvents.isEmpty() && !fragment.swipeRefresh.isRefreshing()
                && ((OkHttpClient) RetrofitClient.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static int shown(EventListFragment fragment) {
        // Counts every adapter entry, the ad included.
        return fragment.eventsRecyclerView.getAdapter().getItemCount();
    }

    private static void tapSport(EventListFragment fragment, int position) {
        // Idle first so the sport row has laid out its cells; findViewByPosition gives null for a
        // cell that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.sportsRecyclerView.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void showsCountsFiltersBySportAndOpensTheNotice() {
        EventListFragment fragment = start();
        // Counts leave out the ad. Recent takes Lions (two hours ago) plus Mystery and Ana (half
        // and one hour ahead). Upcoming trades Lions for Bears (ten hours ahead), and neither
        // takes the two events three days ahead.
        assertEquals(List.of("Recent (3)", "Upcoming (3)", "All (6)", "Live (1)"), Screens.texts(fragment.filterChipGroup));
        // Golf is in the config but has no events, so the row leaves it out.
        assertEquals(List.of("All (6)", "Football (3)", "Tennis (1)", "Others (2)"), Screens.texts(fragment.sportsRecyclerView));
        assertEquals(4, shown(fragment)); // Recent: Lions, Ana, Mystery and the ad
        assertEquals(View.VISIBLE, fragment.eventsRecyclerView.getVisibility());
        assertTrue(Screens.texts(fragment.eventsRecyclerView).contains("Lions vs Rivals"));

        // Row cell 2 is Tennis; under the default Recent chip that leaves Ana and the ad, and the
        // chip counts are recomputed for Tennis alone.
        tapSport(fragment, 2);
        assertEquals(2, shown(fragment));
        assertEquals(List.of("Recent (1)", "Upcoming (1)", "All (1)", "Live (0)"), Screens.texts(fragment.filterChipGroup));

        assertEquals("Match day", fragment.noticeText.getText().toString());
        fragment.noticeCard.performClick();
        assertEquals("http://localhost/notice", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void timeChipsAndOthersFilterTheList() {
        EventListFragment fragment = start();
        fragment.upcomingChip.setChecked(true);
        assertEquals(4, shown(fragment)); // Ana, Bears, Mystery and the ad
        fragment.liveChip.setChecked(true);
        assertEquals(2, shown(fragment)); // Lions, who started before now, and the ad
        fragment.allChip.setChecked(true);
        // The six events and the ad.
        assertEquals(7, shown(fragment));
        tapSport(fragment, 3); // Others: no details, or a sport that the config lacks
        // Mystery, Kasparov and the ad.
        assertEquals(3, shown(fragment));
        assertEquals("Others", fragment.currentSportFilter);
    }

    @Test
    public void noticeHidesWhenTheConfigSaysSo() throws Exception {
        // Rewritten before start, so the first fetch already reads the hidden notice.
        config(false);
        assertEquals(View.GONE, start().noticeCard.getVisibility());
    }

    @Test
    public void sportFilterIsKeptOverRecreation() {
        tapSport(start(), 2);
        // recreate replaces the fragment; the checks below run on the new instance, which still
        // filters by Tennis and shows Ana and the ad.
        controller.recreate();
        EventListFragment fragment = loaded((EventListFragment) Screens.shown(controller.get()));
        assertEquals("Tennis", fragment.currentSportFilter);
        assertEquals(2, shown(fragment));
    }

    @Test
    public void tvGridGivesTheFocusBackAfterStopAndResume() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        // Set before the activity starts so the screen builds its grid instead of a list.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        EventListFragment fragment = start();
        GridLayoutManager grid = (GridLayoutManager) fragment.eventsRecyclerView.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        // The last entry is the ad, and a span of 3 makes it fill a whole row.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(shown(fragment) - 1)); // the ad takes a row

        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewByPosition(1).requestFocus();
        controller.pause().stop();
        // Focus goes to the notice while stopped, so only a position kept from before the stop can
        // put it back on cell 1.
        fragment.noticeCard.requestFocus();
        controller.start().resume();
        // Polled rather than checked once, since the cell may be laid out again after resume.
        Screens.waitFor(() -> grid.findViewByPosition(1) != null && grid.findViewByPosition(1).isFocused());
    }

    @Test
    public void phoneListScrollsBackAfterStopAndResume() throws Exception {
        List<String> many = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Thirty events an hour ago, enough to scroll the phone list ten rows down.
            many.add(event("Team" + i, -HOUR, "Football || League"));
        }
        events(many.toArray(new String[0]));
        EventListFragment fragment = start();
        LinearLayoutManager list = (LinearLayoutManager) fragment.eventsRecyclerView.getLayoutManager();
        list.scrollToPositionWithOffset(10, 0);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // Scrolling to the top while stopped means only a position saved before the stop can bring
        // row 10 back.
        list.scrollToPosition(0);
        controller.start().resume();
        Screens.waitFor(() -> list.findFirstVisibleItemPosition() == 10);
    }

    @Test
    public void pullToRefreshFetchesTheEventsAgain() throws Exception {
        EventListFragment fragment = start();
        events(event("Late", -HOUR, "Tennis || Open"));
        Screens.pull(fragment.swipeRefresh);
        Screens.waitFor(() -> fragment.allEvents.size() == 1);
        // With the only event now in Tennis, the row drops Football and Others and both counts
        // fall to one.
        assertEquals(List.of("All (1)", "Tennis (1)"), Screens.texts(fragment.sportsRecyclerView));
    }

    @Test
    public void startsFromTheCachedConfigAndRetriesWhileTheServerIsDown() throws Exception {
        start();
        // The first start fetched and cached the config; destroying the activity and stopping the
        // server leave only that cache for the next one.
        controller.pause().stop().destroy();
        server.stop(0);
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        EventListFragment fragment = (EventListFragment) Screens.shown(controller.get());
        Screens.waitFor(() -> !fragment.swipeRefresh.isRefreshing());
        // With the server down, the notice text can only come from the cached config, while the
        // events list stays empty.
        assertEquals("Match day", fragment.noticeText.getText().toString());
        assertTrue(fragment.allEvents.isEmpty());

        server = Screens.serve(data.getRoot());
        // Advancing the main looper's clock 30 seconds runs any retry scheduled within that span,
        // now that the server is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Screens.waitFor(() -> !fragment.allEvents.isEmpty());
        assertFalse(fragment.swipeRefresh.isRefreshing());
    }
}
