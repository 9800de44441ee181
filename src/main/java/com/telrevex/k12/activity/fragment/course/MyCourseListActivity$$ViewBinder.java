/*
 * Binds the views of a MyCourseListActivity and attaches its two click handlers. bind looks up
 * each required view in the source, casts it and stores it on the target. It also attaches
 * debouncing listeners that call OnClickBack and reloadData. unbind nulls the same five fields, so
 * bind must run before any of them is used.
 */
package com.telrevex.k12.activity.fragment.course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyCourseListActivity$$ViewBinder<T extends MyCourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, because this one lookup feeds
    // the field and the click listener.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.noNetWork, "field 'noNetWork'");
    target.noNetWork = finder.castView(view, R.id.noNetWork, "field 'noNetWork'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'lvMyCourseList'");
    target.lvMyCourseList = finder.castView(view, R.id.pull_refresh_list, "field 'lvMyCourseList'");
    // The reload view only gets a click listener and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.reload_data, "method 'reloadData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.reloadData();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the listeners stay attached to views that the activity no
    // longer references.
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.noData = null;
    target.noNetWork = null;
    target.lvMyCourseList = null;
  }
}
