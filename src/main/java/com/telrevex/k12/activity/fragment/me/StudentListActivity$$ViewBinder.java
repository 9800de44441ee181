/*
 * Binds StudentListActivity's title text, student list and empty-data layout from required views
 * by id. It also connects the back button to onClickBack through a debouncing listener. unbind
 * sets those three fields back to null.
 */
package com.telrevex.k12.activity.fragment.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

/**
 * 选择学生
 */
public class StudentListActivity$$ViewBinder<T extends StudentListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_title, "field 'tvMyTitle'");
        target.tvMyTitle = finder.castView(view, R.id.tv_my_title, "field 'tvMyTitle'");
        view = finder.findRequiredView(source, R.id.lv_student, "field 'lvStudent'");
        target.lvStudent = finder.castView(view, R.id.lv_student, "field 'lvStudent'");
        view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
        target.noData = finder.castView(view, R.id.noData, "field 'noData'");
        // The string only labels the error if the back button id is missing. The listener itself
        // calls onClickBack directly.
        view = finder.findRequiredView(source, R.id.ibt_my_back, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The back button keeps its click listener, and only the three field references are
        // cleared.
        target.tvMyTitle = null;
        target.lvStudent = null;
        target.noData = null;
    }
}
