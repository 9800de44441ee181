/*
 * Binds InstitutionListActivity's annotated fields to their views by id, and wires the reload
 * image so that a click calls the activity's reloadData; unbind clears the same fields.
 */
package com.telrevex.k12.activity.fragment.institution;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class InstitutionListActivity$$ViewBinder<T extends InstitutionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is not found in the source, so the layout must
    // contain all seven views; the text argument names the field in that error.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.rv_institution_list, "field 'rvInstitutionList'");
    target.rvInstitutionList = finder.castView(view, R.id.rv_institution_list, "field 'rvInstitutionList'");
    view = finder.findRequiredView(source, R.id.bgLoading, "field 'bgLoading'");
    target.bgLoading = finder.castView(view, R.id.bgLoading, "field 'bgLoading'");
    view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = finder.castView(view, R.id.noData, "field 'noData'");
    view = finder.findRequiredView(source, R.id.noNetWork, "field 'noNetWork'");
    target.noNetWork = finder.castView(view, R.id.noNetWork, "field 'noNetWork'");
    view = finder.findRequiredView(source, R.id.reload_data, "field 'reloadData' and method 'reloadData'");
    target.reloadData = finder.castView(view, R.id.reload_data, "field 'reloadData'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid taps
    // do not start several reloads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reloadData();
      }
    });
  }

  /**
   * Setting the fields to null drops the activity's references to the views; the click listener on
   * the reload view is left in place.
   */
  @Override public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.rvInstitutionList = null;
    target.bgLoading = null;
    target.noData = null;
    target.noNetWork = null;
    target.reloadData = null;
  }
}
