/*
 * Nothing is cached: each getClient call builds a new Retrofit. Gson parses bodies, and the RxJava
 * 2 adapter lets ApiService return Observables. Retrofit rejects a base URL that does not end with
 * a slash.
 */
package com.torlevel.blur.api;

import com.torlevel.blur.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the trending server, built on the current AppConfig.baseUrlTrend.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrlTrend)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
