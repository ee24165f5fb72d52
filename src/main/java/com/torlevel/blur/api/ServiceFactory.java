/*
 * Returns one factory, created lazily on first use. Each create call builds a new Retrofit with
 * Gson parsing and returns an implementation of the given service interface. AppConfig.baseTiktok
 * is therefore read again on every call.
 */
package com.torlevel.blur.api;

import android.os.Handler;
import android.os.Looper;

import com.torlevel.blur.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates services on the short-video server, built on the current AppConfig.baseTiktok.
 * Callbacks come on the main thread, as Retrofit does on Android (callers update views in them).
 */
public class ServiceFactory {
    private static ServiceFactory instance;

    public static ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    public <T> T create(Class<T> cls) {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.baseTiktok)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(cls);
    }
}
