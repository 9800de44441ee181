/*
 * A title bar that inflates its layout and wires three controls: the search field opens the course
 * search screen, the alert button opens the message center when logged in or the login screen
 * otherwise, and the more button shows a popup menu. initView must run before initData, because
 * initData adds three action items to the popup that initView creates.
 */
package com.telrevex.k12.view;

import ab.util.Util;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.SearchCourseActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.more.MessageCenterActivity;

public class ViewTitleCustom extends LinearLayout {
	private Context mContext;
	private ImageButton titleBtn;
	private TitlePopup titlePopup;

	/**
	 * Only this two-argument constructor exists, so the view is built from XML layouts.
	 */
	public ViewTitleCustom(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.view_title_custom, this, true);

		initView(parentView);
		initData();

		// 设置“搜索”点击事件。跳转至搜索界面。
		EditText et_title_search = (EditText) parentView
				.findViewById(R.id.et_title_search);
		et_title_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchCourseActivity.class);
				context.startActivity(intent);
			}
		});

		// 设置“消息”点击事件。已登录时跳转至消息中心，否则跳转至登录界面。
		ImageButton ib_title_alert = (ImageButton) parentView
				.findViewById(R.id.ib_title_alert);
		ib_title_alert.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is checked on each click, not at construction, so logging in or out
				// later changes where the button leads. Starting from the application context
				// needs FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
				if (Util.isAppLogin(mContext)) {
					Intent intent = new Intent(mContext,
							MessageCenterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.getApplicationContext().startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.getApplicationContext().startActivity(intent);
				}
			}
		});
	}

	private void initView(View parentView) {
		titleBtn = (ImageButton) parentView.findViewById(R.id.ib_title_more);
		titleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// titlePopup is assigned just after this listener is attached, still inside the
				// constructor, so it is set before any click can arrive.
				titlePopup.show(v);
			}
		});

		titlePopup = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Runs after initView, which creates titlePopup; the labels are literal strings rather than
	 * string resources.
	 */
	private void initData() {
		titlePopup.addAction(new ActionItem(mContext, "分享", R.drawable.fx));
		titlePopup.addAction(new ActionItem(mContext, "扫一扫", R.drawable.sao));
		titlePopup.addAction(new ActionItem(mContext, "首付款", R.drawable.pay));
	}
}
