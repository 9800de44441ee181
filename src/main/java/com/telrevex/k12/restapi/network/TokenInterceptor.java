package com.telrevex.k12.restapi.network;

import ab.util.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telrevex.k12.FNConfig;
import com.telrevex.k12.FangNiceApplication;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

/**
 * Adds the saved bearer token to each request. When the reply carries error_code "10005", it
 * refreshes the token and repeats the request once; if the refresh fails, that reply is returned.
 */
public class TokenInterceptor implements Interceptor {

    private Context mContext = FangNiceApplication.instance;
    private SharedPreferences abSharedPreferences = mContext.getSharedPreferences("fangnice_share", Context.MODE_PRIVATE);

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request_noToken = chain.request();
        //在这里添加head
        String accessToken = abSharedPreferences.getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, null);
        Request.Builder builder = request_noToken.newBuilder();
        // With no saved token, the request goes out without an Authorization header.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.header("Authorization", "Bearer " + accessToken);
        }
        Request request = builder.build();
        Response originalResponse = chain.proceed(request);
        ResponseBody responseBody = originalResponse.body();
        BufferedSource source = responseBody.source();
        // Loads the whole body into memory. Reading from a clone leaves the buffer intact, so the
        // caller can still read the body.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Uses the charset from Content-Type, falling back to UTF-8 when none is given.
            charset = contentType.charset(UTF8);
        }
        String body = buffer.clone().readString(charset);
        // Only the size is logged, the body may carry tokens
        Log.d("body---------->", "length:" + body.length());
        // Only one retry: the repeated request's reply is returned without being checked again.
        if (isExpired(body)) {
            String refreshToken = abSharedPreferences.getString(FNConfig.KEY_FANGNICE_LOGIN_REFRESH_TOKEN, null);
            Call<ApiTokenResponse> call = RestClient.api().refreshToken("refresh_token", refreshToken);
            ApiTokenResponse apiTokenResponse = call.execute().body();
            // A refresh the server answers with an HTTP error has no body: the expired reply is
            // returned as it came, so the caller sees the request fail.
            if (apiTokenResponse == null) {
                return originalResponse;
            }
            String access_token = apiTokenResponse.access_token;
            String refresh_token = apiTokenResponse.refresh_token;
            long created_at = apiTokenResponse.created_at;
            long expires_in = apiTokenResponse.expires_in;
            // The new token is saved before the retry, so later requests read it from preferences.
            Util.persistToken(mContext, access_token, created_at, expires_in, refresh_token);
            Request newRequest = request.newBuilder()
                    .header("Authorization", "Bearer " + access_token)
                    .build();
            // The first response is closed before proceeding a second time on the same chain.
            originalResponse.body().close();
            originalResponse = chain.proceed(newRequest);
        }
        return originalResponse;
    }

    /**
     * Returns false when the body is empty or not valid JSON (JsonSyntaxException is caught), or
     * carries no error_code.
     */
    private boolean isExpired(String responseBody) {
        boolean expired = false;
        try {
            Gson gson = new Gson();
            ApiResponse<Object> baseEntity = gson.fromJson(responseBody, ApiResponse.class);
            if (baseEntity != null && baseEntity.error_code != null) {
                if (baseEntity.error_code.equals("10005")) {
                    expired = true;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return expired;
    }
}
