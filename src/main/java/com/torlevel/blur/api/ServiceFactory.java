package com.torlevel.blur.api;

import com.torlevel.blur.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates services on the short-video server, built on the current AppConfig.baseTiktok.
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
                .build()
                .create(cls);
    }
}
