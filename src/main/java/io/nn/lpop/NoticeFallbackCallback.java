/*
 * Subclass that adds spinner handling to BaseUrlCallback for the remote fetch.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.EventListFragment;

import org.json.JSONObject;

/**
 * Puts the remote config into the view model. When it can't be had, the cached one stays and the
 * spinner stops.
 */
public class NoticeFallbackCallback extends BaseUrlCallback {

    public NoticeFallbackCallback(EventListFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLoaded(JSONObject config) {
        if (config == null) {
            // Only a failure stops the spinner here; on success, the base URL starts a fetch whose
            // callbacks stop it.
            fragment.swipeRefresh.setRefreshing(false);
        }
        // Still called for null, where the parent returns without changes.
        super.onLoaded(config);
    }
}
