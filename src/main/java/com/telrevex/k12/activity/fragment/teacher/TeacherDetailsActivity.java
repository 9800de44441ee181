/*
 * Shows one teacher, passed in as a Serializable extra, as a header above a list of that teacher's
 * courses. onCreate reads the teacher, then initView adds and fills the header and creates the
 * course adapter. getTeacherCourses then fetches the courses by teacher id, and the callback swaps
 * them into the adapter. mTeacher must be set before initView and getTeacherCourses use it, and
 * the adapter must exist before updateAdapterData runs.
 */
package com.telrevex.k12.activity.fragment.teacher;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Course;
import ab.net.model.Teacher;
import ab.view.CircleTransform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 教师详情
 */
public class TeacherDetailsActivity extends AppCompatActivity {

    private Context mContext;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.lv_teacher_course_list)
    ListView lvTeacherCourseList;
    /**
     * Read from the "Teacher" extra in onCreate; setHeaderView and getTeacherCourses both
     * dereference it.
     */
    private Teacher mTeacher;
    private AbActivity mAbActivity;
    private CommonAdapter<Course> mCourseListNodeAdapter;
    private ImageView ivTeacherPhoto;
    private TextView tvTeacherName;
    private TextView tvTeacherSignature;
    private TextView tvTeacherSummary;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("教师详情");

        Intent intent = getIntent();
        // With no intent only noData is shown, and none of the setup below runs: no header, no
        // adapter and no request.
        if (intent == null) {
            noData.setVisibility(View.VISIBLE);
        } else {
            mTeacher = (Teacher) intent.getExtras().getSerializable("Teacher");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ActivityManager am = ActivityManager.getInstance();
            am.pushOneActivity(this);
            initView();

            try {
                getTeacherCourses();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but not attached, so the list's layout params apply
        // while addHeaderView does the attaching.
        View headerView = inflater.inflate(R.layout.teacher_details_header_view, lvTeacherCourseList, false);
        // The header is added before initTeacherCourseListView calls setAdapter, because older
        // Android versions reject a header added after an adapter is set.
        lvTeacherCourseList.addHeaderView(headerView);
        ivTeacherPhoto = (ImageView) headerView.findViewById(R.id.iv_teacher_photo);
        tvTeacherName = (TextView) headerView.findViewById(R.id.tv_teacher_name);
        tvTeacherSignature = (TextView) headerView.findViewById(R.id.tv_teacher_signature);
        tvTeacherSummary = (TextView) headerView.findViewById(R.id.tv_teacher_summary);

        // The header views were looked up above, so setHeaderView can fill them. The course
        // adapter is created next and stays empty until the request returns.
        setHeaderView(mTeacher);
        initTeacherCourseListView();
    }

    private void initTeacherCourseListView() {
        if (mCourseListNodeAdapter == null) {

            // Created once with no data; each row gets the logo, name, summary, date line, price
            // and a status colored by its text.
            mCourseListNodeAdapter = new CommonAdapter<Course>(mContext, null, R.layout.view_course_list_item) {

                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Course item, int position) {
                    // R.mipmap.head is passed as the fallback image for the course logo.
                    commonViewHolder.setRemoteImage(R.id.iv_course_image, item.getLogo(), R.mipmap.head);
                    commonViewHolder.setText(R.id.tv_course_name, item.getName());
                    commonViewHolder.setText(R.id.iv_course_summary, item.getSummary());
                    // The date line is written only when a start date exists, else emptied. The end
                    // date is appended as is, even if it is null.
                    if (item.getStart_date() != null) {
                        commonViewHolder.setText(R.id.tv_course_open_date, "开课日期: " + item.getStart_date() + " 至 " + item.getEnd_date());
                    } else {
                        commonViewHolder.setText(R.id.tv_course_open_date, "");
                    }
                    // Price is shown in its string form followed by 元; for example, a price of 120
                    // shows as 120元.
                    commonViewHolder.setText(R.id.tv_course_price_num, item.getPrice() + "元");
                    String status = item.getStatus();
                    // 未开课 and 随到随学 share main_title_bg, and the status text itself is set after
                    // the switch whatever color was chosen.
                    switch (status) {
                        case "已开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.order_pay_text));
                            break;
                        case "未开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            ;
                            break;
                        case "已报满":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.course_detail_section_title));
                            break;
                        case "随到随学":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        // Any other status takes the row layout's own text color.
                        default:
                            commonViewHolder.setTextColor(R.id.tv_course_state, 0xFF666666);
                            break;
                    }
                    commonViewHolder.setText(R.id.tv_course_state, status);

                }
            };
            lvTeacherCourseList.setAdapter(mCourseListNodeAdapter);
            lvTeacherCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 is the header row. The adapter from adapterView wraps the header,
                    // so getItem(position) already maps to the matching course.
                    if (position != 0) {
                        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                        // The course's id is passed under the extra key course_no.
                        intent.putExtra("course_no", ((Course) adapterView.getAdapter().getItem(position)).getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void getTeacherCourses() throws IllegalAccessException {
        // The loading dialog opens before the network check. Without a network it is closed at
        // once and no request or message follows, so the list stays empty.
        mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
        if (mAbActivity.mNetwork.isNetworkConnected() == false) {
            mAbActivity.stopLoadAlertDialog(mContext);

        } else {
            mAbActivity.LogI("获取教师任教课程列表 上传");
            // All of the teacher's courses are requested by teacher id in a single call, with no
            // paging.
            Call<ApiResponse<ArrayList<Course>>> call = RestClient.api().getTeacherCourses(mTeacher.getId());
            call.enqueue(new TeacherCoursesApiResponseCallback(mContext));
        }
    }

    private class TeacherCoursesApiResponseCallback extends BaseApiResponseCallback<ArrayList<Course>> {

        public TeacherCoursesApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Course>>> response) {
            updateAdapterData(response.body().data);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Course>>> response) {

        }
    }

    private void updateAdapterData(ArrayList<Course> courses) {
        // Replaces the adapter's whole data set; nothing is appended.
        mCourseListNodeAdapter.setDataList(courses);

    }

    private void setHeaderView(Teacher teacher) {
        String photo_url = teacher.getPhoto();
        // TextUtils.isEmpty covers both null and empty, so either case falls back to the head
        // image without calling Picasso.
        if (!TextUtils.isEmpty(photo_url)) {
            // Picasso loads the photo asynchronously and applies CircleTransform, showing head
            // while loading and on error.
            Picasso.with(mContext)
                    .load(photo_url)
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.head)
                    .error(R.mipmap.head)
                    .into(ivTeacherPhoto);
        } else {
            ivTeacherPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.head));
        }
        tvTeacherName.setText(teacher.getName());
        // The teacher's concept field fills the signature line.
        tvTeacherSignature.setText(teacher.getConcept());
        tvTeacherSummary.setText(teacher.getSummary());
    }

    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

}
