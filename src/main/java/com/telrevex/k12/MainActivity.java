/*
 * Launch step: registers itself with the activity manager, stores the screen's pixel width, height
 * and scaled density in FNConfig, starts WelcomeActivity and finishes itself, so it does not stay
 * on the back stack.
 */
package com.telrevex.k12;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.telrevex.k12.activity.WelcomeActivity;

public class MainActivity extends Activity{

    private String TAG = "MainActivity";
    private Context mContext;

    private AbActivity abActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //注册管理类
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        
        mContext = this;
        abActivity = new AbActivity(mContext);
        
        //定义一个DisplayMetrics 对象，获取当前屏幕的显示样式相关信息
        DisplayMetrics dm = new DisplayMetrics();
        //调用getWindowManager()获取当前activity的WindowManager对象，并调用getDefaultDisplay()
        //获取当前默认屏的显示尺寸，并将结果存放到DisplayMetrics中。
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs before WelcomeActivity starts, so later screens read real sizes rather than the 400
        // by 400 defaults.
        FNConfig.AdapterSetting(dm.widthPixels, dm.heightPixels, dm.scaledDensity);
        
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }
}
