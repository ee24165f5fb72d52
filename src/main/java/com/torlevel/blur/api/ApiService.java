/*
 * Declares one GET of trending.json, resolved against the client's base URL and returned as an
 * Observable of TrendingResponse.
 */
package com.torlevel.blur.api;

import com.torlevel.blur.model.TrendingResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ApiService {
    @GET("trending.json")
    Observable<TrendingResponse> getTrending();
}
