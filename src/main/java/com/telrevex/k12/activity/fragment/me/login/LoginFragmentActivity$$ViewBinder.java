/*
 * Connects the views of a LoginFragmentActivity layout to its fields: two tab radio buttons and
 * their group, two indicator images, the pager and the WeChat button. bind looks each one up by id
 * in source and casts it into its field. It also gives the WeChat button a debounced listener that
 * calls wechatLogin. unbind sets all seven fields back to null.
 */
package com.telrevex.k12.activity.fragment.me.login;

import ab.view.CustomCanStopViewPager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class LoginFragmentActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.me.login.LoginFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_order_wm, "field 'titleOrderWm'");
    target.titleOrderWm = finder.castView(view, R.id.title_order_wm, "field 'titleOrderWm'");
    view = finder.findRequiredView(source, R.id.title_order_yy, "field 'titleOrderYy'");
    target.titleOrderYy = finder.castView(view, R.id.title_order_yy, "field 'titleOrderYy'");
    view = finder.findRequiredView(source, R.id.login_tab_menu, "field 'tabMenu'");
    target.tabMenu = finder.castView(view, R.id.login_tab_menu, "field 'tabMenu'");
    view = finder.findRequiredView(source, R.id.img_tab_now1, "field 'imgTabNow1'");
    target.imgTabNow1 = finder.castView(view, R.id.img_tab_now1, "field 'imgTabNow1'");
    view = finder.findRequiredView(source, R.id.img_tab_now2, "field 'imgTabNow2'");
    target.imgTabNow2 = finder.castView(view, R.id.img_tab_now2, "field 'imgTabNow2'");
    view = finder.findRequiredView(source, R.id.order_pager, "field 'orderPager'");
    target.orderPager = finder.castView(view, R.id.order_pager, "field 'orderPager'");
    view = finder.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'wechatLogin'");
    target.wechatLogin = finder.castView(view, R.id.wechat_login, "field 'wechatLogin'");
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
    // The listener set on the WeChat button in bind is left in place; only the references held by
    // the activity are dropped.
    target.titleOrderWm = null;
    target.titleOrderYy = null;
    target.tabMenu = null;
    target.imgTabNow1 = null;
    target.imgTabNow2 = null;
    target.orderPager = null;
    target.wechatLogin = null;
  }
}
