/*
 * Binds the four text fields of a balance list row holder to views in the row layout by id, and
 * nulls them on unbind.
 */
package com.telrevex.k12.activity.fragment.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevex.k12.R;

public class MyBalanceDetailAdapter$ViewHolder$$ViewBinder<T extends MyBalanceDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the holder passes to ButterKnife.bind, so a row layout missing any
   * of the four ids makes binding throw before the holder can be used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_yu_e, "field 'tvYuE'");
    target.tvYuE = finder.castView(view, R.id.tv_yu_e, "field 'tvYuE'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvTime = null;
    target.tvYuE = null;
    target.tvMoney = null;
  }
}
