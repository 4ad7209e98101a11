/*
 * One listener object wires three controls of the events screen to the fragment's filter state.
 * Both the sport name and the checked chip id feed applyFilters.
 */
package io.nn.lpop;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.models.Sport;

import com.google.android.material.chip.ChipGroup;

import java.text.ParseException;

/**
 * The events screen's sport click, pull-to-refresh and time chip change.
 */
public class FilterListener implements SportFilterAdapter.OnSportClickListener,
        SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener {
    private final EventListFragment fragment;

    public FilterListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSportClick(Sport sport) {
        // Stored first, so later chip changes and event updates keep this sport.
        fragment.currentSportFilter = sport.getName();
        try {
            fragment.applyFilters(fragment.filterChipGroup.getCheckedChipId(), fragment.currentSportFilter);
            // Badge counts are updated only when filtering did not throw.
            fragment.updateBadgeCounts();
        } catch (ParseException e) {
            Log.e("FilterListener", "Error applying filters: " + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        // Marks a reload the user asked for; EventsCallback clears it on success.
        fragment.needsRefresh = true;
        fragment.fetchEvents();
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        try {
            // Uses the newly checked id passed in. A ParseException is logged and the list is left
            // as it was.
            fragment.applyFilters(checkedId, fragment.currentSportFilter);
        } catch (ParseException e) {
            Log.e("FilterListener", "Error applying filters: " + e.getMessage());
        }
    }
}
