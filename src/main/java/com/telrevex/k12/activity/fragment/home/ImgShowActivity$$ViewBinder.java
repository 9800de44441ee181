/*
 * Connects three views of the image viewer layout to the activity's fields, and clears them again.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. unbind sets the same three fields to null. The activity calls bind through
 * ButterKnife.bind(this) in onCreate.
 */
package com.telrevex.k12.activity.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrevex.k12.R;

public class ImgShowActivity$$ViewBinder<T extends ImgShowActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView reports the quoted field description when an id is missing, so a layout
     * without one of these views fails here at bind time rather than at first use.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_houseimg_tvHouseImgType, "field 'showHouseimgTvHouseImgType'");
        target.showHouseimgTvHouseImgType = finder.castView(view, R.id.show_houseimg_tvHouseImgType, "field 'showHouseimgTvHouseImgType'");
        view = finder.findRequiredView(source, R.id.show_houseimg_relBottom, "field 'showHouseimgRelBottom'");
        target.showHouseimgRelBottom = finder.castView(view, R.id.show_houseimg_relBottom, "field 'showHouseimgRelBottom'");
        view = finder.findRequiredView(source, R.id.show_houseimg_tvRecordImgNo, "field 'showHouseimgTvRecordImgNo'");
        target.showHouseimgTvRecordImgNo = finder.castView(view, R.id.show_houseimg_tvRecordImgNo, "field 'showHouseimgTvRecordImgNo'");
    }

    /**
     * After unbind the fields are null, so the activity must not touch these views afterwards.
     */
    @Override public void unbind(T target) {
        target.showHouseimgTvHouseImgType = null;
        target.showHouseimgRelBottom = null;
        target.showHouseimgTvRecordImgNo = null;
    }
}
