/*
 * Binds the views of MyRealPlayActivity for ButterKnife. bind looks up four required views by id,
 * casts each one into the matching field of the target, and puts a click listener on the back
 * button that calls OnClickBack. unbind clears those same four fields. The quoted string passed
 * with each lookup names the field or method, and it appears in the error if that id is missing
 * from the source.
 */
package com.telrevex.k12.activity.fragment.me;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;
import com.telrevex.k12.view.LoadingTextView;

public class MyRealPlayActivity$$ViewBinder<T extends MyRealPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
        target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
        view = finder.findRequiredView(source, R.id.realplay_sv, "field 'mRealPlaySv'");
        target.mRealPlaySv = finder.castView(view, R.id.realplay_sv, "field 'mRealPlaySv'");
        view = finder.findRequiredView(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'");
        target.mRealPlayPlayLoading = finder.castView(view, R.id.realplay_loading, "field 'mRealPlayPlayLoading'");
        view = finder.findRequiredView(source, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'");
        target.mRealPlayLoadingRl = finder.castView(view, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'");
        view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'OnClickBack'");
        // DebouncingOnClickListener lets through one click and drops any that follow right after
        // it, so a quick double tap on back reaches OnClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here, and the listener stays on the back button
        // view.
        target.tvMyTitle = null;
        target.mRealPlaySv = null;
        target.mRealPlayPlayLoading = null;
        target.mRealPlayLoadingRl = null;
    }
}
