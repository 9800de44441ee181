/*
 * Wires the recharge screen's views and click handlers into a RechargeActivity instance. bind
 * stores the title, both payment checkboxes and the amount field. Each checkbox and its
 * surrounding row call the same select handler, so tapping either the box or the row picks that
 * payment method. The recharge and back buttons call submit and OnClickBack. unbind clears the
 * four stored fields.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    // This view serves as both a field and a click source, so it is found once and reused for the
    // cast and for the listener.
    view = finder.findRequiredView(source, R.id.cb_ali_pay, "field 'mCheckBoxAlipay' and method 'selectAlipay'");
    target.mCheckBoxAlipay = finder.castView(view, R.id.cb_ali_pay, "field 'mCheckBoxAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_weixin_pay, "field 'mCheckBoxWeixinPay' and method 'selectWeixinpay'");
    target.mCheckBoxWeixinPay = finder.castView(view, R.id.cb_weixin_pay, "field 'mCheckBoxWeixinPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWeixinpay();
      }
    });
    view = finder.findRequiredView(source, R.id.et_total_fee, "field 'mEditTextTotalFee'");
    target.mEditTextTotalFee = finder.castView(view, R.id.et_total_fee, "field 'mEditTextTotalFee'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'submit'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not start two recharge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    // The row containers are looked up only for their listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.container_weixin_pay, "method 'selectWeixinpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWeixinpay();
      }
    });
    view = finder.findRequiredView(source, R.id.container_ali_pay, "method 'selectAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAlipay();
      }
    });
  }

  /**
   * Only the four stored fields are cleared; listeners on the container rows and buttons stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.mCheckBoxAlipay = null;
    target.mCheckBoxWeixinPay = null;
    target.mEditTextTotalFee = null;
  }
}
