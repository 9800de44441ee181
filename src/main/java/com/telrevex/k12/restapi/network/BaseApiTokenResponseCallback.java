/*
 * Base Retrofit callback for OAuth token replies: a body with an access_token goes to
 * onResponseSuccess, while a body without one shows its error as a toast and calls
 * onResponseFailure, as does an HTTP error reply. Network failures stop the loading dialog, log,
 * and show a failure toast.
 */
package com.telrevex.k12.restapi.network;

import ab.activity.AbActivity;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseApiTokenResponseCallback implements Callback<ApiTokenResponse> {

    private Context mContext;
    private AbActivity mAbActivity;

    public BaseApiTokenResponseCallback(Context context) {
        this.mContext = context;
        mAbActivity = new AbActivity(mContext);
    }

    /**
     * onResponse leaves the loading dialog running; only onFailure stops it in this class.
     */
    @Override
    public void onResponse(Call<ApiTokenResponse> call, Response<ApiTokenResponse> response) {
        if (response.body() != null) {
            // Tokens are kept out of the log
            mAbActivity.LogI(this.getClass().getSimpleName() + " onResponse: error:" + response.body().error
                    + ",error_description:" + response.body().error_description);
            // Success is judged by access_token alone; error is not checked on this path.
            if (response.body().access_token != null) {
                onResponseSuccess(response);
            } else {
                mAbActivity.showToast(mContext, response.body().error);
                onResponseFailure();
            }
        }
        if (response.errorBody() != null) {
            String json = response.errorBody().toString();
            mAbActivity.LogI(this.getClass().getSimpleName() + " onResponse: " + json);
            onResponseFailure();
        }
    }

    @Override
    public void onFailure(Call<ApiTokenResponse> call, Throwable t) {
        mAbActivity.stopLoadAlertDialog(mContext);
        mAbActivity.LogI(this.getClass().getSimpleName() + " onFailure: " + t.getMessage());
        mAbActivity.showToastFailure(mContext, t.getMessage());
    }

    protected abstract void onResponseSuccess(Response<ApiTokenResponse> response);

    /**
     * Takes no arguments, so a subclass cannot tell a rejected grant from an HTTP error reply.
     */
    protected abstract void onResponseFailure();
}
