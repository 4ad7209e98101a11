/*
 * Target-coded refresh listener. Any code other than 0 is taken as the highlights screen and casts
 * the fragment.
 */
package io.nn.lpop;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.blaze.sportzfy.fragments.HlsListFragment;

/**
 * Pull-to-refresh: 0 loads the categories again, 25 fetches the highlights again (their base URL
 * first, when there is no client yet).
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final int target;
    private final Fragment fragment;

    public RefreshListener(int target, Fragment fragment) {
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (target == 0) {
            // A new DataLoader for each pull; the categories branch of LoaderCallback stops the
            // spinner.
            new DataLoader(fragment.requireContext()).load(new LoaderCallback(9, fragment));
            return;
        }
        HlsListFragment highlights = (HlsListFragment) fragment;
        // With no client yet, the data document is loaded for its base URL, and HlsObserver then
        // builds the client and fetches.
        if (RetrofitClient.getInstance() == null) {
            highlights.loader.load(new LoaderCallback(20, highlights));
        } else {
            highlights.refreshData();
        }
    }
}
