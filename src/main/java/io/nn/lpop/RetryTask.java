/*
 * Runnable that reposts itself on the fragment's handler every time it runs, until it is removed
 * from that handler.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.EventListFragment;

/**
 * Every 30 s, while no events are shown and none are loading, loads them again.
 */
public class RetryTask implements Runnable {
    private final EventListFragment fragment;

    public RetryTask(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isRefreshing serves as the in-flight check, so a fetch that is already running is not
        // started twice.
        if (fragment.allEvents.isEmpty() && !fragment.swipeRefresh.isRefreshing()) {
            fragment.needsRefresh = true;
            fragment.fetchEvents();
        }
        fragment.handler.postDelayed(this, 30000);
    }
}
