/*
 * Connects the views of a LoginActivity layout to the activity's fields and click methods. bind
 * looks up each view by id in source through the finder and casts it into the matching field. For
 * clickable views it also attaches a listener that calls back into the target, and unbind later
 * sets the same fields back to null. Calls must run in that order, because the activity's handlers
 * and field uses assume bind has already filled the fields.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class LoginActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking any of these views stops binding at that point; the text names both the field and
    // the click method tied to the view.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap runs OnClickBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.bt_my_right, "field 'btMyRight' and method 'OnClickSend'");
    target.btMyRight = finder.castView(view, R.id.bt_my_right, "field 'btMyRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickSend();
        }
      });
    view = finder.findRequiredView(source, R.id.login_normal_login_etPhoneNum, "field 'loginNormalLoginEtPhoneNum'");
    target.loginNormalLoginEtPhoneNum = finder.castView(view, R.id.login_normal_login_etPhoneNum, "field 'loginNormalLoginEtPhoneNum'");
    view = finder.findRequiredView(source, R.id.login_normal_login_etPsw, "field 'loginNormalLoginEtPsw'");
    target.loginNormalLoginEtPsw = finder.castView(view, R.id.login_normal_login_etPsw, "field 'loginNormalLoginEtPsw'");
    view = finder.findRequiredView(source, R.id.login_normal_login_btnLogin, "field 'loginNormalLoginBtnLogin' and method 'login'");
    target.loginNormalLoginBtnLogin = finder.castView(view, R.id.login_normal_login_btnLogin, "field 'loginNormalLoginBtnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.login_normal_login_btnForgotPsw, "field 'loginNormalLoginBtnForgotPsw' and method 'forgotPsw'");
    target.loginNormalLoginBtnForgotPsw = finder.castView(view, R.id.login_normal_login_btnForgotPsw, "field 'loginNormalLoginBtnForgotPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgotPsw();
        }
      });
    // The WeChat button is looked up only to attach its listener; the activity has no field for
    // it, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.wechat_login, "method 'wechatLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.wechatLogin();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners attached in bind stay on their views.
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.btMyRight = null;
    target.loginNormalLoginEtPhoneNum = null;
    target.loginNormalLoginEtPsw = null;
    target.loginNormalLoginBtnLogin = null;
    target.loginNormalLoginBtnForgotPsw = null;
  }
}
