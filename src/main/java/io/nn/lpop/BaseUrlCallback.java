/*
 * Copies a config JSON object into the events view model through its setters, in a fixed order
 * that ends with the base URL. The fragment's view model is the only state it touches.
 * NoticeFallbackCallback reuses this work through super.onLoaded.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.models.EventViewModel;
import app.blaze.sportzfy.models.Sport;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Puts a config (the cached one here) into the events screen's view model: the sports, the notice
 * and, last, the base URL that starts the events fetch.
 */
public class BaseUrlCallback implements DataLoader.Callback {
    final EventListFragment fragment;

    public BaseUrlCallback(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(JSONObject config) {
        // A null config leaves every view model value as it was.
        if (config == null) {
            return;
        }
        EventViewModel model = fragment.eventViewModel;
        // String.valueOf on a missing array gives the text null, which Gson parses to a null
        // array; the next line turns that into an empty list.
        Sport[] sports = new Gson().fromJson(String.valueOf(config.optJSONArray("sports")), Sport[].class);
        model.setApiSports(sports == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(sports)));
        model.setNoticeText(config.optString("noticeText"));
        model.setNoticeURL(config.optString("noticeURL"));
        model.setNoticeVisibility(config.optBoolean("noticeVisibility"));
        // Set last because observers of the base URL start the events fetch, and by then the
        // sports and notice are already stored.
        model.setBaseUrl(config.optString("baseUrl"));
    }
}
