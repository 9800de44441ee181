/*
 * Connects the schedule screen's layout to its activity: it finds the frame that holds the
 * schedule fragment and two date labels by id, stores them in the activity's fields, and routes a
 * click on each label to its handler; unbind clears those fields again.
 */
package com.telrevex.k12.activity.fragment.me.CurriculumSchedule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyCurriculumScheduleActivity$$ViewBinder<T extends MyCurriculumScheduleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field when the id is absent,
   * so a layout that lacks any of these three ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_view, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_view, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.tv_cur_date, "field 'tvCurDate' and method 'OnClickCurDate'");
    target.tvCurDate = finder.castView(view, R.id.tv_cur_date, "field 'tvCurDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickCurDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date_picker, "field 'tvDatePicker' and method 'OnclickDatePicker'");
    target.tvDatePicker = finder.castView(view, R.id.tv_date_picker, "field 'tvDatePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnclickDatePicker();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFrameLayout = null;
    target.tvCurDate = null;
    target.tvDatePicker = null;
  }
}
