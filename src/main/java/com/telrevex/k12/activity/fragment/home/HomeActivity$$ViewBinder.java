/*
 * Binds the home screen's course ListView into HomeActivity.lvCourseInfo by resource id, failing
 * with the field description if the layout lacks it. unbind clears that field again.
 */
package com.telrevex.k12.activity.fragment.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telrevex.k12.R;

public class HomeActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_course_information, "field 'lvCourseInfo'");
    target.lvCourseInfo = finder.castView(view, R.id.lv_course_information, "field 'lvCourseInfo'");
  }

  @Override public void unbind(T target) {
    target.lvCourseInfo = null;
  }
}
