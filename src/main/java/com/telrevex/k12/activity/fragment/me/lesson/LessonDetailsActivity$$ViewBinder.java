/*
 * Connects the lesson details layout to its activity. Seven text views and the camera button are
 * looked up by id and stored in the activity's fields. The camera button is routed to
 * onClickCamera and the back button to onClickBack, and unbind nulls the eight stored fields.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class LessonDetailsActivity$$ViewBinder<T extends LessonDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these nine ids throws here instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_lesson_time, "field 'tvLessonTime'");
    target.tvLessonTime = finder.castView(view, R.id.tv_lesson_time, "field 'tvLessonTime'");
    view = finder.findRequiredView(source, R.id.tv_classroom, "field 'tvClassroom'");
    target.tvClassroom = finder.castView(view, R.id.tv_classroom, "field 'tvClassroom'");
    view = finder.findRequiredView(source, R.id.tv_camera_info, "field 'tvCameraInfo'");
    target.tvCameraInfo = finder.castView(view, R.id.tv_camera_info, "field 'tvCameraInfo'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.bt_camera, "field 'btCamera' and method 'onClickCamera'");
    target.btCamera = finder.castView(view, R.id.bt_camera, "field 'btCamera'");
    // The debouncing listener drops further taps until the view's main thread re-enables it, so a
    // quick double tap runs onClickCamera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    // The back button gets a click listener but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.tvCourseName = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.tvClassroom = null;
    target.tvCameraInfo = null;
    target.tvStudentName = null;
    target.btCamera = null;
  }
}
