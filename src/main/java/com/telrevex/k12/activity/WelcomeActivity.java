package com.telrevex.k12.activity;

import ab.activity.ActivityManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.home.HomeActivity;

/**
 * 欢迎页面: shown for WELCOME_DELAY ms, then opens the home tab and closes itself.
 */
public class WelcomeActivity extends AppCompatActivity {

    private static final long WELCOME_DELAY = 2000;

    private Handler mHandler = new Handler();

    private Runnable mGoHome = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        mHandler.postDelayed(mGoHome, WELCOME_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving with Back during the delay does not open the home tab afterwards.
        mHandler.removeCallbacks(mGoHome);
        super.onDestroy();
    }
}
