/*
 * Retrofit service for the short-video list: both calls POST a JSON body and parse the reply into
 * VideoResponse.
 */
package com.torlevel.blur.api;

import com.google.gson.JsonObject;
import com.torlevel.blur.data.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoApi {
    @POST("videos.json")
    Call<VideoResponse> fetchVideos(@Body JsonObject body);

    @POST("videos-more.json")
    Call<VideoResponse> fetchMoreVideos(@Body JsonObject body);
}
