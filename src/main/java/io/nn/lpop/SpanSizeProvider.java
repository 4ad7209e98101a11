/*
 * Span lookup that asks the event adapter for each item's type, for a GridLayoutManager on the
 * events list.
 */
package io.nn.lpop;

import androidx.recyclerview.widget.GridLayoutManager;

import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.models.Event;

/**
 * In the TV grid an ad item takes a whole row, an event one cell.
 */
public class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    private final EventListFragment fragment;

    public SpanSizeProvider(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int type = fragment.eventAdapter.getItemViewType(position);
        if (type == Event.TYPE_AD || type == Event.TYPE_WEB_AD) {
            // Returns the full span count, for example 3 in a three-column grid, so the ad fills
            // its row; the cast requires a GridLayoutManager.
            return ((GridLayoutManager) fragment.eventsRecyclerView.getLayoutManager()).getSpanCount();
        }
        return 1;
    }
}
