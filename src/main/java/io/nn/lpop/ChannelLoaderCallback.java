/*
 * Filters the channels array of a loaded document by parent name and rebuilds the fragment's item
 * list from ServerFactory objects. It runs on the main thread through DataLoader.deliver, then
 * always stops the fragment's refresh spinner.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.ChannelListFragment;
import app.blaze.sportzfy.models.ServerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the data document and shows the channels whose parent is the category named.
 */
public class ChannelLoaderCallback implements DataLoader.Callback {
    private final ChannelListFragment fragment;
    private final String categoryName;

    public ChannelLoaderCallback(ChannelListFragment fragment, String categoryName) {
        this.fragment = fragment;
        this.categoryName = categoryName;
    }

    @Override
    public void onLoaded(JSONObject data) {
        if (data != null) {
            JSONArray channels = data.optJSONArray("channels");
            // Cleared only when a document arrived, so a failed load keeps the channels already
            // shown.
            fragment.items.clear();
            for (int i = 0; i < channels.length(); i++) {
                JSONObject c = channels.optJSONObject(i);
                // Case-sensitive equals against the category name given to the constructor; other
                // channels are skipped.
                if (c.optString("parent").equals(categoryName)) {
                    fragment.items.add(ServerFactory.createServer(c.optString("id"), c.optString("name"),
                            c.optString("playbackURL"), c.optString("parent"), c.optString("playbackTime"),
                            c.optString("api"), c.optString("apiType"), c.optString("keyURL"),
                            c.optString("audio"), c.optBoolean("forceLow"), c.optString("video")));
                }
            }
            // One full rebind after the loop, rather than one per added channel.
            fragment.adapter.notifyDataSetChanged();
        }
        // Runs for both outcomes, so a null document still ends the pull-to-refresh.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
