/*
 * Pull-to-refresh handler that starts a fresh DataLoader download and routes the result to a
 * ChannelLoaderCallback for the same fragment and category.
 */
package io.nn.lpop;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.fragments.ChannelListFragment;

/**
 * Pull-to-refresh of the channel list: loads the same category again.
 */
public class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChannelListFragment fragment;
    private final String categoryName;

    public ChannelRefreshListener(ChannelListFragment fragment, String categoryName) {
        this.fragment = fragment;
        this.categoryName = categoryName;
    }

    @Override
    public void onRefresh() {
        // requireContext throws if the fragment is detached. The callback, not this method, stops
        // the spinner.
        new DataLoader(fragment.requireContext()).load(new ChannelLoaderCallback(fragment, categoryName));
    }
}
