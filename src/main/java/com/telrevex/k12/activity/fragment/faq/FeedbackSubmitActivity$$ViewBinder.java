/*
 * Connects the feedback screen's views to the fields and click methods of FeedbackSubmitActivity.
 * bind finds each view by resource id and casts it into the matching target field. For the back
 * and send buttons it also attaches a listener that calls OnClickBack or OnClickSend. unbind
 * clears the same five fields again.
 */
package com.telrevex.k12.activity.fragment.faq;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class FeedbackSubmitActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.faq.FeedbackSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing this description, when the id is not in the layout. So bind
    // works only after a content view holding all five ids has been set.
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // The debouncing base class drops a second click that arrives before the first has been
    // handled. A quick double tap on send therefore queues one submission, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
    view = finder.findRequiredView(source, R.id.bt_my_right, "field 'btMyRight' and method 'OnClickSend'");
    target.btMyRight = finder.castView(view, R.id.bt_my_right, "field 'btMyRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickSend();
      }
    });
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_feedback_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.et_feedback_contact, "field 'etFeedbackContact'");
    target.etFeedbackContact = finder.castView(view, R.id.et_feedback_contact, "field 'etFeedbackContact'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.ibtMyBack = null;
    target.tvMyTitle = null;
    target.btMyRight = null;
    target.etFeedbackContent = null;
    target.etFeedbackContact = null;
  }
}
