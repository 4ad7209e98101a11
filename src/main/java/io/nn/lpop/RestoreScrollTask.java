/*
 * Runnable posted to run later, so it first checks that the fragment is still attached before
 * touching its views.
 */
package io.nn.lpop;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.blaze.sportzfy.fragments.EventListFragment;

/**
 * On a phone, scrolls the events list back to the position saved in onStop once more, after the
 * list has been rebuilt.
 */
public class RestoreScrollTask implements Runnable {
    private final EventListFragment fragment;

    public RestoreScrollTask(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // TV devices are skipped.
        if (!fragment.isAdded() || fragment.isTvDevice()) {
            return;
        }
        ((LinearLayoutManager) fragment.eventsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(
                fragment.prefs.getInt("LAST_CLICKED_POSITION", 0), fragment.prefs.getInt("LAST_SCROLL_OFFSET", 0));
    }
}
