/*
 * Two-branch observer of the highlights view model that works like EventObserver. The base URL
 * prepares RetrofitClient, hooks the list observer once and then calls refreshData. The list
 * branch replaces the fragment's items in place and ends the spinner.
 */
package io.nn.lpop;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.blaze.sportzfy.fragments.HlsListFragment;
import app.blaze.sportzfy.models.Hls;

import java.util.List;

/**
 * Observes the highlights' view model: 0 the base URL (sets up the client, then fetches), 1 the
 * highlights (the list, or the empty view when there are none).
 */
public class HlsObserver implements Observer<Object> {
    private final int field;
    private final HlsListFragment fragment;

    public HlsObserver(int field, HlsListFragment fragment) {
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        if (field == 0) {
            RetrofitClient.init((String) value);
            LiveData<List<Hls>> highlights = fragment.viewModel.getHlsEvents();
            // Prevents a second list observer from being added each time the base URL is set
            // again.
            if (!highlights.hasObservers()) {
                highlights.observe(fragment.getViewLifecycleOwner(), new HlsObserver(1, fragment));
            }
            fragment.refreshData();
        } else {
            // Any field other than 0 is treated as the list.
            fragment.items.clear();
            fragment.items.addAll((List<Hls>) value);
            fragment.adapter.notifyDataSetChanged();
            // The empty view shows only when the received list was empty.
            fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
