/*
 * ButterKnife binder for MyWalletActivity. bind looks up the title, the detail button and the
 * balance text in the inflated view and stores them in the activity's fields. It routes clicks on
 * the detail, back, recharge and pay buttons to onClickDetail, onClickBack, onClickRecharge and
 * onClickPay. Each click goes through a DebouncingOnClickListener.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    // bt_my_right is both a field and a click target, so one lookup serves both, and its
    // description names both.
    view = finder.findRequiredView(source, R.id.bt_my_right, "field 'btMyRight' and method 'onClickDetail'");
    target.btMyRight = finder.castView(view, R.id.bt_my_right, "field 'btMyRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance'");
    target.tvMyBalance = finder.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'");
    // The back, recharge and pay buttons are looked up only to attach listeners; no field holds
    // them.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_recharge, "method 'onClickRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pay, "method 'onClickPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickPay();
      }
    });
  }

  /**
   * Clears the three view fields; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.btMyRight = null;
    target.tvMyBalance = null;
  }
}
