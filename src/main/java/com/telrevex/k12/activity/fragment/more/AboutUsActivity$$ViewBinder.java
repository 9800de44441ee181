/*
 * Binds AboutUsActivity's views by looking up the title and version-number text views in the
 * source and storing them in the activity's fields, and makes the back button call onClickBack.
 * unbind clears both fields again but leaves the click listener on the back button.
 */
package com.telrevex.k12.activity.fragment.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tvVsersionNo, "field 'tvVsersionNo'");
    target.tvVsersionNo = finder.castView(view, R.id.tvVsersionNo, "field 'tvVsersionNo'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyTitle = null;
    target.tvVsersionNo = null;
  }
}
