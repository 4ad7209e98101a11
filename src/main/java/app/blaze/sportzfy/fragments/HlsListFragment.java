/*
 * Shows highlights as a three-column grid on a television and as a vertical list elsewhere, with a
 * list shared with the adapter. A fragment-scoped view model supplies a base URL and event data
 * through observers. When no base URL is known yet, the loader starts first. refreshData fetches
 * through Retrofit, gated by the paused and firstLoad flags. A RefreshTask is posted to a handler
 * on creation and again a minute after each resume, and pending posts are removed on pause and on
 * view destruction. Television focus, or scroll position with pixel offset elsewhere, is saved on
 * pause and restored on resume.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.models.HlsViewModel;

import io.nn.lpop.DataLoader;
import io.nn.lpop.HlsAdapter;
import io.nn.lpop.HlsFocusTask;
import io.nn.lpop.HlsObserver;
import io.nn.lpop.HostActivity;
import io.nn.lpop.LoaderCallback;
import io.nn.lpop.RefreshListener;
import io.nn.lpop.RefreshTask;
import io.nn.lpop.ResponseCallback;
import io.nn.lpop.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;

public class HlsListFragment extends Fragment {
    /**
     * The adapter is given this same instance, so changes here are what it displays.
     */
    public ArrayList items;
    public HlsAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public Call call;
    public SharedPreferences prefs;
    /**
     * firstLoad and paused both start true. refreshData fetches from the network while the fragment
     * is resumed or before the first load completes.
     */
    public boolean firstLoad = true;
    /**
     * onResume sets it false and onPause sets it true, so it tracks whether the fragment is in the
     * foreground.
     */
    public boolean paused = true;
    /**
     * Obtained through ViewModelProvider with this fragment as owner, so it outlives a rebuilt
     * view and may already hold a base URL when onCreateView runs again.
     */
    public HlsViewModel viewModel;
    public DataLoader loader;
    /**
     * Created in onCreateView on the main thread, so posted tasks run there.
     */
    public Handler handler;
    public RefreshTask refreshRunnable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_highlight, container, false);
        view.requestFocus(); // Request focus for the root view

        // Initialize SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        loader = new DataLoader(requireContext());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayoutForHLS);
        // The spinner shows from the start, before any data arrives; refreshData later turns it on
        // or off.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView = view.findViewById(R.id.recyclerViewForHLS);
        emptyView = view.findViewById(R.id.emptyViewForHLS);

        // Set up RecyclerView with Grid or Linear layout based on device type
        if (isTelevision()) {
            // Grid layout for Android TV
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            // Linear layout for mobile devices
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        items = new ArrayList();
        HostActivity activity = (HostActivity) getActivity();
        adapter = new HlsAdapter();
        adapter.focusedPosition = -1;
        adapter.items = items;
        adapter.activity = activity;
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(HlsViewModel.class);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(25, this));

        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // added again on each onCreateView.
        viewModel.getBaseUrl().observe(getViewLifecycleOwner(), new HlsObserver(0, this));

        // A base URL already held by the view model lets events be observed at once; otherwise the
        // loader runs first, with a callback built with code 20 and this fragment.
        if (viewModel.getBaseUrl().getValue() == null) {
            loader.load(new LoaderCallback(20, this));
        } else {
            viewModel.getHlsEvents().observe(getViewLifecycleOwner(), new HlsObserver(1, this));
        }

        // Start the refresh task
        handler = new Handler();
        refreshRunnable = new RefreshTask(this);
        // Posted immediately, so the task runs on the next pass of the main loop.
        handler.post(refreshRunnable);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("EventListFragment", "Fragment destroyed.");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (handler != null && refreshRunnable != null) {
            // Repeating the removal here, besides onPause, means no pending post of the task is
            // left to run against a destroyed view.
            handler.removeCallbacks(refreshRunnable); // Pause the refresh cycle
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Read fresh each time. The television branch saves focus; the other branch saves
            // scroll position.
            boolean isTV = isTelevision();

            SharedPreferences.Editor editor = prefs.edit();

            if (isTV) {
                // Handle focus saving for Android TV
                int focusedPosition = ((HlsAdapter) recyclerView.getAdapter()).focusedPosition; // Get the currently focused position
                // -1 means no item holds focus, so the previously saved value stays as it was.
                if (focusedPosition != -1) {
                    editor.putInt("last_focused_position", focusedPosition);
                    Log.d("EventListFragment", "Saved focus position for TV: " + focusedPosition);
                } else {
                    Log.w("EventListFragment", "No valid focus position to save for TV");
                }
            } else {
                // Handle scroll position saving for mobile devices
                int firstVisiblePosition = 0;
                int topOffset = 0;

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition); // Get the view at that position
                    // getTop is negative when the item is partly scrolled off. For example, item 4
                    // with 30 px hidden above saves 4 and -30, and onResume scrolls to position 4
                    // with offset -30 to show the same view.
                    topOffset = (firstVisibleView != null) ? firstVisibleView.getTop() : 0; // Get the top offset of the view

                    // Save the scroll position and offset
                    editor.putInt("HLS_LAST_CLICKED_POSITION", firstVisiblePosition);
                    editor.putInt("HLS_LAST_SCROLL_OFFSET", topOffset);

                    Log.d("EventListFragment", "Saved mobile scroll state: position=" + firstVisiblePosition + ", offset=" + topOffset);
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // Handle scroll position saving for GridLayoutManager if needed
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    View firstVisibleView = gridLayoutManager.findViewByPosition(firstVisiblePosition);
                    topOffset = (firstVisibleView != null) ? firstVisibleView.getTop() : 0;

                    editor.putInt("HLS_LAST_CLICKED_POSITION", firstVisiblePosition);
                    editor.putInt("HLS_LAST_SCROLL_OFFSET", topOffset);

                    Log.d("EventListFragment", "Saved mobile scroll state (grid): position=" + firstVisiblePosition + ", offset=" + topOffset);
                }
            }

            // One apply writes both keys in the background; when nothing was put, it stores
            // nothing new.
            editor.apply(); // Commit changes to SharedPreferences
        } else {
            Log.e("EventListFragment", "RecyclerView or its adapter is null, cannot save position");
        }
        // Stops any pending refresh while the fragment is not in the foreground; onResume queues
        // it again.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable); // Pause the refresh cycle
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (isTelevision()) {
                // For Android TV: Request focus on the saved focused position
                int savedPosition = prefs.getInt("last_focused_position", -1);
                int itemCount = recyclerView.getAdapter().getItemCount();

                // A saved 9 against 6 items, or any value while the list is still empty, fails and
                // focus goes to the list instead. Scrolling first brings the saved row into
                // layout, so the posted focus task can find its view.
                if (savedPosition != -1 && savedPosition < itemCount) {
                    // Scroll to the saved position
                    recyclerView.scrollToPosition(savedPosition);

                    // Request focus on the saved position
                    recyclerView.post(new HlsFocusTask(this, savedPosition));
                } else {
                    Log.w("EventListFragment", "TV: Saved position not valid, focusing on RecyclerView");
                    recyclerView.requestFocus();
                }
            } else {
                int lastScrollPosition = prefs.getInt("HLS_LAST_CLICKED_POSITION", 0); // Default to 0 if not found
                int lastScrollOffset = prefs.getInt("HLS_LAST_SCROLL_OFFSET", 0); // Default to 0 offset

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Passing the saved offset restores a partly hidden first item at the same
                    // pixel shift it had when saved.
                    layoutManager.scrollToPositionWithOffset(lastScrollPosition, lastScrollOffset);
                    Log.d("EventListFragment", "Mobile: Scrolled to clicked position: " + lastScrollPosition + " with offset: " + lastScrollOffset);
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(lastScrollPosition, lastScrollOffset);
                    Log.d("EventListFragment", "Mobile: Scrolled to clicked position: " + lastScrollPosition + " with offset: " + lastScrollOffset);
                } else {
                    // For any other layout manager, only the item position is restored, with no
                    // offset.
                    recyclerView.scrollToPosition(lastScrollPosition);
                    Log.d("EventListFragment", "Mobile: Scrolled to position: " + lastScrollPosition);
                }
            }
        } else {
            Log.e("EventListFragment", "RecyclerView or its adapter is null, cannot restore position.");
        }
        if (handler != null && refreshRunnable != null) {
            // The refresh is queued only after a minute, so returning to the screen does not fetch
            // again at once.
            handler.postDelayed(refreshRunnable, 60000);
        }
    }

    /**
     * Fetches the highlights while resumed or before the first load completes. Otherwise it just
     * hides the spinner.
     */
    public final void refreshData() {
        // For example, paused true with firstLoad false, as after onPause, only clears the
        // spinner; while firstLoad is true, a fetch runs even when paused.
        if (!paused || firstLoad) {
            swipeRefreshLayout.setRefreshing(true);
            // The call is kept in the field and runs asynchronously; its response goes to a
            // callback built with this fragment.
            call = RetrofitClient.getService().getHighlights();
            call.enqueue(new ResponseCallback(this));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    public final boolean isTelevision() {
        // Reads the current mode on every call; requireContext throws IllegalStateException if the
        // fragment is not attached.
        UiModeManager uiModeManager = (UiModeManager) requireContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
