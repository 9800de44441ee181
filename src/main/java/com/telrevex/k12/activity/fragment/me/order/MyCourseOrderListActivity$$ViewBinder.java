/*
 * Wires a MyCourseOrderListActivity to its layout: bind looks up the title text, the tab
 * underline, the three tab containers with their three label texts and the view pager, and casts
 * each into the activity field of the same name. The back button is only found to attach a click
 * handler that calls OnClickBack, and unbind clears exactly the nine fields that bind set.
 */
package com.telrevex.k12.activity.fragment.me.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyCourseOrderListActivity$$ViewBinder<T extends MyCourseOrderListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws with the given description if the id is absent, so a
    // layout missing any of these views fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_line, "field 'tvTabLine'");
    target.tvTabLine = finder.castView(view, R.id.tv_tab_line, "field 'tvTabLine'");
    view = finder.findRequiredView(source, R.id.ll_my_order_no_pay, "field 'llMyOrderNoPay'");
    target.llMyOrderNoPay = finder.castView(view, R.id.ll_my_order_no_pay, "field 'llMyOrderNoPay'");
    view = finder.findRequiredView(source, R.id.ll_my_order_payed, "field 'llMyOrderPayed'");
    target.llMyOrderPayed = finder.castView(view, R.id.ll_my_order_payed, "field 'llMyOrderPayed'");
    view = finder.findRequiredView(source, R.id.ll_my_order_other, "field 'llMyOrderOther'");
    target.llMyOrderOther = finder.castView(view, R.id.ll_my_order_other, "field 'llMyOrderOther'");
    view = finder.findRequiredView(source, R.id.tv_my_order_no_pay, "field 'tvMyOrderNoPay'");
    target.tvMyOrderNoPay = finder.castView(view, R.id.tv_my_order_no_pay, "field 'tvMyOrderNoPay'");
    view = finder.findRequiredView(source, R.id.tv_my_order_payed, "field 'tvMyOrderPayed'");
    target.tvMyOrderPayed = finder.castView(view, R.id.tv_my_order_payed, "field 'tvMyOrderPayed'");
    view = finder.findRequiredView(source, R.id.tv_my_order_other, "field 'tvMyOrderOther'");
    target.tvMyOrderOther = finder.castView(view, R.id.tv_my_order_other, "field 'tvMyOrderOther'");
    view = finder.findRequiredView(source, R.id.vp_my_order_list, "field 'vpMyOrderList'");
    target.vpMyOrderList = finder.castView(view, R.id.vp_my_order_list, "field 'vpMyOrderList'");
    // The back button has no field in the activity, so this lookup exists only to attach the click
    // handler, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
  }

  /**
   * Only the fields are nulled; the listener set on the back button stays on that view.
   */
  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.tvTabLine = null;
    target.llMyOrderNoPay = null;
    target.llMyOrderPayed = null;
    target.llMyOrderOther = null;
    target.tvMyOrderNoPay = null;
    target.tvMyOrderPayed = null;
    target.tvMyOrderOther = null;
    target.vpMyOrderList = null;
  }
}
