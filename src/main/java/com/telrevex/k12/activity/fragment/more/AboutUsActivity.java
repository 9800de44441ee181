/*
 * Shows a fixed about screen. onCreate registers the activity with the shared ActivityManager and
 * binds the title and version views. It then fills the title and a version line built from
 * AbAppUtil.getAppVersionName.
 */
package com.telrevex.k12.activity.fragment.more;

import ab.activity.ActivityManager;
import ab.util.AbAppUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;

/**
 * 关于我们 页面
 */
public class AboutUsActivity extends AppCompatActivity {
	private Context mContext;
	@Bind(R.id.tv_my_title)
	TextView tvMyTitle;
	@Bind(R.id.tvVsersionNo)
	TextView tvVsersionNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_settings_aboutus);
		ActivityManager am = ActivityManager.getInstance();
		am.pushOneActivity(this);
		// Binding must come before the setText calls below, which would otherwise write to null
		// fields.
		ButterKnife.bind(this);
		mContext = this;
		tvMyTitle.setText("关于K12空间");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		tvVsersionNo.setText("版本号:" + AbAppUtil.getAppVersionName(mContext));
	}


	@OnClick(R.id.ibt_my_back)
	void onClickBack() {
		finish();
	}

}
