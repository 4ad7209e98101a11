/*
 * Retrofit callback for the events call, delivered on the main thread by the client's callback
 * executor.
 */
package io.nn.lpop;

import android.util.Log;

import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.models.Event;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the fetched events into the view model; a failure stops the spinner and leaves the list.
 */
public class EventsCallback implements Callback<List<Event>> {
    private final EventListFragment fragment;

    public EventsCallback(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Event>> call, Response<List<Event>> response) {
        if (response.isSuccessful() && response.body() != null) {
            // Cleared only on success, so after a failed pull-to-refresh it stays true for the
            // next fetch.
            fragment.needsRefresh = false;
            // The spinner is not stopped here; EventObserver stops it after the list is rebuilt.
            fragment.eventViewModel.setLiveEvents(response.body());
        } else {
            // An HTTP error or a null body is logged with its status code and handled like a
            // failure.
            Log.e("EventsCallback", "Events not fetched: HTTP " + response.code());
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<List<Event>> call, Throwable t) {
        Log.e("EventsCallback", "Events not fetched: " + t);
        fragment.swipeRefresh.setRefreshing(false);
    }
}
