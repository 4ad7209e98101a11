/*
 * Retrofit callback for the highlights call, delivered on the main thread by the client's callback
 * executor.
 */
package io.nn.lpop;

import android.util.Log;
import android.view.View;

import app.blaze.sportzfy.fragments.HlsListFragment;
import app.blaze.sportzfy.models.Hls;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the fetched highlights into the view model; a failure stops the spinner and leaves the list.
 */
public class ResponseCallback implements Callback<List<Hls>> {
    private final HlsListFragment fragment;

    public ResponseCallback(HlsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Hls>> call, Response<List<Hls>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Set only on success.
            fragment.firstLoad = false;
            // HlsObserver handles the spinner and the empty view when this list arrives.
            fragment.viewModel.setHlsEvent(response.body());
        } else {
            // An HTTP error or a null body takes the same failure path and is logged as, for
            // example, HTTP 404.
            onFailure(call, new Exception("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<List<Hls>> call, Throwable t) {
        Log.e("ResponseCallback", "Highlights not fetched: " + t);
        fragment.swipeRefreshLayout.setRefreshing(false);
        // Keeps the previous items, so the empty view shows only if none were loaded before.
        fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
