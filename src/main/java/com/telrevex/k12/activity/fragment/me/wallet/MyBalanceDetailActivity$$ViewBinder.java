/*
 * ButterKnife binder for MyBalanceDetailActivity. bind looks up the title, the pull-to-refresh
 * list, and the noData and noNetWork layouts in the inflated view and stores them in the
 * activity's fields. It then routes clicks on the back button to onClickBack.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyBalanceDetailActivity$$ViewBinder<T extends MyBalanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so each of these views must exist.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.lv_balance_detail, "field 'lvBalanceDetail'");
    target.lvBalanceDetail = finder.castView(view, R.id.lv_balance_detail, "field 'lvBalanceDetail'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.noNetWork, "field 'noNetWork'");
    target.noNetWork = finder.castView(view, R.id.noNetWork, "field 'noNetWork'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBack();
      }
    });
  }

  /**
   * Clears only the view fields; the click listener stays on the back button.
   */
  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.lvBalanceDetail = null;
    target.noData = null;
    target.noNetWork = null;
  }
}
