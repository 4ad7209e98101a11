/*
 * One callback class for two screens: target chooses the branch and the cast of the fragment, so a
 * mismatched code and fragment throws ClassCastException. For the highlights, the document
 * supplies only the base URL, and setting it drives HlsObserver to fetch the list.
 */
package io.nn.lpop;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.blaze.sportzfy.fragments.CategoriesFragment;
import app.blaze.sportzfy.fragments.HlsListFragment;
import app.blaze.sportzfy.models.Sport;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the data document: 9 the categories grid (each with the count of its channels), 20 the
 * highlights' base URL.
 */
public class LoaderCallback implements DataLoader.Callback {
    private final int target;
    private final Fragment fragment;

    public LoaderCallback(int target, Fragment fragment) {
        this.target = target;
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(JSONObject data) {
        if (target == 9) {
            CategoriesFragment categories = (CategoriesFragment) fragment;
            if (data != null) {
                JSONArray list = data.optJSONArray("categories");
                JSONArray channels = data.optJSONArray("channels");
                // Cleared only when a document was received, so a failed load keeps the grid as it
                // was.
                categories.items.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject category = list.optJSONObject(i);
                    String name = category.optString("name");
                    int count = 0;
                    // Every channel is scanned for each category, so 3 categories and 40 channels
                    // make 120 parent comparisons.
                    for (int j = 0; j < channels.length(); j++) {
                        if (channels.optJSONObject(j).optString("parent").equals(name)) {
                            count++;
                        }
                    }
                    categories.items.add(new Sport(name, category.optString("iconUrl"), count));
                }
                categories.adapter.notifyDataSetChanged();
            }
            // The spinner stops whether or not a document came.
            categories.swipeRefreshLayout.setRefreshing(false);
        } else {
            HlsListFragment highlights = (HlsListFragment) fragment;
            if (data != null) {
                // The spinner is left running for the fetch that this base URL starts.
                highlights.viewModel.setBaseUrl(data.optString("baseUrl"));
            } else {
                // Without a document there is no fetch, so the spinner ends here and the empty
                // view reflects the items already shown.
                highlights.swipeRefreshLayout.setRefreshing(false);
                highlights.emptyView.setVisibility(highlights.items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
