package com.telrevex.k12;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

/**
 * The application class (manifest android:name). instance is set first in onCreate, before any
 * screen or RestClient runs, because TokenInterceptor reads it in a field initialiser.
 */
public class FangNiceApplication extends Application {

    /**
     * 萤石开放平台的AppKey
     */
    public static final String EZVIZ_APP_KEY = "YOUR_EZVIZ_APP_KEY";

    public static FangNiceApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MyRealPlayActivity only calls EZOpenSDK.getInstance(), so the SDK is set up here.
        EZOpenSDK.initLib(this, EZVIZ_APP_KEY, "");
    }
}
