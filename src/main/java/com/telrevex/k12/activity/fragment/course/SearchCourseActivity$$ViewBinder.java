/*
 * Binds the four views of a SearchCourseActivity and sends cancel-button clicks to its cancle
 * method through a debouncing listener. bind resolves each id as a required view and casts it to
 * the field's type. unbind clears the same four fields.
 */
package com.telrevex.k12.activity.fragment.course;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class SearchCourseActivity$$ViewBinder<T extends SearchCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etKeyWords, "field 'etKeyWords'");
    target.etKeyWords = finder.castView(view, R.id.etKeyWords, "field 'etKeyWords'");
    // One lookup serves the btnCancle field and the click listener, so the error text names both.
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancle' and method 'cancle'");
    target.btnCancle = finder.castView(view, R.id.btnCancel, "field 'btnCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.llNoSearchHistory, "field 'llNoSearchHistory'");
    target.llNoSearchHistory = finder.castView(view, R.id.llNoSearchHistory, "field 'llNoSearchHistory'");
    view = finder.findRequiredView(source, R.id.lvSearchHistory, "field 'lvSearchHistory'");
    target.lvSearchHistory = finder.castView(view, R.id.lvSearchHistory, "field 'lvSearchHistory'");
  }

  @Override
  public void unbind(T target) {
    // All four bound fields are nulled; the cancel listener stays attached to its view.
    target.etKeyWords = null;
    target.btnCancle = null;
    target.llNoSearchHistory = null;
    target.lvSearchHistory = null;
  }
}
