/*
 * One observer class serves four LiveData values of the events screen, and the field code chooses
 * the branch. The base URL branch reconfigures the shared RetrofitClient and attaches the events
 * observer only once, so a base URL must arrive before any events can be shown.
 */
package io.nn.lpop;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.models.Event;
import app.blaze.sportzfy.models.Sport;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Observes the events screen's view model: 2 the base URL (sets up the client, then fetches the
 * events), 1 the events, 3 the notice URL, 0 the notice visibility.
 */
public class EventObserver implements Observer<Object> {
    private final EventListFragment fragment;
    /**
     * Any value other than 1, 2 or 3 takes the visibility branch.
     */
    private final int field;

    public EventObserver(EventListFragment fragment, int field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onChanged(Object value) {
        if (field == 2) {
            // The client is rebuilt only when the URL differs from the current one.
            RetrofitClient.init((String) value);
            LiveData<List<Event>> events = fragment.eventViewModel.getLiveEvents();
            // Prevents a second events observer from being added each time the base URL changes.
            if (!events.hasObservers()) {
                events.observe(fragment.getViewLifecycleOwner(), new EventObserver(fragment, 1));
            }
            fragment.fetchEvents();
        } else if (field == 1) {
            // Cleared and refilled in place, so other holders of this list see the new events.
            fragment.allEvents.clear();
            fragment.allEvents.addAll((List<Event>) value);
            List<Sport> sports = fragment.eventViewModel.getApiSports().getValue();
            // The sports from the config may still be null, in which case an empty list is passed.
            fragment.populateSportsFromEvents(fragment.allEvents, sports == null ? new ArrayList<>() : sports);
            try {
                fragment.applyFilters(fragment.filterChipGroup.getCheckedChipId(), fragment.currentSportFilter);
            } catch (ParseException e) {
                Log.e("EventObserver", "Error applying filters: " + e.getMessage());
            }
            fragment.syncSportFilterUi();
            // The spinner stops only after the filters and the sport row are updated.
            fragment.swipeRefresh.setRefreshing(false);
        } else if (field == 3) {
            fragment.noticeUrl = (String) value;
        } else {
            // Only Boolean true shows the card; null and false hide it.
            fragment.noticeCard.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        }
    }
}
