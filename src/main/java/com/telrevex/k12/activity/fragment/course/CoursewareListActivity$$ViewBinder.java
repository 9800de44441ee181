/*
 * Binds the activity's three view fields and its back-button handler to views in the layout, and
 * clears those fields on unbind. Each id is looked up as a required view, so a missing view fails
 * at bind time, and it is cast to the field's type. unbind nulls only the fields and leaves the
 * click listener on the back button in place.
 */
package com.telrevex.k12.activity.fragment.course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class CoursewareListActivity$$ViewBinder<T extends CoursewareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.lv_courseware, "field 'coursewareList'");
    target.coursewareList = finder.castView(view, R.id.lv_courseware, "field 'coursewareList'");
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    // Butter Knife's debouncing listener drops repeated clicks that arrive together, so a quick
    // double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.noData = null;
    target.coursewareList = null;
    target.tvMyTitle = null;
  }
}
