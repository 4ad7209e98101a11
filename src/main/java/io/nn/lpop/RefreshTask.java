/*
 * Runnable that reposts itself on the fragment's handler after every run.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.HlsListFragment;

/**
 * The highlights' repeating refresh, every 60 s while the screen is resumed.
 */
public class RefreshTask implements Runnable {
    private final HlsListFragment fragment;

    public RefreshTask(HlsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Before a client exists, the fetch is skipped but the timer keeps running.
        if (RetrofitClient.getInstance() != null) {
            fragment.refreshData();
        }
        // Removing first leaves a single pending copy even when run is also called directly.
        fragment.handler.removeCallbacks(this);
        fragment.handler.postDelayed(this, 60000);
    }
}
