/*
 * Binds the update prompt's two text fields with ButterKnife and attaches debounced click handlers
 * to two rows, which call rela_update and rela_Shaodate on the target. The rows are looked up but
 * never stored, so unbind only nulls the two text fields and the listeners stay on the views.
 */
package com.telrevex.k12.activity.popularize;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class NewVersionActivity$$ViewBinder<T extends NewVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tit, "field 'tvTit'");
    target.tvTit = finder.castView(view, R.id.tv_tit, "field 'tvTit'");
    view = finder.findRequiredView(source, R.id.tv_upda, "field 'tvUpda'");
    target.tvUpda = finder.castView(view, R.id.tv_upda, "field 'tvUpda'");
    // The row is required even though no field holds it, so a layout without this id fails in
    // bind.
    view = finder.findRequiredView(source, R.id.rela_update, "method 'rela_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rela_update();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_Shaodate, "method 'rela_Shaodate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rela_Shaodate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTit = null;
    target.tvUpda = null;
  }
}
