/*
 * Wires the teacher list screen's views with ButterKnife. bind looks up each required view in the
 * source by resource id, casts it into the matching field of the target activity, and hooks the
 * back button to the activity's OnClickBack through a debouncing listener. unbind clears the same
 * five fields so the activity stops holding the views. bind has to run before the activity reads
 * any of these fields.
 */
package com.telrevex.k12.activity.fragment.teacher;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class TeacherListActivity$$ViewBinder<T extends TeacherListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler, so the failure message for a
    // missing id points at both uses of this view.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // The listener goes on the same view just stored in ibtMyBack, so this one view both fills the
    // field and triggers OnClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.bgLoading, "field 'bgLoading'");
    target.bgLoading = finder.castView(view, R.id.bgLoading, "field 'bgLoading'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'lvTeacherList'");
    target.lvTeacherList = finder.castView(view, R.id.pull_refresh_list, "field 'lvTeacherList'");
  }

  /**
   * Only the field references are dropped; the click listener set in bind stays on the back
   * button.
   */
  @Override public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.bgLoading = null;
    target.noData = null;
    target.lvTeacherList = null;
  }
}
