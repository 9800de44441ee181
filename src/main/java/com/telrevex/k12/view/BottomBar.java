/*
 * A four-button bottom navigation bar that inflates its own layout, reads four boolean XML
 * attributes marking which screen hosts it, and uses them both to pick a selected or unselected
 * icon for each button and to stop navigation to the screen already shown. The constructor order
 * matters: buttons are looked up and given listeners first, then the attributes are read, then the
 * icons are set from those flags. Listeners read the flags only at click time, so they see values
 * read after they were attached.
 */
package com.telrevex.k12.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.CourseListActivity;
import com.telrevex.k12.activity.fragment.home.HomeActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionListActivity;
import com.telrevex.k12.activity.fragment.me.MyActivity;

public class BottomBar extends RelativeLayout {

	private Context mContext;
	private ImageButton mBtnHome;
	private ImageButton mBtnCourse;
	private ImageButton mBtnInstitution;
	private ImageButton mBtnMe;
	private boolean mInHomeActivity;
	private boolean mInCourseActivity;
	private boolean mInInstitutionActivity;
	private boolean mInMyActivity;

	public BottomBar(Context context) {
		this(context, null);
	}

	/**
	 * Views must exist before setCheckState touches them, and the flags must be read before it;
	 * initAttrs may follow initView because the listeners only read the flags when clicked.
	 */
	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
		initAttrs(attrs);
		setCheckState();
	}

	/**
	 * Each flag defaults to false, so with null attrs (the one-argument constructor) every icon is
	 * unselected and every button navigates. More than one flag may be true; nothing enforces a
	 * single one.
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.BottomBar);
		mInHomeActivity = typedArray.getBoolean(R.styleable.BottomBar_inHome, false);
		mInCourseActivity = typedArray.getBoolean(R.styleable.BottomBar_inCourse, false);
		mInInstitutionActivity = typedArray.getBoolean(R.styleable.BottomBar_inInstitution, false);
		mInMyActivity = typedArray.getBoolean(R.styleable.BottomBar_inMe, false);
		// The TypedArray goes back to the framework here and must not be read afterwards.
		typedArray.recycle();
	}

	private void initView(Context context) {
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.view_bottom_bar, BottomBar.this, true);
		mBtnHome = (ImageButton) parentView.findViewById(R.id.btn_home);
		mBtnCourse = (ImageButton) parentView.findViewById(R.id.btn_course);
		mBtnInstitution = (ImageButton) parentView
				.findViewById(R.id.btn_institution);
		mBtnMe = (ImageButton) parentView.findViewById(R.id.btn_me);
		initClickListeners();
	}

	/**
	 * Example: with inCourse=true the course button gets ic_course_selected and the other three
	 * get their unselected icons.
	 */
	private void setCheckState() {
		mBtnHome.setImageResource(mInHomeActivity ? R.drawable.ic_home_selected
				: R.drawable.ic_home_unselected);
		mBtnCourse
				.setImageResource(mInCourseActivity ? R.drawable.ic_course_selected
						: R.drawable.ic_course_unselected);
		mBtnInstitution
				.setImageResource(mInInstitutionActivity ? R.drawable.ic_institution_selected
						: R.drawable.ic_institution_unselected);
		mBtnMe.setImageResource(mInMyActivity ? R.drawable.ic_me_selected
				: R.drawable.ic_me_unselected);
	}

	private void initClickListeners() {
		mBtnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the button of the current screen does nothing, so the same screen is
				// not started again on top of itself; other targets are started with a plain
				// Intent from the view's context.
				if (!mInHomeActivity) {
					mContext.startActivity(new Intent(mContext,
							HomeActivity.class));
				}
			}
		});

		mBtnCourse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mInCourseActivity) {
					mContext.startActivity(new Intent(mContext,
							CourseListActivity.class));
				}
			}
		});

		mBtnInstitution.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mInInstitutionActivity) {
					mContext.startActivity(new Intent(mContext,
							InstitutionListActivity.class));
				}

			}
		});

		mBtnMe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!mInMyActivity) {
					mContext.startActivity(new Intent(mContext,
							MyActivity.class));
				}
			}
		});
	}

}
