/*
 * Binds MessageCenterActivity's title text, empty-state layout and pull-to-refresh list into the
 * activity's fields, and routes back-button clicks to onClickBack. Every view is required, so a
 * layout lacking one of these ids fails at bind time. unbind nulls the three fields but leaves the
 * back-button listener set.
 */
package com.telrevex.k12.activity.fragment.more;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.message_refresh_list, "field 'messageList'");
    // castView casts to the field's declared type, here PullToRefreshListView, so this id must
    // name that widget class or a subclass of it.
    target.messageList = finder.castView(view, R.id.message_refresh_list, "field 'messageList'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.noData = null;
    target.messageList = null;
  }
}
