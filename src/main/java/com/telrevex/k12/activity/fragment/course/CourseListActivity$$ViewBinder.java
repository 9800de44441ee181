/*
 * Binds CourseListActivity's view fields to the views found by resource id in source, and routes
 * clicks on four of them to activity methods. bind looks up each view with findRequiredView, casts
 * it to the field's type with castView and, for the clickable ones, installs a
 * DebouncingOnClickListener that calls the matching handler. unbind sets the same twelve fields
 * back to null. bind has to run before the activity touches any of these fields.
 */
package com.telrevex.k12.activity.fragment.course;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

/**
 * The type parameter lets the binder serve CourseListActivity or a subclass of it. The fields are
 * written directly, so they must not be private to the activity.
 */
public class CourseListActivity$$ViewBinder<T extends CourseListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused. Each lookup is cast and stored, and gets its listener,
        // before the next lookup overwrites the variable.
        View view;
        // The message argument only names the field and method that needed this id.
        // findRequiredView uses it when it reports a missing view, so a layout without this id
        // fails here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.course_content_text_institution, "field 'radioDrugInstitution' and method 'radioDrugInsitution'");
        target.radioDrugInstitution = finder.castView(view, R.id.course_content_text_institution, "field 'radioDrugInstitution'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap runs radioDrugInsitution once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioDrugInsitution();
            }
        });
        view = finder.findRequiredView(source, R.id.course_content_text_order, "field 'radioDrugOrder' and method 'radioDrugOrder'");
        target.radioDrugOrder = finder.castView(view, R.id.course_content_text_order, "field 'radioDrugOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioDrugOrder();
            }
        });
        view = finder.findRequiredView(source, R.id.course_content_text_filter, "field 'radioDrugFilter' and method 'radioDrugFilter'");
        target.radioDrugFilter = finder.castView(view, R.id.course_content_text_filter, "field 'radioDrugFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioDrugFilter();
            }
        });
        // From here to bgLoading the views are only stored in fields; no click listener is
        // attached to them.
        view = finder.findRequiredView(source, R.id.course_footer_text_layout_two_listview1, "field 'listViewLeft'");
        target.listViewLeft = finder.castView(view, R.id.course_footer_text_layout_two_listview1, "field 'listViewLeft'");
        view = finder.findRequiredView(source, R.id.course_footer_text_layout_two_listview2, "field 'listViewRight'");
        target.listViewRight = finder.castView(view, R.id.course_footer_text_layout_two_listview2, "field 'listViewRight'");
        view = finder.findRequiredView(source, R.id.course_footer_text_layout_twoc, "field 'courseFooter'");
        target.courseFooter = finder.castView(view, R.id.course_footer_text_layout_twoc, "field 'courseFooter'");
        view = finder.findRequiredView(source, R.id.course_content_frame, "field 'courseFrame'");
        target.courseFrame = finder.castView(view, R.id.course_content_frame, "field 'courseFrame'");
        view = finder.findRequiredView(source, R.id.noData, "field 'noData'");
        target.noData = finder.castView(view, R.id.noData, "field 'noData'");
        view = finder.findRequiredView(source, R.id.course_refresh_list, "field 'courseList'");
        target.courseList = finder.castView(view, R.id.course_refresh_list, "field 'courseList'");
        view = finder.findRequiredView(source, R.id.noNetWork, "field 'noNetWork'");
        target.noNetWork = finder.castView(view, R.id.noNetWork, "field 'noNetWork'");
        view = finder.findRequiredView(source, R.id.bgLoading, "field 'bgLoading'");
        target.bgLoading = finder.castView(view, R.id.bgLoading, "field 'bgLoading'");
        // reload_data is both a field and a click target, so it gets the same cast-then-listener
        // treatment as the three check boxes above.
        view = finder.findRequiredView(source, R.id.reload_data, "field 'reloadData' and method 'reloadData'");
        target.reloadData = finder.castView(view, R.id.reload_data, "field 'reloadData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadData();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind only clears the references and leaves the listeners on the views. Any field read
        // after this gives null until bind runs again.
        target.radioDrugInstitution = null;
        target.radioDrugOrder = null;
        target.radioDrugFilter = null;
        target.listViewLeft = null;
        target.listViewRight = null;
        target.courseFooter = null;
        target.courseFrame = null;
        target.noData = null;
        target.courseList = null;
        target.noNetWork = null;
        target.bgLoading = null;
        target.reloadData = null;
    }
}
