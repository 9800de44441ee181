/*
 * Base Retrofit callback for ApiResponse replies: it stops the loading dialog, logs the reply, and
 * calls onResponseSuccess when success is true, otherwise onResponseFailure. Error code "10004"
 * instead clears the stored user info and opens LoginActivity. Network failures only stop the
 * dialog and log the message.
 */
package com.telrevex.k12.restapi.network;

import ab.activity.AbActivity;
import ab.util.Util;

import android.content.Context;
import android.content.Intent;

import com.telrevex.k12.activity.fragment.me.login.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseApiResponseCallback<T> implements Callback<ApiResponse<T>> {

    private Context mContext;
    private AbActivity mAbActivity;

    public BaseApiResponseCallback(Context context) {
        this.mContext = context;
        mAbActivity = new AbActivity(mContext);
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        mAbActivity.stopLoadAlertDialog(mContext);
        // Retrofit sets body only for 2xx replies and errorBody only for the others, so at most
        // one of the two branches runs.
        if (response.body() != null) {
            String json = response.body().toString();
            mAbActivity.LogI(this.getClass().getSimpleName() + " onResponse: " + json);
            if (response.body().success) {
                onResponseSuccess(response);
            } else {
                if ("10004".equals(response.body().error_code)) {
                    Util.clearUserInfo(mContext);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    // Returning here calls neither hook, so the subclass gets no callback once the
                    // user is sent to log in.
                    return;
                } else {
                    mAbActivity.LogI(this.getClass().getSimpleName() + " error_msg: " + response.body().error_msg);
                    onResponseFailure(response);
                }
            }
        }
        if (response.errorBody() != null) {
            String json = response.errorBody().toString();
            mAbActivity.LogI(this.getClass().getSimpleName() + " onResponse: " + json);
            onResponseFailure(response);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        // Neither hook runs on a network failure; a subclass must override onFailure to react to
        // it.
        mAbActivity.stopLoadAlertDialog(mContext);
        mAbActivity.LogI(this.getClass().getSimpleName() + " onFailure: " + t.getMessage());
    }

    protected abstract void onResponseSuccess(Response<ApiResponse<T>> response);

    protected abstract void onResponseFailure(Response<ApiResponse<T>> response);
}
