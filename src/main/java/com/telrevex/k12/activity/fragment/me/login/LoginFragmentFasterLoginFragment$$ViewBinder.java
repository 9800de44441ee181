/*
 * Binds the views of LoginFragmentFasterLoginFragment for ButterKnife. bind looks up five required
 * views in the given source, casts each one into the matching target field, and gives three of the
 * buttons debounced click listeners that forward to getCode, login and forgotPsw. unbind clears
 * the same five fields. The fragment calls bind after inflating its layout and unbind when its
 * view is destroyed, so the fields can only be used between those two calls.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class LoginFragmentFasterLoginFragment$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.login.LoginFragmentFasterLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each listener is attached right after its view is
   * found, so it lands on that button and not on a later one. If a required view is missing,
   * findRequiredView throws with the field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_fragment_me_login_faster_login_etPhoneNum, "field 'houseFragmentMeLoginFasterLoginEtPhoneNum'");
    target.houseFragmentMeLoginFasterLoginEtPhoneNum = finder.castView(view, R.id.house_fragment_me_login_faster_login_etPhoneNum, "field 'houseFragmentMeLoginFasterLoginEtPhoneNum'");
    view = finder.findRequiredView(source, 2131624279, "field 'houseFragmentMeLoginFasterLoginBtnGetCode' and method 'getCode'");
    target.houseFragmentMeLoginFasterLoginBtnGetCode = finder.castView(view, 2131624279, "field 'houseFragmentMeLoginFasterLoginBtnGetCode'");
    // Debounced, so a quick double tap does not run getCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.house_fragment_me_login_faster_login_etPsw, "field 'houseFragmentMeLoginFasterLoginEtPsw'");
    target.houseFragmentMeLoginFasterLoginEtPsw = finder.castView(view, R.id.house_fragment_me_login_faster_login_etPsw, "field 'houseFragmentMeLoginFasterLoginEtPsw'");
    view = finder.findRequiredView(source, 2131624281, "field 'houseFragmentMeLoginFasterLoginBtnLogin' and method 'login'");
    target.houseFragmentMeLoginFasterLoginBtnLogin = finder.castView(view, 2131624281, "field 'houseFragmentMeLoginFasterLoginBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, 2131624282, "field 'houseFragmentMeLoginFasterLoginBtnForgotPsw' and method 'forgotPsw'");
    target.houseFragmentMeLoginFasterLoginBtnForgotPsw = finder.castView(view, 2131624282, "field 'houseFragmentMeLoginFasterLoginBtnForgotPsw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.forgotPsw();
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.houseFragmentMeLoginFasterLoginEtPhoneNum = null;
    target.houseFragmentMeLoginFasterLoginBtnGetCode = null;
    target.houseFragmentMeLoginFasterLoginEtPsw = null;
    target.houseFragmentMeLoginFasterLoginBtnLogin = null;
    target.houseFragmentMeLoginFasterLoginBtnForgotPsw = null;
  }
}
