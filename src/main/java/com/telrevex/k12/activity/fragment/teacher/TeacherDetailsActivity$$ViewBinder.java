/*
 * Binds TeacherDetailsActivity's title text, empty-state layout and course ListView into its
 * fields, and sends back-button clicks to onClickBack. Every lookup is required, so a missing id
 * fails when binding. unbind nulls the three fields and leaves the back-button listener set.
 */
package com.telrevex.k12.activity.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class TeacherDetailsActivity$$ViewBinder<T extends TeacherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.lv_teacher_course_list, "field 'lvTeacherCourseList'");
    target.lvTeacherCourseList = finder.castView(view, R.id.lv_teacher_course_list, "field 'lvTeacherCourseList'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.noData = null;
    target.lvTeacherCourseList = null;
  }
}
