/*
 * Shows a list of image URLs full screen in a swipeable pager, with an "n/total" counter. onCreate
 * sets the layout, registers the activity with ActivityManager and binds the views, then runs
 * three setup steps in order. initData reads the "imgUrls" list and the "position" extra from the
 * intent. initViews puts a HackyViewPager inside the bottom container and opens it at that
 * position. initListeners keeps the counter in step with page changes and closes the activity when
 * either text view is tapped.
 */
package com.telrevex.k12.activity.fragment.home;

import ab.activity.ActivityManager;
import ab.view.photoview.HackyViewPager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.BMyPagerAdapter;

import java.util.ArrayList;

//查看大图
public class ImgShowActivity extends Activity {

	//房源类型
	@Bind(R.id.show_houseimg_tvHouseImgType)
	TextView showHouseimgTvHouseImgType;
	//viewpager 放在这个容器里
	@Bind(R.id.show_houseimg_relBottom)
	RelativeLayout showHouseimgRelBottom;

	//第几张照片
	@Bind(R.id.show_houseimg_tvRecordImgNo)
	TextView showHouseimgTvRecordImgNo;
	
	private Context mContext;
	private ViewPager vpPager;
	private BMyPagerAdapter adapter;
	private ArrayList<String> urls;
	/**
	 * Zero-based page to open first; it stays 0 when the intent carries no extras.
	 */
	private int position=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_houseimg);
		ActivityManager mam =ActivityManager.getInstance();
		mam.pushOneActivity(this);
		// Must run before initViews and initListeners, which use the bound views.
		ButterKnife.bind(this);
		initData();
		initViews();
		initListeners();
	}
	
	private void initData() {
		mContext=this;
		
		Intent intent = getIntent();
		if(intent==null){
			Log.e("HouseImgShowActivity", "intent is null");
		}
		if(intent.getExtras()!=null){
			urls = intent.getStringArrayListExtra("imgUrls");
			position=(Integer)intent.getSerializableExtra("position");
		}
	}

	
	
	private void initViews() {
		// The pager is built in code and added to the bound container, not inflated from the
		// layout.
		vpPager =new HackyViewPager(mContext);
		showHouseimgRelBottom.addView(vpPager);
		// Without URLs the pager gets no adapter and the counter keeps its layout text.
		if (urls!=null) {
		adapter = new BMyPagerAdapter(urls);
		vpPager.setAdapter(adapter);
		vpPager.setCurrentItem(position);
		// Converts the zero-based position to a one-based count, e.g. position 2 with 5 URLs shows
		// "3/5".
		showHouseimgTvRecordImgNo.setText((position+1) + "/" + urls.size());
		}
	}
	
	private void initListeners() {
		vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int chooseNumber) {
				// chooseNumber is zero-based, so the first page of 4 shows "1/4".
				showHouseimgTvRecordImgNo.setText((chooseNumber+1) + "/" + urls.size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		
		showHouseimgTvRecordImgNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showHouseimgTvHouseImgType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
	    // 拦截MENU按钮事件
	    if(keyCode == KeyEvent.KEYCODE_MENU){
	        // Returning true consumes the key, so the base class never sees it.
	        return true;
	    } 
	    return super.onKeyDown(keyCode, event);
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
}
