package com.telrevex.k12.restapi.network;

import ab.net.NetworkManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit service of the app. It is built on first use, so FangNiceApplication.instance
 * must be set by then (TokenInterceptor reads it when created).
 */
public class RestClient {

    private static ApiService sApiService;

    public static ApiService api() {
        if (sApiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .authenticator(new TokenAuthenticator())
                    .build();
            // ApiService paths start with "/", so only the host of the base URL is used.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(NetworkManager.ruisiUriBase)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sApiService = retrofit.create(ApiService.class);
        }
        return sApiService;
    }
}
