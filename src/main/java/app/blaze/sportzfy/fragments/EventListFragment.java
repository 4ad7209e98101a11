package app.blaze.sportzfy.fragments;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.models.Event;
import app.blaze.sportzfy.models.EventViewModel;
import app.blaze.sportzfy.models.Sport;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import io.nn.lpop.ApiService;
import io.nn.lpop.BaseUrlCallback;
import io.nn.lpop.DeferredTask;
import io.nn.lpop.EventAdapter;
import io.nn.lpop.EventObserver;
import io.nn.lpop.EventsCallback;
import io.nn.lpop.FilterListener;
import io.nn.lpop.FocusScrollTask;
import io.nn.lpop.NoticeClickListener;
import io.nn.lpop.NoticeFallbackCallback;
import io.nn.lpop.NoticeFocusListener;
import io.nn.lpop.RestoreScrollTask;
import io.nn.lpop.RetrofitClient;
import io.nn.lpop.RetryTask;
import io.nn.lpop.SpanSizeProvider;
import io.nn.lpop.SportFilterAdapter;
import io.nn.lpop.SportsRepository;
import io.nn.lpop.TextObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Shows events filtered by a sport list and a time chip. TV uses a 3-column grid and restores
 * focus, while mobile restores scroll position, using SharedPreferences saved in onStop.
 */
public class EventListFragment extends Fragment {
    public RecyclerView eventsRecyclerView, sportsRecyclerView;
    public HorizontalScrollView sportsScrollView;
    public ChipGroup filterChipGroup;
    public EventViewModel eventViewModel;
    public boolean hideListWhenEmpty = false;
    public View emptyView;
    public Chip recentChip, upcomingChip, allChip, liveChip;
    public SwipeRefreshLayout swipeRefresh;
    public EventAdapter eventAdapter;
    public SharedPreferences prefs;
    // All events to use for sport counting
    public ArrayList<Event> allEvents;
    // Keep track of current sport selection
    public String currentSportFilter = "All";

    public SportsRepository sportsRepository;
    public Call apiCall;

    /**
     * Both flags start true, so the first fetchEvents call always hits the network.
     */
    public boolean needsRefresh = true;
    /**
     * Set true in onStop and false in onResume. While true, fetchEvents always requests fresh
     * data.
     */
    public boolean isStopped = true;
    public Handler handler;
    public RetryTask retryRunnable;
    // SportsList - uses app.blaze.sportzfy.models.Sport
    public ArrayList<Sport> sportsList;
    public SportFilterAdapter sportFilterAdapter;
    // Track if we've loaded sports already
    public boolean sportsInitialized = false;
    public TextView noticeText;
    public MaterialCardView noticeCard;
    public String noticeUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);

        // Restore the current sport filter if available
        if (savedInstanceState != null) {
            // Defaults to "All" when the key is missing.
            currentSportFilter = savedInstanceState.getString("current_sport_filter", "All");
            Log.d("EventListFragment", "Restored state: currentSportFilter=" + currentSportFilter);
        }

        // Set the default focus to the fragment
        view.requestFocus();
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Initialize repository
        sportsRepository = new SportsRepository(requireContext());

        // Initialize UI components
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        sportsScrollView = view.findViewById(R.id.HorizontalScrollView);

        // Start with loading state
        swipeRefresh.setRefreshing(true);

        // Initialize events RecyclerView
        eventsRecyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);

        // Check if running on a TV
        if (isTvDevice()) {
            // Use GridLayoutManager with 3 columns for TV
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

            // Add a custom span size lookup
            gridLayoutManager.setSpanSizeLookup(new SpanSizeProvider(this));

            eventsRecyclerView.setLayoutManager(gridLayoutManager);
            Log.d("EventListFragment", "TV device detected: Using GridLayoutManager with 3 columns");
        } else {
            // Use LinearLayoutManager for mobile
            eventsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            Log.d("EventListFragment", "Non-TV device: Using LinearLayoutManager");
        }

        // Notice Stuff
        noticeText = view.findViewById(R.id.NoticeText);
        // A marquee TextView only scrolls while it is selected. This keeps the notice moving
        // without focus.
        noticeText.setSelected(true);
        noticeCard = view.findViewById(R.id.NoticeComp);

        // allEvents is the full data set that counting and filtering read from. The first adapter
        // gets this list, but applyFilters later swaps in adapters built on filtered copies.
        allEvents = new ArrayList();
        eventAdapter = new EventAdapter(allEvents, getContext());
        eventsRecyclerView.setAdapter(eventAdapter);

        // Initialize ViewModel
        eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);

        // Initialize sports RecyclerView with horizontal layout
        sportsRecyclerView = view.findViewById(R.id.recyclerViewSports);
        // Initialize the sports list
        sportsList = new ArrayList<>();
        // Set up the layout manager with explicit orientation
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        sportsRecyclerView.setLayoutManager(layoutManager);
        sportFilterAdapter = new SportFilterAdapter(sportsList, getActivity());
        sportsRecyclerView.setAdapter(sportFilterAdapter);
        sportsRecyclerView.setVisibility(View.VISIBLE);
        // Sport clicks, pull-to-refresh and chip changes each get their own FilterListener bound
        // to this fragment.
        sportFilterAdapter.setOnSportClickListener(new FilterListener(this));

        // Initialize ChipGroup
        filterChipGroup = view.findViewById(R.id.chipGroupFilter);
        recentChip = view.findViewById(R.id.chipSoon);
        upcomingChip = view.findViewById(R.id.chipUpcoming);
        liveChip = view.findViewById(R.id.chipLive);
        allChip = view.findViewById(R.id.chipAll);

        swipeRefresh.setOnRefreshListener(new FilterListener(this));

        // Observe ViewModel data
        eventViewModel.getBaseUrl().observe(getViewLifecycleOwner(), new EventObserver(this, 2));
        eventViewModel.getNoticeText().observe(getViewLifecycleOwner(), new TextObserver(noticeText));
        eventViewModel.getNoticeURL().observe(getViewLifecycleOwner(), new EventObserver(this, 3));
        eventViewModel.getNoticeVisibility().observe(getViewLifecycleOwner(), new EventObserver(this, 0));

        // Check if we already have the baseUrl
        if (eventViewModel.getBaseUrl().getValue() == null) {
            initBaseUrl();
        } else {
            // If we already have baseUrl, load events immediately
            eventViewModel.getLiveEvents().observe(getViewLifecycleOwner(), new EventObserver(this, 1));
        }

        filterChipGroup.setOnCheckedChangeListener(new FilterListener(this));
        // The chip group listener is registered first so this initial check reaches it and runs
        // the first filter pass.
        recentChip.setChecked(true);
        recentChip.requestFocus();

        noticeCard.setOnFocusChangeListener(new NoticeFocusListener(this));
        noticeCard.setOnClickListener(new NoticeClickListener(this));

        // A no-argument Handler uses the looper of the calling thread, which is the main thread
        // here. RetryTask is removed in onPause and onStop, and onResume does not post it again.
        handler = new Handler();
        retryRunnable = new RetryTask(this);
        handler.post(retryRunnable);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("EventListFragment", "Fragment destroyed.");
    }

    public final void initBaseUrl() {
        // First try to load from cache
        sportsRepository.loadFromCache(new BaseUrlCallback(this));

        // Then try remote
        sportsRepository.fetchRemote(new DeferredTask(sportsRepository, new NoticeFallbackCallback(this)));
    }

    public final void fetchEvents() {
        // Make sure RetrofitClient is initialized
        if (RetrofitClient.getInstance() == null) {
            Log.e("EventListFragment", "Cannot fetch events: RetrofitClient not initialized");
            swipeRefresh.setRefreshing(false);
            initBaseUrl(); // Try to reinitialize
            return;
        }

        // Only fetch if we need to refresh or stopped or we don't have sports data
        if (isStopped || needsRefresh || sportsList.isEmpty()) {
            swipeRefresh.setRefreshing(true);
            // Resets the time filter to Recent before new data arrives. The chip listener fires
            // only if the checked chip actually changes.
            recentChip.setChecked(true);

            ApiService api = RetrofitClient.getService();
            if (api == null) {
                Log.e("EventListFragment", "API instance is null, cannot fetch events");
                swipeRefresh.setRefreshing(false);
                return;
            }

            // Asynchronous. EventsCallback receives the result, and the refresh indicator is not
            // cleared on this path.
            api.getEvents().enqueue(new EventsCallback(this));
        } else {
            // Already have data, no need to fetch
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("current_sport_filter", currentSportFilter);
        // Save the current sport list to ViewModel first to ensure it persists
        if (sportsList != null && !sportsList.isEmpty()) {
            eventViewModel.setSportsList(sportsList);
            Log.d("EventListFragment", "Saved sports list to ViewModel in onSaveInstanceState: " +
                    sportsList.size() + " items");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Makes the next fetchEvents call go to the network.
        isStopped = true;  // Track activity lifecycle state

        if (eventsRecyclerView != null && eventsRecyclerView.getAdapter() != null) {
            boolean isTV = isTvDevice();

            SharedPreferences.Editor editor = prefs.edit();
            if (isTV) {
                // TV-specific logic to save the focus position
                int focusPosition = ((EventAdapter) eventsRecyclerView.getAdapter()).getFocusedPosition(); // Get the focused position from the adapter
                // -1 means no item has focus. The value saved earlier is then kept.
                if (focusPosition != -1) {
                    editor.putInt("last_focused_position", focusPosition);
                    Log.d("EventListFragment", "Saved focus position for TV: " + focusPosition);
                } else {
                    Log.w("EventListFragment", "No valid focus position to save for TV");
                }
            } else {
                // Mobile-specific logic to save scroll position and clicked event position
                if (eventsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) eventsRecyclerView.getLayoutManager();
                    // Can be NO_POSITION (-1) when nothing is laid out. findViewByPosition then
                    // returns null and the offset falls back to 0.
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisible);
                    // getTop is relative to the RecyclerView and is negative when the item is
                    // partly scrolled off. For example, -40 means 40 px are hidden above, and
                    // scrollToPositionWithOffset(pos, -40) restores that.
                    int topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

                    // Save the current scroll position
                    editor.putInt("LAST_CLICKED_POSITION", firstVisible);
                    editor.putInt("LAST_SCROLL_OFFSET", topOffset);
                    Log.d("EventListFragment", "Saved mobile scroll state: position=" + firstVisible + ", offset=" + topOffset);
                } else if (eventsRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) eventsRecyclerView.getLayoutManager();
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisible);
                    int topOffset = (firstVisibleView == null) ? 0 : firstVisibleView.getTop();

                    // Save the current scroll position
                    editor.putInt("LAST_CLICKED_POSITION", firstVisible);
                    editor.putInt("LAST_SCROLL_OFFSET", topOffset);
                    Log.d("EventListFragment", "Saved mobile scroll state (grid): position=" + firstVisible + ", offset=" + topOffset);
                }
            }

            // Save the current sport filter
            editor.putString("current_sport_filter", currentSportFilter);
            // apply() writes asynchronously and does not report failure.
            editor.apply();
        } else {
            Log.e("EventListFragment", "RecyclerView or its adapter is null, cannot save position");
        }

        // Clean up any pending handler tasks
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isStopped = false;

        Log.d("EventListFragment", "onResume: sportsList size=" +
                (sportsList != null ? sportsList.size() : "null") +
                ", viewModel sports size=" +
                (eventViewModel.getSportsList().getValue() != null ?
                        eventViewModel.getSportsList().getValue().size() : "null") +
                ", currentSportFilter=" + currentSportFilter);

        // Always ensure sport filter views are visible first
        if (sportsRecyclerView != null) {
            sportsRecyclerView.setVisibility(View.VISIBLE);
            Log.d("EventListFragment", "Set recyclerViewSports to VISIBLE in onResume");
        } else {
            Log.e("EventListFragment", "recyclerViewSports is NULL in onResume - this should never happen!");
        }

        if (sportsScrollView != null) {
            sportsScrollView.setVisibility(View.VISIBLE);
        }

        // Fix for case when list might be empty but we have data in ViewModel
        if (eventViewModel.getSportsList().getValue() != null && !eventViewModel.getSportsList().getValue().isEmpty()) {
            // Check if the ViewModel list differs from our current list
            List<app.blaze.sportzfy.models.Sport> viewModelSports = eventViewModel.getSportsList().getValue();
            boolean needsRestore = true;

            // If our list is already populated with the same items, no need to restore
            if (sportsList.size() == viewModelSports.size()) {
                boolean identical = true;
                for (int i = 0; i < sportsList.size(); i++) {
                    // Compare sports by name
                    if (!sportsList.get(i).getName().equals(viewModelSports.get(i).getName())) {
                        identical = false;
                        break;
                    }
                }
                if (identical) {
                    needsRestore = false;
                    Log.d("EventListFragment", "Local list matches ViewModel data, no need to restore");
                }
            }

            if (needsRestore) {
                Log.d("EventListFragment", "Lists don't match - clearing sportsList and restoring from ViewModel");

                // The list is changed in place instead of being replaced, so sportsList stays the
                // same instance that was given to sportFilterAdapter.
                sportsList.clear();
                sportsList.addAll(viewModelSports);

                // Ensure adapter is updated AFTER the list is modified
                if (sportFilterAdapter != null) {
                    sportFilterAdapter.notifyDataSetChanged();
                    Log.d("EventListFragment", "Notified adapter of changes after restoration");
                }
            }

            Log.d("EventListFragment", "Restored/verified " + sportsList.size() + " sports from ViewModel");
            sportsInitialized = true;
        } else if (sportsList.isEmpty() && !allEvents.isEmpty()) {
            // If sports list is empty but we have events, create a basic list
            List<Sport> apiSports = eventViewModel.getApiSports().getValue();
            if (apiSports != null && !apiSports.isEmpty()) {
                Log.d("EventListFragment", "Recreating sports list from cached events and API sports");
                populateSportsFromEvents(allEvents, apiSports);
                sportsInitialized = true;
            }
        } else if (sportsList.isEmpty() || !sportsInitialized) {
            Log.d("EventListFragment", "Sports list is empty or not initialized, fetching fresh data");
            if (RetrofitClient.getInstance() != null) {
                fetchEvents();
            } else {
                initBaseUrl();
            }
        }

        // Ensure sportFilterAdapter is synced with current filter
        if (sportsInitialized && !sportsList.isEmpty() && sportFilterAdapter != null) {
            syncSportFilterUi();
        }

        // Apply filters to events
        if (!sportsList.isEmpty() && filterChipGroup != null) {
            try {
                int chipId = filterChipGroup.getCheckedChipId();
                applyFilters(chipId, currentSportFilter);
                updateBadgeCounts();
            } catch (ParseException e) {
                Log.e("EventListFragment", "Error applying filters: " + e.getMessage());
            }
        }

        // Handle scroll position for RecyclerView
        if (eventsRecyclerView != null && eventsRecyclerView.getAdapter() != null) {
            boolean isTV = isTvDevice();

            if (isTV) {
                // TV-specific logic to restore focus position
                int focusPosition = prefs.getInt("last_focused_position", RecyclerView.NO_POSITION);
                int itemCount = eventsRecyclerView.getAdapter().getItemCount();

                // Check if the saved position is valid
                if (focusPosition != RecyclerView.NO_POSITION && focusPosition < itemCount) {
                    // Restore focus to the saved position
                    eventsRecyclerView.scrollToPosition(focusPosition);
                    // Posted so the focus request runs after the layout that scrollToPosition
                    // schedules.
                    eventsRecyclerView.post(new FocusScrollTask(this, focusPosition));
                } else {
                    Log.w("EventListFragment", "TV: Saved position not valid, focusing on RecyclerView");
                    eventsRecyclerView.requestFocus();
                }
            } else {
                // Mobile-specific logic to restore scroll position
                int lastClickedPosition = prefs.getInt("LAST_CLICKED_POSITION", 0);
                int lastScrollOffset = prefs.getInt("LAST_SCROLL_OFFSET", 0);

                // Scroll to the saved position
                if (eventsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) eventsRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(lastClickedPosition, lastScrollOffset);
                    Log.d("EventListFragment", "Mobile: Scrolled to clicked position: " + lastClickedPosition + " with offset: " + lastScrollOffset);
                } else if (eventsRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) eventsRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(lastClickedPosition, lastScrollOffset);
                    Log.d("EventListFragment", "Mobile: Scrolled to clicked position: " + lastClickedPosition + " with offset: " + lastScrollOffset);
                } else {
                    // Fallback to default behavior
                    eventsRecyclerView.scrollToPosition(lastClickedPosition);
                    Log.d("EventListFragment", "Mobile: Scrolled to position: " + lastClickedPosition);
                }
            }
        } else {
            Log.e("EventListFragment", "RecyclerView or its adapter is null, cannot restore position.");
        }

        // Run a final check after a short delay
        new Handler().postDelayed(new RestoreScrollTask(this), 300);
    }

    public final boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) requireContext().getSystemService(Context.UI_MODE_SERVICE);
        // Only a device in television UI mode counts as TV. Every other mode uses the mobile
        // layout and scroll-saving path.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    // Rebuild the sports filter list with event counts
    public final void populateSportsFromEvents(List<Event> events, List<Sport> sports) {
        // Create a map to hold counts and metadata
        HashMap<String, Sport> sportCounts = new HashMap<>();

        Log.d("EventListFragment", "Populating sports from " + events.size() +
                " events and " + sports.size() + " API sports");


        // Create the special cases for "All" and "Others"
        Sport allSport = new Sport("All", "", 0);
        Sport otherSport = new Sport("Others", "", 0);

        // Only count actual sports events, not special ones
        for (Event event : allEvents) {
            // Only types 0 and 1 are counted. Every counted event adds to "All" once, and to
            // either one known sport or "Others".
            if (event.getType() == Event.TYPE_VS || event.getType() == Event.TYPE_SINGLE) {
                String sportName = extractSportName(event.getDetails());

                // Check if this sport is in our list from API
                boolean isKnownSport = false;
                for (Sport apiSport : sports) {
                    // Names must match exactly, including case and surrounding text after
                    // trimming. Anything else falls into "Others".
                    if (apiSport.getName().equals(sportName)) {
                        isKnownSport = true;
                        Sport sport = sportCounts.get(sportName);
                        if (sport == null) {
                            // Find this sport in the API list to get metadata
                            for (Sport s : sports) {
                                if (s.getName().equals(sportName)) {
                                    // Icon URL comes from the API entry, and the count starts at 1
                                    // for this first event.
                                    sportCounts.put(sportName, new Sport(sportName, s.getIconUrl(), 1));
                                    break;
                                }
                            }
                        } else {
                            sport.setEventCount(sport.getEventCount() + 1);
                        }
                        break;
                    }
                }

                // If not a known sport, put in "Others"
                if (!isKnownSport) {
                    otherSport.setEventCount(otherSport.getEventCount() + 1);
                    Log.d("EventListFragment", "Adding event to Other category: " + sportName);
                }

                // Count for "All" is always incremented
                allSport.setEventCount(allSport.getEventCount() + 1);
            }
        }

// Debug the count map
        for (Map.Entry<String, Sport> entry : sportCounts.entrySet()) {
            Log.d("EventListFragment", "Sport filter count: " + entry.getKey() + " = " + entry.getValue().getEventCount());
        }

        // Clear the existing list
        sportsList.clear();

        // IMPORTANT: Ensure the 'All' sport is first
        sportsList.add(allSport);  // Add ALL first, before we add other sports



        // 2. Now add other sports from API that have events with non-zero counts
        for (app.blaze.sportzfy.models.Sport sport : sports) {
            // Get sport with counts
            Sport sportWithCounts = sportCounts.get(sport.getName());

            // Only add sports that have events
            if (sportWithCounts != null && sportWithCounts.getEventCount() > 0) {
                sportsList.add(sportWithCounts);
                Log.d("EventListFragment", "Adding sport with events: " + sport.getName() +
                        " (count: " + sportWithCounts.getEventCount() + ")");
            } else {
                Log.d("EventListFragment", "Hiding sport with zero count: " + sport.getName());
            }
        }

        // 3. Finally add "Other" category ONLY if it has events
        if (otherSport.getEventCount() > 0) {
            sportsList.add(otherSport);
        }

        // After rebuilding the sports list, ensure the current sport is selected
        boolean currentSportExists = false;
        for (app.blaze.sportzfy.models.Sport sport : sportsList) {
            if (sport.getName().equals(currentSportFilter)) {
                currentSportExists = true;
                break;
            }
        }

        // If current sport doesn't exist in the updated list, select "All" and apply filter
        if (!currentSportExists) {
            Log.d("EventListFragment", "Currently selected sport " + currentSportFilter +
                    " is not in the list. Switching to All.");
            currentSportFilter = "All";

            // Apply the filter change
            try {
                applyFilters(filterChipGroup.getCheckedChipId(), currentSportFilter);
            } catch (ParseException e) {
                Log.e("EventListFragment", "Error applying filters: " + e.getMessage());
            }
        }

        // Ensure sportsRecyclerView is visible
        if (sportsRecyclerView != null) {
            sportsRecyclerView.setVisibility(View.VISIBLE);
            Log.d("EventListFragment", "Setting recyclerViewSports to VISIBLE in populateSportsFromEvents");
        } else {
            Log.e("EventListFragment", "recyclerViewSports is null in populateSportsFromEvents");
        }

        // Notify adapter of data changes
        if (sportFilterAdapter != null) {
            sportFilterAdapter.notifyDataSetChanged();
            Log.d("EventListFragment", "Notified sportFilterAdapter in populateSportsFromEvents");
        } else {
            Log.e("EventListFragment", "sportFilterAdapter is null in populateSportsFromEvents");
        }

        // Always save to ViewModel
        eventViewModel.setSportsList(new ArrayList<>(sportsList));
        Log.d("EventListFragment", "Saved " + sportsList.size() + " sports to ViewModel in populateSportsFromEvents");

        // Update the badge counts based on current selection
        try {
            updateBadgeCounts();
        } catch (ParseException e) {
            Log.e("EventListFragment", "Error updating badges: " + e.getMessage());
        }
    }

    // Extract sport name from event details
    public static String extractSportName(String details) {
        if (details == null || details.isEmpty()) {
            return "Others";
        }

        // Split by || and get the first part (which contains sport name)
        String[] parts = details.split("\\|\\|");
        if (parts.length > 0 && !parts[0].trim().isEmpty()) {
            return parts[0].trim();
        }

        // Default category for unknown events
        return "Others";
    }

    /**
     * Rebuilds the visible list from allEvents, filtering by sport and then by the checked time
     * chip. Items of type 2 or 3 are always kept, and any other non-0/1 type is always dropped. An
     * unknown chipId, such as -1 when no chip is checked, keeps only the type 2 and 3 items.
     */
    public final void applyFilters(int chipId, final String sportName) throws ParseException {
        ArrayList results = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        Log.d("EventListFragment", "Applying filters: Sport=" + sportName + ", ChipId=" + chipId);

        for (Event event : allEvents) {
            // Skip separators and non-event items
            if (event.getType() != Event.TYPE_VS && event.getType() != Event.TYPE_SINGLE) {
                // Handle special items
                if (event.getType() == Event.TYPE_AD || event.getType() == Event.TYPE_WEB_AD) {
                    // Always show special items regardless of filter
                    results.add(event);
                }
                continue;
            }

            // Filter by sport name first
            String eventSport = extractSportName(event.getDetails());
            boolean matchesSport;

            if (sportName.equals("All")) {
                matchesSport = true;
            } else if (sportName.equals("Others")) {
                // For "Others" category, include events that don't match any known sport
                matchesSport = true;
                for (app.blaze.sportzfy.models.Sport sport : sportsList) {
                    // Don't check against the "All" and "Others" special categories
                    if (!sport.getName().equals("All") && !sport.getName().equals("Others")) {
                        if (sport.getName().equals(eventSport)) {
                            // Found a match with a real sport
                            if (!eventSport.equals("Others")) {
                                matchesSport = false;
                            }
                            break;
                        }
                    }
                }
            } else {
                matchesSport = eventSport.equals(sportName);
            }

            if (!matchesSport) continue;

            // Then filter by time criteria
            long eventTime = event.getLocalTimestamp();
            // Integer division truncates toward zero, so an event starting in 59 seconds gives 0
            // and one that started 90 seconds ago gives -1. The Live test (<= 5) therefore also
            // matches every past event, and the Soon test (<= 120) matches Live and past events
            // too.
            long minutesDiff = (eventTime - currentTime) / (60 * 1000);
            // 36 * 60 * 60 * 1000 = 129,600,000 ms, which is 36 hours. The product stays below the
            // int limit of about 2.1 billion, so it does not overflow before it is widened to
            // long.
            long thirtySixHoursLater = currentTime + (36 * 60 * 60 * 1000);

            // Apply time-based filter
            if (chipId == R.id.chipAll) {
                results.add(event);
            } else if (chipId == R.id.chipLive && minutesDiff <= 5) {
                results.add(event);
            } else if (chipId == R.id.chipSoon && minutesDiff <= 120) {
                results.add(event);
            } else if (chipId == R.id.chipUpcoming && eventTime <= thirtySixHoursLater && eventTime > currentTime && minutesDiff > 5) {
                results.add(event);
            }
        }

        Log.d("FilterDebug", "Applied filters: Sport - " + sportName +
                ", Event Code - " + chipId +
                ", Events Found - " + results.size());

        if (!hideListWhenEmpty) {
            eventsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (results.isEmpty()) {
            eventsRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            eventsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // The adapter is replaced, not updated. Later reads of eventsRecyclerView.getAdapter(),
        // such as the focus position saved in onStop, see this filtered adapter, while allEvents
        // keeps the full set.
        eventAdapter = new EventAdapter(results, getContext());
        eventsRecyclerView.setAdapter(eventAdapter);
    }

    /**
     * Sync the sport filter adapter's state with the current sport filter.
     * Call this whenever you need to ensure the UI reflects the latest state.
     */
    public final void syncSportFilterUi() {
        if (sportFilterAdapter == null || sportsList == null || sportsList.isEmpty()) {
            Log.d("EventListFragment", "Cannot sync sport filter: adapter or list is null/empty");
            return;
        }

        Log.d("EventListFragment", "Syncing sport filter UI to match current filter: " + currentSportFilter);

        // Find and select the current sport in the adapter
        boolean found = sportFilterAdapter.selectSport(currentSportFilter);

        if (!found) {
            // Current sport not found in list, default to "All"
            Log.d("EventListFragment", "Current sport not found in list, defaulting to 'All'");
            currentSportFilter = "All";
            sportFilterAdapter.selectSport("All");

            // Make sure filters are updated with the new sport
            try {
                int chipId = filterChipGroup.getCheckedChipId();
                applyFilters(chipId, currentSportFilter);
                updateBadgeCounts();
            } catch (ParseException e) {
                Log.e("EventListFragment", "Error applying filters: " + e.getMessage());
            }
        }

        // Scroll to the selected position if available
        final int selectedPos = sportFilterAdapter.getSelectedPosition();
        // A negative value means nothing is selected, so there is nothing to scroll to.
        if (selectedPos >= 0 && sportsRecyclerView != null) {
            sportsRecyclerView.smoothScrollToPosition(selectedPos);
            // Also ensure the RecyclerView is visible
            sportsRecyclerView.setVisibility(View.VISIBLE);
            sportsScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Badge counts overlap: a past event counts in All, Live and Soon at once. Unlike
     * applyFilters, type 2 and 3 items are not counted.
     */
    public final void updateBadgeCounts() throws ParseException {
        long currentTime = System.currentTimeMillis();
        int sportFilteredSoon = 0, sportFilteredUpcoming = 0, sportFilteredAll = 0, sportFilteredLive = 0;

        Log.d("EventListFragment", "Updating badge counts for sport filter: " + currentSportFilter);

        // First, filter by sport if needed
        for (Event event : allEvents) {
            // Always count actual events, not separators or special items
            if (event.getType() != Event.TYPE_VS && event.getType() != Event.TYPE_SINGLE) continue;

            String eventSport = extractSportName(event.getDetails());
            boolean matchesSport;

            if (currentSportFilter.equals("All")) {
                matchesSport = true;
            } else if (currentSportFilter.equals("Others")) {
                // For "Others", include events that don't match any known sport
                matchesSport = true;
                for (app.blaze.sportzfy.models.Sport sport : sportsList) {
                    // Don't check against the "All" and "Others" special categories
                    if (!sport.getName().equals("All") && !sport.getName().equals("Others")) {
                        if (sport.getName().equals(eventSport)) {
                            // Found a match with a real sport
                            if (!eventSport.equals("Others")) {
                                matchesSport = false;
                            }
                            break;
                        }
                    }
                }
            } else {
                matchesSport = eventSport.equals(currentSportFilter);
            }

            if (!matchesSport) continue;

            // Count matching events for the badge counts
            sportFilteredAll++;
            long eventTime = event.getLocalTimestamp();
            long minutesDiff = (eventTime - currentTime) / (60 * 1000);
            long thirtySixHoursLater = currentTime + (36 * 60 * 60 * 1000);

            if (minutesDiff <= 5) sportFilteredLive++;
            if (minutesDiff <= 120) sportFilteredSoon++;
            if (eventTime <= thirtySixHoursLater && eventTime > currentTime && minutesDiff > 5)
                sportFilteredUpcoming++;
        }

        Log.d("EventListFragment", "Updated counts - Sport: " + currentSportFilter +
                ", All: " + sportFilteredAll +
                ", Live: " + sportFilteredLive +
                ", Soon: " + sportFilteredSoon +
                ", Upcoming: " + sportFilteredUpcoming);

        // Update UI with sport-specific counts
        recentChip.setText("Recent (" + sportFilteredSoon + ")");
        upcomingChip.setText("Upcoming (" + sportFilteredUpcoming + ")");
        allChip.setText("All (" + sportFilteredAll + ")");
        liveChip.setText("Live (" + sportFilteredLive + ")");
    }
}
