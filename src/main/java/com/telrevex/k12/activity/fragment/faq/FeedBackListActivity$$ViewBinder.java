/*
 * Connects FeedBackListActivity's views for ButterKnife. bind looks up each required view by id in
 * source, casts it into the matching field of target, and attaches click handlers that call
 * OnClickBack and onClickFeedback. unbind sets the same nine fields back to null, so the activity
 * stops holding the views.
 */
package com.telrevex.k12.activity.fragment.faq;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class FeedBackListActivity$$ViewBinder<T extends FeedBackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting this description. The description
    // names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on back
    // triggers OnClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_line, "field 'tvTabLine'");
    target.tvTabLine = finder.castView(view, R.id.tv_tab_line, "field 'tvTabLine'");
    view = finder.findRequiredView(source, R.id.ll_my_feedback, "field 'llMyFeedback'");
    target.llMyFeedback = finder.castView(view, R.id.ll_my_feedback, "field 'llMyFeedback'");
    view = finder.findRequiredView(source, R.id.ll_k12_faq, "field 'llK12Faq'");
    target.llK12Faq = finder.castView(view, R.id.ll_k12_faq, "field 'llK12Faq'");
    view = finder.findRequiredView(source, R.id.tv_my_feedback, "field 'tvMyFeedback'");
    target.tvMyFeedback = finder.castView(view, R.id.tv_my_feedback, "field 'tvMyFeedback'");
    view = finder.findRequiredView(source, R.id.tv_k12_faq, "field 'tvK12Faq'");
    target.tvK12Faq = finder.castView(view, R.id.tv_k12_faq, "field 'tvK12Faq'");
    // The bottom bar is both stored in llFeedbackBottom and wired to onClickFeedback, which opens
    // the submit screen.
    view = finder.findRequiredView(source, R.id.ll_feedback_bottom, "field 'llFeedbackBottom' and method 'onClickFeedback'");
    target.llFeedbackBottom = finder.castView(view, R.id.ll_feedback_bottom, "field 'llFeedbackBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.vp_feedback_info, "field 'vpFeedbackInfo'");
    target.vpFeedbackInfo = finder.castView(view, R.id.vp_feedback_info, "field 'vpFeedbackInfo'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.tvTabLine = null;
    target.llMyFeedback = null;
    target.llK12Faq = null;
    target.tvMyFeedback = null;
    target.tvK12Faq = null;
    target.llFeedbackBottom = null;
    target.vpFeedbackInfo = null;
  }
}
