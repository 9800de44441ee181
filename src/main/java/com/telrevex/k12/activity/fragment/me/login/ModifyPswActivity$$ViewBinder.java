/*
 * Connects ModifyPswActivity's annotated fields and click handlers to views in the bound source.
 * bind looks up each required id, casts it into the matching field, and attaches debouncing
 * listeners that call submit and OnClickBack. unbind clears the same five fields. bind must run
 * before the activity reads those fields, and after unbind they are null again.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class ModifyPswActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.login.ModifyPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field or method, so a missing view fails with a
    // message that says which binding is absent.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.login_modifypsw_etPsw, "field 'loginModifypswEtPsw'");
    target.loginModifypswEtPsw = finder.castView(view, R.id.login_modifypsw_etPsw, "field 'loginModifypswEtPsw'");
    view = finder.findRequiredView(source, R.id.login_modifypsw_etNewPsw, "field 'loginModifypswEtNewPsw'");
    target.loginModifypswEtNewPsw = finder.castView(view, R.id.login_modifypsw_etNewPsw, "field 'loginModifypswEtNewPsw'");
    view = finder.findRequiredView(source, R.id.login_modifypsw_etConfirmNewPsw, "field 'loginModifypswEtConfirmNewPsw'");
    target.loginModifypswEtConfirmNewPsw = finder.castView(view, R.id.login_modifypsw_etConfirmNewPsw, "field 'loginModifypswEtConfirmNewPsw'");
    view = finder.findRequiredView(source, R.id.login_modifypsw_btnSubmit, "field 'loginModifypswBtnSubmit' and method 'submit'");
    target.loginModifypswBtnSubmit = finder.castView(view, R.id.login_modifypsw_btnSubmit, "field 'loginModifypswBtnSubmit'");
    // The listener goes on the same view that was just cast into loginModifypswBtnSubmit.
    // DebouncingOnClickListener drops clicks that come in quick succession, so one burst of taps
    // does not call submit repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    // The back button has a listener but no field, so it is found but never cast or stored, and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBack();
      }
    });
  }

  /**
   * Only the fields are set to null here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.loginModifypswEtPsw = null;
    target.loginModifypswEtNewPsw = null;
    target.loginModifypswEtConfirmNewPsw = null;
    target.loginModifypswBtnSubmit = null;
  }
}
