/*
 * Connects MyActivity's view fields and click handlers to the views in its layout. bind looks up
 * each id in source through the Finder and casts the view into the matching field of target. For
 * clickable views it also attaches a DebouncingOnClickListener that calls the target's handler
 * method. unbind clears the same eight fields. bind must run after the layout has been set,
 * because findRequiredView throws for any id it cannot find; the quoted strings only name the
 * field or method in that error.
 */
package com.telrevex.k12.activity.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tv_user_name view goes into the field tvPhoneNumber, so the layout id and the field name
    // differ; both the binding annotation in MyActivity and this line must change together.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_user_name, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'myFragmentIvUserPhoto' and method 'onClickPhoto'");
    target.myFragmentIvUserPhoto = finder.castView(view, R.id.iv_head_photo, "field 'myFragmentIvUserPhoto'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickPhoto();
      }
    });
    // Each block below follows the same pattern: find the required view, store it if the target
    // has a field for it, then route its clicks to one handler method.
    view = finder.findRequiredView(source, R.id.tv_my_curriculum_schedule, "field 'tvMyCurriculumSchedule' and method 'onClickMyLessonList'");
    target.tvMyCurriculumSchedule = finder.castView(view, R.id.tv_my_curriculum_schedule, "field 'tvMyCurriculumSchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyLessonList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_collection_course, "field 'tvMyCollectionCourse' and method 'onClickMyCollectionCourse'");
    target.tvMyCollectionCourse = finder.castView(view, R.id.tv_my_collection_course, "field 'tvMyCollectionCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyCollectionCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_course_order, "field 'tvMyCourseOrder' and method 'onClickMyCourseOrderList'");
    target.tvMyCourseOrder = finder.castView(view, R.id.tv_my_course_order, "field 'tvMyCourseOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyCourseOrderList();
      }
    });
    // The history-list view calls onClickMyCourseList, not a method named after history, so these
    // method names must stay in step with MyActivity when either side is renamed.
    view = finder.findRequiredView(source, R.id.tv_my_history_course_list, "field 'tvMyHistoryCourseList' and method 'onClickMyCourseList'");
    target.tvMyHistoryCourseList = finder.castView(view, R.id.tv_my_history_course_list, "field 'tvMyHistoryCourseList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyCourseList();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClickFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_k12, "field 'tvAboutK12' and method 'onClickAbout'");
    target.tvAboutK12 = finder.castView(view, R.id.tv_about_k12, "field 'tvAboutK12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickAbout();
      }
    });
    // tv_my_wallet and tv_my_camera only get click listeners. The target has no fields for them,
    // which is why unbind has nothing to clear for these two ids.
    view = finder.findRequiredView(source, R.id.tv_my_wallet, "method 'onClickMyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyWallet();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_camera, "method 'onClickMyCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickMyCamera();
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned, so the target no longer holds those views.
   * The click listeners are not removed and stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvPhoneNumber = null;
    target.myFragmentIvUserPhoto = null;
    target.tvMyCurriculumSchedule = null;
    target.tvMyCollectionCourse = null;
    target.tvMyCourseOrder = null;
    target.tvMyHistoryCourseList = null;
    target.tvFeedback = null;
    target.tvAboutK12 = null;
  }
}
