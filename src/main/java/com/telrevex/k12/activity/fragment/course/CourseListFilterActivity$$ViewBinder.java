/*
 * Binds the filter activity's title, category container and two buttons to its fields, and sends
 * the complete, reset and back buttons to their handlers. unbind only clears the four field
 * references; the listeners stay on the views.
 */
package com.telrevex.k12.activity.fragment.course;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class CourseListFilterActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.course.CourseListFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    // This container holds one grid per category level, and the activity adds children to it at
    // run time.
    view = finder.findRequiredView(source, R.id.ll_course_category_filter, "field 'llCourseCategoryFilter'");
    target.llCourseCategoryFilter = finder.castView(view, R.id.ll_course_category_filter, "field 'llCourseCategoryFilter'");
    // Complete and reset are needed both as fields and as click targets, so each view found here
    // gets a cast field and a listener.
    view = finder.findRequiredView(source, R.id.ib_complete, "field 'ibComplete' and method 'OnClickcomplete'");
    target.ibComplete = finder.castView(view, R.id.ib_complete, "field 'ibComplete'");
    // Each listener calls the matching activity method without passing the view, and ignores a tap
    // that comes while an earlier one is still being dispatched.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClickcomplete();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_reset, "field 'ibReset' and method 'OnClickReset'");
    target.ibReset = finder.castView(view, R.id.ib_reset, "field 'ibReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClickReset();
        }
      });
    // Back has no field, only a listener that calls OnClickBack.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClickBack();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvMyTitle = null;
    target.llCourseCategoryFilter = null;
    target.ibComplete = null;
    target.ibReset = null;
  }
}
