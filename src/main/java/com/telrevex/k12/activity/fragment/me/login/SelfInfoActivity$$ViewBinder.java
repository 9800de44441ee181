/*
 * Connects SelfInfoActivity's views for ButterKnife. bind finds each required id, stores four of
 * them in activity fields, and attaches debouncing click listeners that call OnClickBack,
 * modifyPsw and logout. unbind clears those four fields and leaves the listeners in place.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class SelfInfoActivity$$ViewBinder<T extends SelfInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.login_selfInfo_tvPhoneNo, "field 'loginSelfInfoTvPhoneNo'");
    target.loginSelfInfoTvPhoneNo = finder.castView(view, R.id.login_selfInfo_tvPhoneNo, "field 'loginSelfInfoTvPhoneNo'");
    view = finder.findRequiredView(source, R.id.login_selfInfo_tvModifyPsw, "field 'loginSelfInfoTvModifyPsw' and method 'modifyPsw'");
    target.loginSelfInfoTvModifyPsw = finder.castView(view, R.id.login_selfInfo_tvModifyPsw, "field 'loginSelfInfoTvModifyPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyPsw();
      }
    });
    // The logout button is looked up only to attach its listener; the activity has no field for
    // it.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * Clears the same four fields bind assigned; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.loginSelfInfoTvPhoneNo = null;
    target.loginSelfInfoTvModifyPsw = null;
  }
}
