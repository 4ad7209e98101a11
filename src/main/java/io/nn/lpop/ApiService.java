/*
 * Retrofit interface for the two GET endpoints, each resolved against the base URL that
 * RetrofitClient.init was last given.
 */
package io.nn.lpop;

import app.blaze.sportzfy.models.Event;
import app.blaze.sportzfy.models.Hls;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("events")
    Call<List<Event>> getEvents();

    @GET("highlights")
    Call<List<Hls>> getHighlights();
}
