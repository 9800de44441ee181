/*
 * Connects a CourseDetailsActivity to its layout. bind looks up each view by resource id in source
 * and casts it into the matching field of target. For clickable views it also installs a
 * DebouncingOnClickListener that calls the activity's handler method, and unbind clears the fields
 * again. The activity calls ButterKnife.bind(this) right after setContentView, which reaches bind
 * here, so every id looked up must already exist in the inflated layout. Twenty fields are filled
 * and nine click handlers are wired, two of them on views that get no field.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.view.ListViewForScrollViews;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrevex.k12.R;

public class CourseDetailsActivity$$ViewBinder<T extends com.telrevex.k12.activity.fragment.course.CourseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each group of lookup, cast and optional
    // listener must stay together; a listener placed after the next lookup would land on the wrong
    // view.
    View view;
    // findRequiredView fails with an exception quoting the description when the id is absent from
    // source, so a layout without vp_course_img stops binding here instead of leaving a null
    // field; castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.vp_course_img, "field 'vpCourseImg'");
    target.vpCourseImg = finder.castView(view, R.id.vp_course_img, "field 'vpCourseImg'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_price, "field 'tvCoursePrice'");
    target.tvCoursePrice = finder.castView(view, R.id.tv_course_price, "field 'tvCoursePrice'");
    view = finder.findRequiredView(source, R.id.tv_course_sign_up_time, "field 'tvCourseSignUpTime'");
    target.tvCourseSignUpTime = finder.castView(view, R.id.tv_course_sign_up_time, "field 'tvCourseSignUpTime'");
    view = finder.findRequiredView(source, R.id.tv_course_curricula_time, "field 'tvCourseCurriculaTime'");
    target.tvCourseCurriculaTime = finder.castView(view, R.id.tv_course_curricula_time, "field 'tvCourseCurriculaTime'");
    view = finder.findRequiredView(source, R.id.tv_course_total_number, "field 'tvCourseTotalNumber'");
    target.tvCourseTotalNumber = finder.castView(view, R.id.tv_course_total_number, "field 'tvCourseTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_lesson_count, "field 'tvLessonCount'");
    target.tvLessonCount = finder.castView(view, R.id.tv_lesson_count, "field 'tvLessonCount'");
    view = finder.findRequiredView(source, R.id.tv_course_plan, "field 'tvCoursePlan'");
    target.tvCoursePlan = finder.castView(view, R.id.tv_course_plan, "field 'tvCoursePlan'");
    view = finder.findRequiredView(source, R.id.tv_institution_describe, "field 'tvInstitutionDescribe'");
    target.tvInstitutionDescribe = finder.castView(view, R.id.tv_institution_describe, "field 'tvInstitutionDescribe'");
    view = finder.findRequiredView(source, R.id.tv_course_describe, "field 'tvCourseDescribe'");
    target.tvCourseDescribe = finder.castView(view, R.id.tv_course_describe, "field 'tvCourseDescribe'");
    view = finder.findRequiredView(source, R.id.course_faq_q, "field 'tvCourseFaqQ'");
    target.tvCourseFaqQ = finder.castView(view, R.id.course_faq_q, "field 'tvCourseFaqQ'");
    view = finder.findRequiredView(source, R.id.course_faq_a, "field 'tvCourseFaqA'");
    target.tvCourseFaqA = finder.castView(view, R.id.course_faq_a, "field 'tvCourseFaqA'");
    // The description names both the field and the handler, so a missing ll_faq is reported
    // against both; the same view object is cast into llFaq and then given the click listener.
    view = finder.findRequiredView(source, R.id.ll_faq, "field 'llFaq' and method 'onClickFaq'");
    target.llFaq = finder.castView(view, R.id.ll_faq, "field 'llFaq'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current one
    // has been handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // target is captured from the final parameter, so the click always goes to the bound
          // activity, whatever view p0 is passed.
          target.onClickFaq();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_courseware, "field 'llCourseware' and method 'onClickCourseFiles'");
    target.llCourseware = finder.castView(view, R.id.ll_courseware, "field 'llCourseware'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickCourseFiles();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_course_call, "field 'ivCourseCall' and method 'onClickCall'");
    target.ivCourseCall = finder.castView(view, R.id.iv_course_call, "field 'ivCourseCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickCall();
        }
      });
    // The field name btCoursignUp must match the activity's field exactly. The listener is
    // attached even though the activity may later disable this button, and a disabled view
    // delivers no clicks.
    view = finder.findRequiredView(source, R.id.bt_course_sign_up, "field 'btCoursignUp' and method 'onClickSignUp'");
    target.btCoursignUp = finder.castView(view, R.id.bt_course_sign_up, "field 'btCoursignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickSignUp();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_course_question, "field 'btCourseQuestion' and method 'onClickQuestion'");
    target.btCourseQuestion = finder.castView(view, R.id.bt_course_question, "field 'btCourseQuestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickQuestion();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course_teacher, "field 'tvCourseTeacher' and method 'onclickTeacherMore'");
    target.tvCourseTeacher = finder.castView(view, R.id.tv_course_teacher, "field 'tvCourseTeacher'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onclickTeacherMore();
        }
      });
    // The teacher list gets no click binding here; the activity sets its item click listener
    // itself once teacher data arrives.
    view = finder.findRequiredView(source, R.id.lv_course_teacher_list, "field 'lvCourseTeacherList'");
    target.lvCourseTeacherList = finder.castView(view, R.id.lv_course_teacher_list, "field 'lvCourseTeacherList'");
    view = finder.findRequiredView(source, R.id.ib_course_favor, "field 'ibCourseFavor' and method 'onClickFavor'");
    target.ibCourseFavor = finder.castView(view, R.id.ib_course_favor, "field 'ibCourseFavor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickFavor();
        }
      });
    // tv_course_institution and ib_course_share are needed only for their clicks, so they are
    // looked up and given listeners without being stored on target, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_course_institution, "method 'onClickInstitution'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickInstitution();
        }
      });
    view = finder.findRequiredView(source, R.id.ib_course_share, "method 'onClickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickShare();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Sets each of the twenty fields filled in bind back to null; the click listeners stay
    // attached to their views.
    target.vpCourseImg = null;
    target.tvCourseName = null;
    target.tvCoursePrice = null;
    target.tvCourseSignUpTime = null;
    target.tvCourseCurriculaTime = null;
    target.tvCourseTotalNumber = null;
    target.tvLessonCount = null;
    target.tvCoursePlan = null;
    target.tvInstitutionDescribe = null;
    target.tvCourseDescribe = null;
    target.tvCourseFaqQ = null;
    target.tvCourseFaqA = null;
    target.llFaq = null;
    target.llCourseware = null;
    target.ivCourseCall = null;
    target.btCoursignUp = null;
    target.btCourseQuestion = null;
    target.tvCourseTeacher = null;
    target.lvCourseTeacherList = null;
    target.ibCourseFavor = null;
  }
}
