/*
 * Connects the order-details layout to its activity. bind looks up each view by resource id in the
 * source, stores it in the target's matching field, and attaches click handlers that call the
 * target's methods. unbind later clears the stored fields. bind must run after the layout is
 * inflated, because every lookup here is required.
 */
package com.telrevex.k12.activity.fragment.me.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

/**
 * T may be the activity or a subclass of it. The target's fields and methods must be at least
 * package-visible for the direct assignments and calls below.
 */
public class OrderDetailsActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.order.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field or method text when an id is absent, so a layout
   * missing any of these ids stops binding there instead of leaving a null field. castView then
   * converts the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.iv_course_image, "field 'ivCourseImage'");
    target.ivCourseImage = finder.castView(view, R.id.iv_course_image, "field 'ivCourseImage'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_price_num, "field 'tvCoursePriceNum'");
    target.tvCoursePriceNum = finder.castView(view, R.id.tv_course_price_num, "field 'tvCoursePriceNum'");
    // The Alipay checkbox is both stored and clickable; its click goes to selectAlipay, which
    // keeps the two payment checkboxes exclusive.
    view = finder.findRequiredView(source, R.id.cb_ali_pay, "field 'mCheckBoxAlipay' and method 'selectAlipay'");
    target.mCheckBoxAlipay = finder.castView(view, R.id.cb_ali_pay, "field 'mCheckBoxAlipay'");
    // Debounced, so a rapid second tap is dropped rather than calling the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_weixin_pay, "field 'mCheckBoxWeixinPay' and method 'selectWeixinpay'");
    target.mCheckBoxWeixinPay = finder.castView(view, R.id.cb_weixin_pay, "field 'mCheckBoxWeixinPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeixinpay();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_method, "field 'llPayMethod'");
    target.llPayMethod = finder.castView(view, R.id.ll_pay_method, "field 'llPayMethod'");
    view = finder.findRequiredView(source, R.id.ll_bottom_btn, "field 'llBottomBtn'");
    target.llBottomBtn = finder.castView(view, R.id.ll_bottom_btn, "field 'llBottomBtn'");
    // The recharge, cancel, container and back views only get click handlers and no field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The WeChat row container and its checkbox both call selectWeixinpay, so a tap anywhere on
    // the row selects that method.
    view = finder.findRequiredView(source, R.id.container_weixin_pay, "method 'selectWeixinpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeixinpay();
      }
    });
    view = finder.findRequiredView(source, R.id.container_ali_pay, "method 'selectAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBack();
      }
    });
  }

  /**
   * Nulls only the fields assigned in bind. The click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvMyTitle = null;
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvStudentName = null;
    target.ivCourseImage = null;
    target.tvCourseName = null;
    target.tvCoursePriceNum = null;
    target.mCheckBoxAlipay = null;
    target.mCheckBoxWeixinPay = null;
    target.llPayMethod = null;
    target.llBottomBtn = null;
  }
}
