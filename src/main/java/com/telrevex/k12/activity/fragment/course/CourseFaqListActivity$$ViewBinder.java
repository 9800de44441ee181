/*
 * Binds CourseFaqListActivity's layout views into its fields and connects the back button to its
 * handler. bind must run after the layout is set, because every lookup searches the given source.
 * unbind only clears field references, so the activity must not use those fields afterwards.
 */
package com.telrevex.k12.activity.fragment.course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class CourseFaqListActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.course.CourseFaqListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.bgLoading, "field 'bgLoading'");
    target.bgLoading = finder.castView(view, R.id.bgLoading, "field 'bgLoading'");
    view = finder.findRequiredView(source, R.id.noNetWork, "field 'noNetWork'");
    target.noNetWork = finder.castView(view, R.id.noNetWork, "field 'noNetWork'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'lvCourseFaqList'");
    target.lvCourseFaqList = finder.castView(view, R.id.pull_refresh_list, "field 'lvCourseFaqList'");
    // The back button is looked up only to receive a listener and has no field, which is why
    // unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    // The debouncing listener ignores a tap that comes while an earlier one is still being
    // dispatched, so a quick double tap calls OnClickBack once.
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
    target.bgLoading = null;
    target.noNetWork = null;
    target.noData = null;
    target.lvCourseFaqList = null;
  }
}
