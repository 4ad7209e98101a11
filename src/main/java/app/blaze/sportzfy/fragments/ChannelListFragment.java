/*
 * Lists the channels of one category in a three-column grid, taking the category name from the
 * fragment arguments and passing it to both the pull-to-refresh listener and the initial load. The
 * adapter gets the fragment's list and a reference to the host activity. On pause, the adapter's
 * focused index is saved under a key of its own. On resume, that index is restored with a posted
 * focus task, provided it still falls inside the list.
 */
package app.blaze.sportzfy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.R;

import io.nn.lpop.ChannelAdapter;
import io.nn.lpop.ChannelFocusTask;
import io.nn.lpop.ChannelLoaderCallback;
import io.nn.lpop.ChannelRefreshListener;
import io.nn.lpop.DataLoader;
import io.nn.lpop.HostActivity;

import java.util.ArrayList;

import retrofit2.Call;

public class ChannelListFragment extends Fragment {
    /**
     * The adapter is handed this same reference, so it sees every change made to this list.
     */
    public ArrayList items;
    public ChannelAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Call call;
    /**
     * The default preferences, assigned in onCreateView; onPause and onResume depend on it being
     * set.
     */
    public SharedPreferences prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_list, container, false);

        Context context = requireContext();
        DataLoader loader = new DataLoader(context);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns, so counting from 0, position 7 falls in row 2, column 1.
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        this.items = new ArrayList();
        // The cast assumes the host is a HostActivity; any other host throws ClassCastException
        // here.
        HostActivity activity = (HostActivity) getActivity();
        this.adapter = new ChannelAdapter();
        // -1 means no channel holds focus; onPause skips saving in that case.
        this.adapter.focusedPosition = -1;
        this.adapter.items = this.items;
        this.adapter.activity = activity;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.scrollToPosition(0); // Scroll to the top of the list
        // Stays empty when there are no arguments; if arguments exist but lack the key,
        // Bundle.getString returns null instead.
        String categoryName = "";
        if (this.getArguments() != null) {
            categoryName = this.getArguments().getString("categoryName");
        }


        // The refresh listener and the first load are both built with the same category name.
        this.swipeRefreshLayout.setOnRefreshListener(new ChannelRefreshListener(this, categoryName));
        loader.load(new ChannelLoaderCallback(this, categoryName));

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("ChannelListFragment", "Fragment destroyed.");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("ChannelListFragment", "Fragment paused.");

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // The cast holds because onCreateView installs a ChannelAdapter.
            int focusedPosition = ((ChannelAdapter) recyclerView.getAdapter()).focusedPosition;
            if (focusedPosition != -1) {
                // This key differs from the one used for categories, so each list keeps its own
                // remembered cell; apply saves without blocking.
                prefs.edit().putInt("last_focused_position_channel", focusedPosition).apply();
                Log.d("ChannelListFragment", "Saved focus position: " + focusedPosition);
            } else {
                Log.w("ChannelListFragment", "No valid focus position to save");
            }
        } else {
            Log.e("ChannelListFragment", "RecyclerView or its adapter is null, cannot save focus position");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("ChannelListFragment", "Fragment resumed.");

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // The -1 default means nothing was saved. A saved 12 against a 10-item list, or any
            // value while the list is empty, falls back to focusing the RecyclerView.
            int savedPosition = prefs.getInt("last_focused_position_channel", -1);
            int itemCount = recyclerView.getAdapter().getItemCount();
            if (savedPosition != -1 && savedPosition < itemCount) {
                // Posted so the task runs after the pending layout, when the channel views can be
                // attached.
                recyclerView.post(new ChannelFocusTask(this, savedPosition));
            } else {
                Log.w("ChannelListFragment", "Saved position not valid, focusing on RecyclerView");
                recyclerView.requestFocus();
            }
        } else {
            Log.e("ChannelListFragment", "RecyclerView or its adapter is null, cannot restore focus.");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("ChannelListFragment", "Fragment view destroyed.");
    }
}
