/*
 * Shows categories in a two-column grid whose adapter shares this fragment's own list, starts a
 * load through a loader handed this fragment, and remembers which cell had focus across pause and
 * resume. onCreateView builds the view, adapter and listeners. onPause writes the adapter's
 * focusedPosition to the default SharedPreferences under one key. onResume reads that key back and
 * posts a focus task if the saved index still fits the list. prefs is assigned in onCreateView,
 * which the lifecycle runs before onPause or onResume read it.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.nn.lpop.CategoryAdapter;
import io.nn.lpop.CategoryFocusTask;
import io.nn.lpop.DataLoader;
import io.nn.lpop.LoaderCallback;
import io.nn.lpop.RefreshListener;

import java.util.ArrayList;

import retrofit2.Call;

public class CategoriesFragment extends Fragment {
    /**
     * The adapter is given this same list instance in onCreateView, so anything added here is what
     * the adapter shows; it is a raw type, so element types are not checked here.
     */
    public ArrayList items;
    public CategoryAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public Call call;
    /**
     * The app's default preferences, assigned in onCreateView; the focus index saved under this
     * key outlives this fragment instance.
     */
    public SharedPreferences prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        Context context = requireContext();
        DataLoader loader = new DataLoader(context);

        // Initialize SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Initialize SwipeRefreshLayout and RecyclerView
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, so counting from 0, position 5 lands in row 2, column 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // Initialize ArrayList and adapter
        this.items = new ArrayList();
        // The request manager is created once per view and passed to the adapter.
        RequestManager requestManager = Glide.with(this.requireActivity());
        this.adapter = new CategoryAdapter();
        // -1 marks that no cell has focus yet; onPause treats -1 as nothing to save.
        this.adapter.focusedPosition = -1;
        this.adapter.items = this.items;
        this.adapter.requestManager = requestManager;
        this.recyclerView.setAdapter(this.adapter);

        // Pull-to-refresh is handled by a listener built with code 0 and this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(0, this));

        // Loading begins on every view creation; the loader receives a callback object built with
        // code 9 and this fragment.
        loader.load(new LoaderCallback(9, this));

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("CategoriesFragment", "Fragment destroyed.");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("CategoriesFragment", "Fragment paused.");

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // The cast holds because onCreateView installs a CategoryAdapter; the adapter keeps
            // the focused index itself.
            int focusedPosition = ((CategoryAdapter) recyclerView.getAdapter()).focusedPosition;
            if (focusedPosition != -1) {
                // apply writes in the background, so pausing does not wait on storage.
                prefs.edit().putInt("categories_last_focused_position", focusedPosition).apply();
                Log.d("CategoriesFragment", "Saved focus position: " + focusedPosition);
            } else {
                Log.w("CategoriesFragment", "No valid focus position to save");
            }
        } else {
            Log.e("CategoriesFragment", "RecyclerView or its adapter is null, cannot save focus position");
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("CategoriesFragment", "Fragment resumed.");

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // The -1 default means nothing was saved. A saved 7 against 5 items fails the range
            // check, as does any saved value while the list is still empty, and focus falls back
            // to the RecyclerView itself.
            int savedPosition = prefs.getInt("categories_last_focused_position", -1);
            int itemCount = recyclerView.getAdapter().getItemCount();
            if (savedPosition != -1 && savedPosition < itemCount) {
                // Posting delays the focus task until after the pending layout pass, when the
                // cell's view can exist.
                recyclerView.post(new CategoryFocusTask(this, savedPosition));
            } else {
                Log.w("CategoriesFragment", "Saved position not valid, focusing on RecyclerView");
                recyclerView.requestFocus();
            }
        } else {
            Log.e("CategoriesFragment", "RecyclerView or its adapter is null, cannot restore focus.");
        }
    }

}
