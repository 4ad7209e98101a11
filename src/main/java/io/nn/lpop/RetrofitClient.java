/*
 * Keeps one shared Retrofit instance in a static field with no locking. Both screens' observers
 * and refresh code read and replace it.
 */
package io.nn.lpop;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client of the events and highlights screens, null until set up with a base URL.
 * Callbacks arrive on the main thread.
 */
public class RetrofitClient {
    private static Retrofit instance;

    public static Retrofit getInstance() {
        return instance;
    }

    public static void init(String baseUrl) {
        // Rebuilt only when the base URL text differs, so repeated init with the same URL keeps
        // the instance. Retrofit's builder throws IllegalArgumentException when the URL's path
        // does not end in a slash.
        if (instance == null || !instance.baseUrl().toString().equals(baseUrl)) {
            instance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
    }

    public static ApiService getService() {
        // Creates a new service proxy on each call; returns null before init.
        return instance == null ? null : instance.create(ApiService.class);
    }
}
