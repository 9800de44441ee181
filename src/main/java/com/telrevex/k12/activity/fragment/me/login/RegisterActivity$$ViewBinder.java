/*
 * Connects a RegisterActivity to its views for ButterKnife. bind finds each required view by
 * resource id and casts it into the matching activity field. For the five clickable ids it also
 * attaches a debouncing listener that calls back into the activity. unbind later clears the ten
 * view fields, but the listeners stay on the views. bind must run after the content view is set,
 * because every lookup is required and a missing id makes it fail.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity passed to ButterKnife.bind. Each
   * description string names the field and method the id serves, so a missing id gives a readable
   * error. The single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap on
    // back calls OnClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.login_register_etPhoneNum, "field 'loginRegisterEtPhoneNum'");
    target.loginRegisterEtPhoneNum = finder.castView(view, R.id.login_register_etPhoneNum, "field 'loginRegisterEtPhoneNum'");
    // The get-code control is declared as a TextView in the activity; castView only needs the
    // found view to be assignable to that field's type.
    view = finder.findRequiredView(source, R.id.login_register_btnGetCode, "field 'loginRegisterBtnGetCode' and method 'getRanCode'");
    target.loginRegisterBtnGetCode = finder.castView(view, R.id.login_register_btnGetCode, "field 'loginRegisterBtnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getRanCode();
      }
    });
    view = finder.findRequiredView(source, R.id.login_register_etCode, "field 'loginRegisterEtCode'");
    target.loginRegisterEtCode = finder.castView(view, R.id.login_register_etCode, "field 'loginRegisterEtCode'");
    view = finder.findRequiredView(source, R.id.login_register_etNewPsw, "field 'loginRegisterEtNewPsw'");
    target.loginRegisterEtNewPsw = finder.castView(view, R.id.login_register_etNewPsw, "field 'loginRegisterEtNewPsw'");
    view = finder.findRequiredView(source, R.id.login_register_etNewPsw_again, "field 'loginRegisterEtNewPswAgain'");
    target.loginRegisterEtNewPswAgain = finder.castView(view, R.id.login_register_etNewPsw_again, "field 'loginRegisterEtNewPswAgain'");
    view = finder.findRequiredView(source, R.id.login_register_btnSubmit, "field 'loginRegisterBtnSubmit' and method 'submit'");
    target.loginRegisterBtnSubmit = finder.castView(view, R.id.login_register_btnSubmit, "field 'loginRegisterBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // lawTipView is typed as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.ll_law_tip, "field 'lawTipView'");
    target.lawTipView = view;
    view = finder.findRequiredView(source, R.id.cb_user_agreement, "field 'cbUserAgreement'");
    target.cbUserAgreement = finder.castView(view, R.id.cb_user_agreement, "field 'cbUserAgreement'");
    // tv_login and tv_user_agreement have click handlers but no fields, so they only get listeners
    // and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'startLoginActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startLoginActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "method 'startUserAgreementActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startUserAgreementActivity();
      }
    });
  }

  /**
   * Nulls exactly the ten fields bind assigned; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.loginRegisterEtPhoneNum = null;
    target.loginRegisterBtnGetCode = null;
    target.loginRegisterEtCode = null;
    target.loginRegisterEtNewPsw = null;
    target.loginRegisterEtNewPswAgain = null;
    target.loginRegisterBtnSubmit = null;
    target.lawTipView = null;
    target.cbUserAgreement = null;
  }
}
