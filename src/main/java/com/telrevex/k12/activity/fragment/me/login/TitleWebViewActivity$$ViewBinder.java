/*
 * Wires a TitleWebViewActivity to its layout: bind looks up the web view, back button and title
 * text by resource id, casts each into the matching activity field and routes back-button taps to
 * OnClickBack, while unbind sets those three fields back to null.
 */
package com.telrevex.k12.activity.fragment.me.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class TitleWebViewActivity$$ViewBinder<T extends TitleWebViewActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description text when the id is absent from the layout, so
    // a missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.webView_user_agreement, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView_user_agreement, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ibt_my_back, "field 'ibtMyBack' and method 'OnClickBack'");
    target.ibtMyBack = finder.castView(view, R.id.ibt_my_back, "field 'ibtMyBack'");
    // Taps reach doClick rather than onClick, and doClick hands them straight to the activity's
    // OnClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
    target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.ibtMyBack = null;
    target.tvMyTitle = null;
  }
}
