/*
 * Keeps the remote config in private SharedPreferences under the key config. fetchConfig, run on
 * DataLoader's executor through fetchRemote, downloads the config and stores its text, and
 * loadFromCache parses whatever was stored last. A failed download leaves the earlier copy in
 * place, so the cache holds the last config that was fetched successfully.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.SharedPreferences;

import app.blaze.sportzfy.R;

import org.json.JSONObject;

/**
 * The remote config (base URL, notice, sports with their icons), kept in a cache so that the
 * events screen can start from the last one fetched.
 */
public class SportsRepository {
    private final SharedPreferences cache;
    private final String configUrl;

    public SportsRepository(Context context) {
        cache = context.getSharedPreferences("sports_repository", Context.MODE_PRIVATE);
        // The resource string is joined to config with no separator added.
        configUrl = context.getString(R.string.server_url) + "config";
    }

    /**
     * Hands the cached config to callback at once: null when none was fetched yet.
     */
    public void loadFromCache(DataLoader.Callback callback) {
        String json = cache.getString("config", null);
        callback.onLoaded(json == null ? null : DataLoader.parse(json));
    }

    /**
     * Runs task off the main thread: a DeferredTask that fetches the config.
     */
    public void fetchRemote(Runnable task) {
        DataLoader.EXECUTOR.execute(task);
    }

    /**
     * Blocks until the remote config is read and cached; null when it can't be had.
     */
    JSONObject fetchConfig() {
        JSONObject config = DataLoader.download(configUrl);
        if (config != null) {
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // following loadFromCache already sees this copy.
            cache.edit().putString("config", config.toString()).apply();
        }
        return config;
    }
}
