/*
 * Shows one course's details. onCreate reads course_no from the launching Intent and requests the
 * course, and the success callback fills the text views, the cover pager, the teacher list and the
 * favourite icon. Until that reply arrives, institutionNode, mTeacherListData and mCoursewareList
 * stay null, so the handlers that use them do nothing, show a toast or pass null. The click
 * handlers open related screens (institution, teachers, FAQ, courseware, sign-up, question, login)
 * with course_no as an extra, place a call, show a share board or toggle the favourite. A
 * favourite click changes the icon and mIsFavored at once, and the two star callbacks put both
 * back if the server reports failure.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Course;
import ab.net.model.Courseware;
import ab.net.model.InstitutionNode;
import ab.net.model.Teacher;
import ab.util.AbStrUtil;
import ab.util.Util;
import ab.view.ListViewForScrollViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.ImgViewPagerAdapter;
import com.telrevex.k12.activity.fragment.faq.FeedbackSubmitActivity;
import com.telrevex.k12.activity.fragment.institution.InstitutionDetailsActivity;
import com.telrevex.k12.activity.fragment.me.login.LoginActivity;
import com.telrevex.k12.activity.fragment.teacher.TeacherDetailsActivity;
import com.telrevex.k12.activity.fragment.teacher.TeacherListActivity;
import com.telrevex.k12.activity.popularize.CustomShareBoard;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 课程详情
 */
public class CourseDetailsActivity extends AppCompatActivity {

    @Bind(R.id.vp_course_img)
    ViewPager vpCourseImg;//课程封面大图
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;//课程名称
    @Bind(R.id.tv_course_price)
    TextView tvCoursePrice;//课程价格
    @Bind(R.id.tv_course_sign_up_time)
    TextView tvCourseSignUpTime;//课程报名截止日期
    @Bind(R.id.tv_course_curricula_time)
    TextView tvCourseCurriculaTime;//上课日期
    @Bind(R.id.tv_course_total_number)
    TextView tvCourseTotalNumber;//课程总名额
    /**
     * Filled with the lesson count, e.g. 12 gives '  培训课时: 12节'.
     */
    @Bind(R.id.tv_lesson_count)
    TextView tvLessonCount;
    @Bind(R.id.tv_course_plan)
    TextView tvCoursePlan;//课程安排
    @Bind(R.id.tv_institution_describe)
    TextView tvInstitutionDescribe;//学校介绍
    @Bind(R.id.tv_course_describe)
    TextView tvCourseDescribe;//课程介绍
    @Bind(R.id.course_faq_q)
    TextView tvCourseFaqQ;//faq问题
    @Bind(R.id.course_faq_a)
    TextView tvCourseFaqA;//faq回答
    @Bind(R.id.ll_faq)
    LinearLayout llFaq;//faq页面
    /**
     * Made visible only when the loaded course has coursewares; otherwise it keeps the visibility
     * the layout gives it.
     */
    @Bind(R.id.ll_courseware)
    LinearLayout llCourseware;
    /**
     * Tapping it dials the institution's phone number taken from institutionNode.
     */
    @Bind(R.id.iv_course_call)
    ImageView ivCourseCall;
    @Bind(R.id.bt_course_sign_up)
    Button btCoursignUp;//报名按钮
    @Bind(R.id.bt_course_question)
    Button btCourseQuestion;//提问按钮
    @Bind(R.id.tv_course_teacher)
    TextView tvCourseTeacher;//授课教师
    @Bind(R.id.lv_course_teacher_list)
    ListViewForScrollViews lvCourseTeacherList;//教师列表
    @Bind(R.id.ib_course_favor)
    ImageButton ibCourseFavor;//收藏按钮
    /**
     * Registry that onCreate pushes this activity into.
     */
    private ActivityManager mam = null;
    private Context mContext;
    /**
     * Helper built from this activity, used here for logging, the loading dialog, toasts and the
     * network check.
     */
    private AbActivity mAbActivity;
    private ImgViewPagerAdapter mCourseImgAdapter;
    private CommonAdapter<Teacher> teacherListNodeAdapter;//教师列表适配器
    /**
     * Full teacher list from the reply, null until it loads; it goes whole to TeacherListActivity,
     * while the list view shows at most three teachers.
     */
    private ArrayList<Teacher> mTeacherListData;
    /**
     * Null until the course loads; the institution, call and question handlers read it and treat
     * null as not loaded.
     */
    private InstitutionNode institutionNode;//院校列表项
    /**
     * Stays null when the Intent carries no extras, and is then passed on as null to the request
     * and to the screens opened from here.
     */
    private String course_no; //课程bid
    /**
     * Starts false and is set from the server only for a logged-in user; each favourite click
     * flips it, and a failed request resets it.
     */
    private boolean mIsFavored;//判断是否收藏
    /**
     * Course status string; setCourseDetailsData uses it to decide whether sign-up stays enabled.
     */
    private String status;
    /**
     * Set in the success callback before setCourseDetailsData, which reads it to show the
     * courseware row.
     */
    private ArrayList<Courseware> mCoursewareList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up every @Bind
        // id in the inflated layout and fails on a missing one.
        setContentView(R.layout.course_details_info);
        ButterKnife.bind(this);//初始化ButterKnife
        mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        // mContext is set before AbActivity is built from it and before any request, since every
        // callback receives it.
        mContext = this;
        mAbActivity = new AbActivity(mContext);

        //设置沉浸式状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // With a null Intent the method returns before any request, leaving every view as the
        // layout defines it; with no extras course_no stays null and the request is still sent
        // with it.
        Intent intent = getIntent();
        if (intent == null) {
            mAbActivity.LogI("intent is null");
            return;
        } else {
            if (intent.getExtras() != null)
                course_no = intent.getStringExtra("course_no"); //获取课程bid

        }

        // IllegalAccessException, declared by getCourseDetailsInfo, is only printed, so the screen
        // stays open without data.
        try {
            //获取课程详情
            getCourseDetailsInfo();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程的详情
     */
    private void getCourseDetailsInfo() throws IllegalAccessException {

        // Without a network the loading dialog is dismissed and no request is sent; the page keeps
        // its layout defaults and this class does not retry.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            return;
        }

        mAbActivity.LogI("获取课程的详情 上传");
        mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");

        // enqueue returns at once; GetCourseDetailsApiResponseCallback fills the page later from
        // the Course in ApiResponse.data.
        RestClient.api().getCourseDetails(course_no)
                .enqueue(new GetCourseDetailsApiResponseCallback(mContext));
    }

    /**
     * 获取课程详情的回调类
     */
    private class GetCourseDetailsApiResponseCallback extends BaseApiResponseCallback<Course> {

        /**
         * Instantiates a new response callback.
         *
         * @param context the context
         */
        public GetCourseDetailsApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Course>> response) {
            // The pager gets a one-item list holding only the course logo, so it shows one page.
            // mCoursewareList is stored before setCourseDetailsData runs because that method reads
            // it to decide on the courseware row; swapping those steps would leave the row hidden.
            ArrayList<String> urls = new ArrayList<>();
            urls.add(response.body().data.getLogo());
            //保存相关文件数据
            mCoursewareList = response.body().data.getCoursewares();
            //设置课程详情数据
            setCourseDetailsData(response.body().data);
            //初始化图片轮播
            initViewPager(urls);
            //初始化课程教师
            initCourseTeacherListView(response.body().data.getTeachers());

        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Course>> response) {

        }
    }

    /**
     * 设置课程详情数据
     *
     * @param course 课程详情
     */
    @SuppressWarnings("deprecation")
    private void setCourseDetailsData(Course course) {

        // Reads course.getOrganization() directly below, so the reply must carry an organization
        // for this method to finish.
        tvCourseName.setText(course.getName());//设置课程名字
        tvCoursePrice.setText(course.getPrice());//设置课程价格
        // The deadline and date lines are written only when their value is present, so a missing
        // one keeps the layout's text; the date line needs only the start date to be present and
        // then shows start and end.
        if (course.getSign_up_deadline() != null)//报名截止日期不为空时显示
            tvCourseSignUpTime.setText("  报名截止: " + course.getSign_up_deadline());
        if (course.getStart_date() != null)
            tvCourseCurriculaTime.setText("  开课日期: " + course.getStart_date() + " 至 " + course.getEnd_date());

        // The label's padding aligns it with the other rows, e.g. a total of 30 gives '  名
        // 额: 30人'.
        tvCourseTotalNumber.setText("  名        额: " + course.getTotal_number() + "人");
        tvLessonCount.setText("  培训课时: " + course.getLesson_count() + "节");

        tvCoursePlan.setText(course.getSchedule());//课程安排

        // Only a logged-in user sees the favourite button, with its icon following getStarred();
        // otherwise the button is hidden and mIsFavored stays false.
        if (Util.isAppLogin(mContext)) {
            mIsFavored = course.getStarred();//是否被收藏
            setFavorView(mIsFavored);
        } else {
            ibCourseFavor.setVisibility(View.GONE);
        }


        // A null or empty courseware list leaves llCourseware as the layout sets it; this code
        // only ever turns it on.
        if (mCoursewareList != null && mCoursewareList.size() > 0) {
            llCourseware.setVisibility(View.VISIBLE);
        }
        tvInstitutionDescribe.setText(course.getOrganization().getIntroduction());//学校介绍
        // Kept for onClickInstitution, onClickCall and onClickQuestion.
        institutionNode = course.getOrganization();
        tvCourseDescribe.setText(course.getSummary());//设置课程介绍
        // With no latest FAQ the whole FAQ row is hidden, so onClickFaq cannot be reached from it.
        if (course.getLatest_faq() == null) {
            llFaq.setVisibility(View.GONE);
        } else {
            tvCourseFaqQ.setText(course.getLatest_faq().getQuestion());//设置课程faq问题
            tvCourseFaqA.setText(course.getLatest_faq().getAnswer());//设置课程faq回答
        }


        status = course.getStatus();//获取当前课程状态
        // Sign-up keeps its layout state only for status '未开课' or '随到随学'; any other value,
        // including null or empty, greys the button and disables it, so onClickSignUp is not
        // reached for such a course.
        if (!TextUtils.isEmpty(status)
                && (status.equals("未开课") || status.equals("随到随学"))) {
        } else {
            btCoursignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));//设置背景色
            btCoursignUp.setEnabled(false);//禁用点击事件
        }
    }

    /**
     * 初始化ViewPager
     *
     * @param urls --图片资源链接
     */
    private void initViewPager(ArrayList<String> urls) {
        // One ImageView per URL; ImgViewPagerAdapter receives the views, the URLs and the
        // institution_top mipmap.
        ArrayList<View> mPageViews = new ArrayList<View>();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            mPageViews.add(imageView);
        }
        mCourseImgAdapter = new ImgViewPagerAdapter(mPageViews, urls, R.mipmap.institution_top);

        //计算合适的图片显示框大小
        int screenWidth = Util.getScreenWidth(mContext);
        // The pager height becomes 9/16 of the screen width with integer division, e.g. 1080 px
        // wide gives 1080 * 9 / 16 = 607; setLayoutParams is what applies the new height.
        ViewGroup.LayoutParams layoutParams = vpCourseImg.getLayoutParams();
        layoutParams.height = screenWidth * 9 / 16;
        vpCourseImg.setLayoutParams(layoutParams);
        vpCourseImg.setAdapter(mCourseImgAdapter);
    }

    /**
     * 初始化教师listview
     *
     * @param teacherListNode --教师列表
     */
    private void initCourseTeacherListView(ArrayList<Teacher> teacherListNode) {

        // The full list is kept for the header's 'more' tap and the item click guard, even when
        // only part of it is shown.
        mTeacherListData = teacherListNode;

        List<Teacher> myTeacherList = new ArrayList<Teacher>();
        if (teacherListNode != null && teacherListNode.size() > 0) {
            // The header counts every teacher, e.g. five teachers give '授课教师 ( 5位 )' while only
            // three rows appear.
            tvCourseTeacher.setText("授课教师 ( " + teacherListNode.size() + "位 )");
            // With more than three teachers the adapter gets a copy of the first three; the header
            // opens the full list. With one to three it shares the same list instance as
            // mTeacherListData.
            if (teacherListNode.size() > 3) {
                for (Teacher teacher : teacherListNode.subList(0, 3)) {
                    myTeacherList.add(teacher);
                }
            } else {
                myTeacherList = teacherListNode;
            }
        } else {
            // For a null or empty list the header says the teachers are pending and the adapter
            // gets an empty list, so no rows show and onclickTeacherMore does nothing.
            tvCourseTeacher.setText("授课教师 (待定)");
        }
        // setItemView fills one row from a Teacher: the photo is loaded from its URL with the head
        // mipmap passed alongside, and each text gets its label prefix, e.g. '主授课程: ' before the
        // subject.
        teacherListNodeAdapter = new CommonAdapter<Teacher>(mContext, myTeacherList, R.layout.teacher_list_item) {
            @Override
            public void setItemView(CommonViewHolder holder, Teacher item, int position) {
                holder.setRemoteImage(R.id.iv_teacher_photo, item.getPhoto(), R.mipmap.head);
                holder.setText(R.id.tv_teacher_name, item.getName());//设置老师姓名
                holder.setText(R.id.tv_main_course_category, "主授课程: " + item.getSubject());//设置老师主授课程
                holder.setText(R.id.tv_school_age, "任教时长: " + item.getExperience());//设置老师工龄
                holder.setText(R.id.tv_teacher_summary, "教师简介: " + item.getSummary());
            }
        };

        lvCourseTeacherList.setAdapter(teacherListNodeAdapter);//设置老师导师列表
        lvCourseTeacherList.setFocusable(false);//取消焦点
        // The clicked Teacher is taken from the adapter at position, so it matches the row shown;
        // the check on mTeacherListData only tests that a teacher list was loaded.
        lvCourseTeacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTeacherListData != null && mTeacherListData.size() > 0) {
                    Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Teacher", (Teacher) parent.getAdapter().getItem(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 点击跳转学校详情页
     */
    @OnClick(R.id.tv_course_institution)
    void onClickInstitution() {
        // institutionNode is null until the details load, so a tap before then does nothing.
        if (institutionNode!=null){
            Intent intent = new Intent(mContext, InstitutionDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("InstitutionNode", institutionNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 教师的"更多"按钮的点击事件
     * onclickTeacherMore:(). <br/>
     */
    @OnClick(R.id.tv_course_teacher)
    void onclickTeacherMore() {
        // Passes the whole list, not just the rows shown; with no teachers the header tap is
        // ignored.
        if (mTeacherListData != null && mTeacherListData.size() > 0) {
            Intent intent = new Intent(mContext, TeacherListActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("TeacherListData", mTeacherListData);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * faq的点击事件
     * onClickFaq:(). <br/>
     */
    @OnClick(R.id.ll_faq)
    void onClickFaq() {
        // course_no is passed without a check, as null when the Intent had no extras.
        Intent intent = new Intent(mContext, CourseFaqListActivity.class);
        intent.putExtra("course_no", course_no);
        startActivity(intent);
    }

    /**
     * 课程文件的点击事件
     * onClickCourseFiles:(). <br/>
     */
    @OnClick(R.id.ll_courseware)
    void onClickCourseFiles() {
        // A user who is not logged in goes to LoginActivity instead; the row itself appears only
        // when the course has coursewares.
        if (Util.isAppLogin(mContext)) {
            Intent intent = new Intent(mContext, CoursewareListActivity.class);
            intent.putExtra("course_no", course_no);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 拨打电话的点击事件
     * onClickCall:(). <br/>
     */
    @OnClick(R.id.iv_course_call)
    void onClickCall() {
        // A course that has not loaded, or an empty or missing phone, ends in the '暂无电话' toast;
        // ACTION_CALL places the call directly rather than opening the dialer.
        String mPhoneNum = institutionNode == null ? null : institutionNode.getPhone();//获取拨打电话
        if (!AbStrUtil.isEmpty(mPhoneNum)) {//确认不为空
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
            startActivity(intent);
        } else {
            mAbActivity.showToast(mContext, "暂无电话");
        }
    }

    /**
     * 点击报名点击事件
     * onClickSignUp:(). <br/>
     */
    @OnClick(R.id.bt_course_sign_up)
    void onClickSignUp() {
        //判断用户是否登录
        if (Util.isAppLogin(mContext)) {
            //判断课程编号是否存在
            if (!TextUtils.isEmpty(course_no)) {
                // Reached only for a logged-in user; an empty course_no makes the tap do nothing.
                Intent intent = new Intent(mContext, CourseSignUpActivity.class);
                intent.putExtra("course_no", course_no);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));//跳转到登录页面
        }
    }

    /**
     * 点击提问的点击事件
     * onClickQuestion:(). <br/>
     */
    @OnClick(R.id.bt_course_question)
    void onClickQuestion() {
        //判断用户是否登录
        if (Util.isAppLogin(mContext)) {

            // faq_from marks the question as course-related; institution_no is null if the course
            // has not loaded.
            Intent intent = new Intent(mContext, FeedbackSubmitActivity.class);
            intent.putExtra("faq_from", AbConstant.FAQ_TYPE_COURSE);
            intent.putExtra("course_no", course_no);
            intent.putExtra("institution_no", institutionNode == null ? null : institutionNode.getId());
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     * 点击分享的点击事件
     * onClickShare:(). <br/>
     */
    @OnClick(R.id.ib_course_share)
    void onClickShare() {
        // Title and description are read back from the shown views, so before the course loads the
        // share uses whatever text the layout holds; the cut text joins them with a full-width
        // colon, e.g. 'Math：Basics'.
        CustomShareBoard shareBoard = new CustomShareBoard(mContext);
        String name = tvCourseName.getText().toString();
        String summary = tvCourseDescribe.getText().toString();
        shareBoard.setShareFriendsTitle(name);
        shareBoard.setShareFriendsDescription(summary);
        shareBoard.setShareFriendsQuanTitle(name);
        shareBoard.setShareFriendsQuanDescription(summary);
        // The thumbnail is the launcher icon, decoded from resources on each share.
        shareBoard.setShareThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        shareBoard.setShareCutDescription(name + "：" + summary);
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击收藏的点击事件
     * onClickFavor:(). <br/>
     */
    @OnClick(R.id.ib_course_favor)
    void onClickFavor() {

        // Icon and toast change before the server answers; the branch tests the old state, and
        // setFavor sends the new one.
        if (mIsFavored) {
            setFavor(false);//取消收藏
            ibCourseFavor.setImageResource(R.drawable.unlike);
            mAbActivity.showToast(mContext, "取消收藏");

        } else {
            setFavor(true);
            ibCourseFavor.setImageResource(R.drawable.like);
            mAbActivity.showToast(mContext, "收藏成功");
        }
        // The flag flips after the request is queued; a failure callback that runs later
        // overwrites both the flag and the icon.
        mIsFavored = !mIsFavored;
    }

    /**
     * 设置是否收藏
     *
     * @param isFavored
     */
    private void setFavor(boolean isFavored) {
        // Sends the request for course_no whatever its value. A failure puts the icon and the flag
        // back.
        if (isFavored)
            RestClient.api().setStarred(course_no)
                    .enqueue(new SetStarredApiResponseCallback(mContext));//收藏
        else
            RestClient.api().cancelStarred(course_no)
                    .enqueue(new CancelStarredApiResponseCallback(mContext));//取消收藏

    }

    /**
     * 收藏结果
     */
    private class SetStarredApiResponseCallback extends BaseApiResponseCallback<Object> {

        public SetStarredApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {

        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
            // A failed favour request puts the flag and icon back to not favoured and tells the
            // user.
            mIsFavored = false;
            setFavorView(false);
            mAbActivity.showToast(mContext, "收藏失败");
        }
    }

    /**
     * 取消收藏结果
     */
    private class CancelStarredApiResponseCallback extends BaseApiResponseCallback<Object> {
        /**
         * Instantiates a new response callback.
         *
         * @param context the context
         */
        public CancelStarredApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<Object>> response) {

        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<Object>> response) {
            // A failed unfavour request puts the flag and icon back to favoured and tells the
            // user.
            mIsFavored = true;
            setFavorView(true);
            mAbActivity.showToast(mContext, "取消收藏失败");
        }
    }

    /**
     * 判断当前课程是否收藏 用于初始化视图
     *
     * @param isFavored
     */
    private void setFavorView(boolean isFavored) {
        // Sets the icon from the server value at start, and back after a failed (un)favour;
        // onClickFavor keeps it in step otherwise.
        if (isFavored)
            ibCourseFavor.setImageResource(R.drawable.like);//设置是否被收藏
        else
            ibCourseFavor.setImageResource(R.drawable.unlike);//设置是否被收藏
    }

}
