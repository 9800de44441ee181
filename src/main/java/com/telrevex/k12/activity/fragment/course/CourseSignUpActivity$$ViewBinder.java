/*
 * Connects the sign-up screen's layout to its fields and click handlers. bind looks up each
 * required view in the source and stores four of them on the target. It also attaches debounced
 * listeners that call the target's back, select-student and submit methods. unbind clears the four
 * stored fields again.
 */
package com.telrevex.k12.activity.fragment.course;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class CourseSignUpActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.course.CourseSignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from the source, so
    // the layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    // One view serves both as the btSelectStudent field and as the click source for
    // onClickSelectStudent, hence the combined description.
    view = finder.findRequiredView(source, R.id.bt_my_right, "field 'btSelectStudent' and method 'onClickSelectStudent'");
    target.btSelectStudent = finder.castView(view, R.id.bt_my_right, "field 'btSelectStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectStudent();
      }
    });
    view = finder.findRequiredView(source, R.id.et_student_name, "field 'etStudentName'");
    target.etStudentName = finder.castView(view, R.id.et_student_name, "field 'etStudentName'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
    // The back and submit buttons are looked up only to attach listeners; they are not kept on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit_order, "method 'onClickSubmitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitOrder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMyTitle = null;
    target.btSelectStudent = null;
    target.etStudentName = null;
    target.etContact = null;
  }
}
