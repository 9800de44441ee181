/*
 * Binds the views of LoginFragmentNormalLoginFragment for ButterKnife. bind finds the phone and
 * password fields and the login and forgot-password buttons in the source, assigns them to the
 * target, and gives the two buttons debounced listeners that call login and forgotPsw. unbind
 * nulls the four fields. Each findRequiredView throws if its view is absent, with the field named
 * in the message.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class LoginFragmentNormalLoginFragment$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.login.LoginFragmentNormalLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_normal_login_etPhoneNum, "field 'houseFragmentMeLoginNormalLoginEtPhoneNum'");
    target.houseFragmentMeLoginNormalLoginEtPhoneNum = finder.castView(view, R.id.login_normal_login_etPhoneNum, "field 'houseFragmentMeLoginNormalLoginEtPhoneNum'");
    view = finder.findRequiredView(source, R.id.login_normal_login_etPsw, "field 'houseFragmentMeLoginNormalLoginEtPsw'");
    target.houseFragmentMeLoginNormalLoginEtPsw = finder.castView(view, R.id.login_normal_login_etPsw, "field 'houseFragmentMeLoginNormalLoginEtPsw'");
    view = finder.findRequiredView(source, 2131624289, "field 'houseFragmentMeLoginNormalLoginBtnLogin' and method 'login'");
    target.houseFragmentMeLoginNormalLoginBtnLogin = finder.castView(view, 2131624289, "field 'houseFragmentMeLoginNormalLoginBtnLogin'");
    // Debounced, so a double tap makes a single login call; the fragment also disables the button
    // itself while a request is outstanding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, 2131624290, "field 'houseFragmentMeLoginNormalLoginBtnForgotPsw' and method 'forgotPsw'");
    target.houseFragmentMeLoginNormalLoginBtnForgotPsw = finder.castView(view, 2131624290, "field 'houseFragmentMeLoginNormalLoginBtnForgotPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.forgotPsw();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners on the views still refer to the target.
   */
  @Override public void unbind(T target) {
    target.houseFragmentMeLoginNormalLoginEtPhoneNum = null;
    target.houseFragmentMeLoginNormalLoginEtPsw = null;
    target.houseFragmentMeLoginNormalLoginBtnLogin = null;
    target.houseFragmentMeLoginNormalLoginBtnForgotPsw = null;
  }
}
