/*
 * Connects MyLessonListActivity's annotated fields to the views of its layout and routes clicks to
 * its handlers. bind looks up each of the nine ids in source, casts the view into the matching
 * field, and puts a click listener on five of them: back, back to today, last week, next week and
 * the date label. unbind clears the same nine fields.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyLessonListActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.lesson.MyLessonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one has been
    // handled, so a fast double tap runs OnClickBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    // This button's field and its OnClickBackToToday handler share one lookup. The same pairing is
    // used for the week arrows and the date label below.
    view = finder.findRequiredView(source, R.id.bt_my_right, "field 'btMyRight' and method 'OnClickBackToToday'");
    target.btMyRight = finder.castView(view, R.id.bt_my_right, "field 'btMyRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickBackToToday();
        }
      });
    view = finder.findRequiredView(source, R.id.phl_lesson_list, "field 'phlLessonList'");
    target.phlLessonList = finder.castView(view, R.id.phl_lesson_list, "field 'phlLessonList'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.bgLoading, "field 'bgLoading'");
    target.bgLoading = finder.castView(view, R.id.bgLoading, "field 'bgLoading'");
    view = finder.findRequiredView(source, R.id.tv_last_week, "field 'tvLastWeek' and method 'OnClickLastWeek'");
    target.tvLastWeek = finder.castView(view, R.id.tv_last_week, "field 'tvLastWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickLastWeek();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_next_week, "field 'tvNextWeek' and method 'OnClickNextWeek'");
    target.tvNextWeek = finder.castView(view, R.id.tv_next_week, "field 'tvNextWeek'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickNextWeek();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lesson_set_date, "field 'tvLessonSetDate' and method 'OnclickDatePicker'");
    target.tvLessonSetDate = finder.castView(view, R.id.tv_lesson_set_date, "field 'tvLessonSetDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnclickDatePicker();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.btMyRight = null;
    target.phlLessonList = null;
    target.noData = null;
    target.bgLoading = null;
    target.tvLastWeek = null;
    target.tvNextWeek = null;
    target.tvLessonSetDate = null;
  }
}
