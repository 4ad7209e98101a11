/*
 * Downloads one JSON document on a shared thread pool and posts the parsed result to the main
 * thread. load chains download, parse and deliver. DeferredTask also uses deliver to hand over
 * results computed elsewhere. Every failure path ends in a null object, so each callback must
 * handle null.
 */
package io.nn.lpop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.blaze.sportzfy.R;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the data document (the categories, their channels and the highlights' base URL) from the
 * server that R.string.server_url names, off the main thread.
 */
public class DataLoader {
    /**
     * Receives a loaded document on the main thread, or null when it could not be had.
     */
    public interface Callback {
        void onLoaded(JSONObject json);
    }

    /**
     * Cached pool shared by every loader; it creates threads as needed and reuses idle ones.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * One client for all loaders, so its connection pool is shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;

    public DataLoader(Context context) {
        // Plain concatenation: the data path is appended directly to the resource text, so that
        // text needs its trailing slash.
        url = context.getString(R.string.server_url) + "data";
    }

    public void load(Callback callback) {
        // Each call submits its own task. Parallel loads are not merged, and each callback gets
        // its own result.
        EXECUTOR.execute(() -> deliver(callback, download(url)));
    }

    static void deliver(Callback callback, JSONObject json) {
        // Posts through the main looper, so the callback always runs on the UI thread, null
        // results included.
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(json));
    }

    /**
     * Blocks until the JSON object at url is read; null when the server or the document fails.
     */
    static JSONObject download(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // The body is read fully before try-with-resources closes the response. Any body text
            // that is not a JSON object makes parse return null.
            return parse(response.body().string());
        } catch (IOException e) {
            Log.e("DataLoader", "Cannot load " + url + ": " + e);
            return null;
        }
    }

    static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("DataLoader", "Not a JSON object: " + e.getMessage());
            return null;
        }
    }
}
