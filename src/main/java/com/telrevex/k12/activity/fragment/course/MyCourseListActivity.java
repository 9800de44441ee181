/*
 * Shows a pull-to-refresh list of either favorite or history courses, chosen by the int "type"
 * extra, with the screen titled from the "title" extra. onCreate reads the extras and calls
 * getData, which installs the pull and row-click listeners, builds the adapter once and starts the
 * first load. Every load goes through getMyCourseList, which shows a loading dialog and dispatches
 * to one of two request methods. Both requests share one callback class, and isCanLoading lets
 * only one request run at a time. Tapping a row opens CourseDetailsActivity with that course's id.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Course;
import ab.net.request.CourseReq;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MyCourseListActivity extends AppCompatActivity {

    private static final String TAG = "MyCourseListActivity";

    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.noNetWork)
    LinearLayout noNetWork;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView lvMyCourseList;
    /**
     * Is false from the moment a call is enqueued until its callback runs, and true otherwise; a
     * pull or request made while it is false does nothing.
     */
    private boolean isCanLoading = false;
    private AbActivity mAbActivity;
    private ListView actualListView;
    private Context mContext;
    /**
     * Holds -1 when the extra is absent; a value that matches neither constant makes
     * getMyCourseList start no request.
     */
    private int CourseType;
    private int index = 1;
    private CourseReq mCourseReq;
    private CommonAdapter<Course> mCourseListNodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        ButterKnife.bind(this);

        mContext = this;
        mAbActivity = new AbActivity(mContext);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        CourseType = intent.getIntExtra("type", -1);
        tvMyTitle.setText(title);

        mCourseReq = new CourseReq();
        mCourseReq.setPageSize("10");

        // Makes the status bar translucent so the layout can draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        getData();
    }

    private void getData() {
        // Only pull-down from the top is enabled, so the empty onPullUpToRefresh is never reached.
        lvMyCourseList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        lvMyCourseList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = "刷新时间："
                                + AbDateUtil
                                .getCurrentDate(AbDateUtil.dateFormatHMS);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // A pull made while a request is running only updates the label; that
                        // request's callback calls onRefreshComplete to end the pull.
                        if (isCanLoading) {
                            index = 1;
                            getMyCourseList();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }
                });

        lvMyCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CourseDetailsActivity.class);

                // The row is read through the list's own adapter, so position is looked up where
                // the list reported it, and the result is cast to Course.
                Course course = (Course) parent.getAdapter().getItem(position);
                intent.putExtra("course_no", course.getId());

                startActivity(intent);
            }
        });

        // initListView sets the adapter on this inner ListView, so the ListView must be assigned
        // before that call.
        actualListView = lvMyCourseList.getRefreshableView();

        // Raised here so the first load is not blocked by the guard in the request methods.
        isCanLoading = true;
        index = 1;
        initListView();
        getMyCourseList();
    }

    private void initListView() {
        if (mCourseListNodeAdapter == null) {
            // Starts with null data, which the first successful response replaces; the null check
            // keeps one adapter instance however often this runs.
            mCourseListNodeAdapter = new CommonAdapter<Course>(mContext, null, R.layout.view_course_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Course item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_course_image, item.getLogo(), R.mipmap.institution_top);
                    commonViewHolder.setText(R.id.tv_course_name, item.getName());
                    commonViewHolder.setText(R.id.iv_course_summary, item.getSummary());
                    // With no start date, setText is not called and the date view keeps whatever
                    // text it already had.
                    if (item.getStart_date() != null) {
                        commonViewHolder.setText(R.id.tv_course_open_date,
                                "开课日期: " + item.getStart_date() + " 至 " + item.getEnd_date());
                    }
                    commonViewHolder.setText(R.id.tv_course_price_num, item.getPrice() + "元");

                    // The status picks only the color of the state text. A status outside the four
                    // cases keeps the current color but still shows. A null status makes the
                    // String switch throw NullPointerException.
                    String status = item.getStatus();
                    switch (status) {
                        case "已开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.order_pay_text));
                            break;
                        case "未开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        case "已报满":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.course_detail_section_title));
                            break;
                        case "随到随学":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                    }
                    commonViewHolder.setText(R.id.tv_course_state, status);
                }
            };
            actualListView.setAdapter(mCourseListNodeAdapter);
        }
    }

    private void getMyCourseList() {
        mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
        // Picks the endpoint by type; for example, MY_COURSE_TYPE_HISTORY goes to
        // getMyHistoryCourseList.
        if (CourseType == AbConstant.MY_COURSE_TYPE_FAVOR) {
            getMyCollectionCourseList();
        } else if (CourseType == AbConstant.MY_COURSE_TYPE_HISTORY) {
            getMyHistoryCourseList();
        }
    }

    private void getMyCollectionCourseList() {
        if (isCanLoading) {
            // With no connection the flag stays true, so reload or pull can retry at once; a pull
            // ends at once.
            if (!mAbActivity.mNetwork.isNetworkConnected()) {
                noNetWork.setVisibility(View.VISIBLE);
                mAbActivity.stopLoadAlertDialog(mContext);
                lvMyCourseList.onRefreshComplete();
            } else {
                noNetWork.setVisibility(View.GONE);
                // Lowered before enqueueing, so a pull or reload made during the call is ignored
                // until the callback raises it again.
                isCanLoading = false;
                mAbActivity.LogI("获取我的收藏 上传");
                Call<ApiResponse<ArrayList<Course>>> call = RestClient.api().getStarredCourses();
                call.enqueue(new StarredCoursesApiResponseCallback(mContext));
            }
        }
    }

    private void getMyHistoryCourseList() {
        if (isCanLoading) {
            if (!mAbActivity.mNetwork.isNetworkConnected()) {
                noNetWork.setVisibility(View.VISIBLE);
                mAbActivity.stopLoadAlertDialog(mContext);
                lvMyCourseList.onRefreshComplete();
            } else {
                noNetWork.setVisibility(View.GONE);
                isCanLoading = false;
                mAbActivity.LogI("获取我的课程历史 上传");
                Call<ApiResponse<ArrayList<Course>>> call = RestClient.api().getHistoryCourses();
                // History results use the favorites callback class, so both lists fill the same
                // adapter and the same noData view.
                call.enqueue(new StarredCoursesApiResponseCallback(mContext));
            }
        }
    }

    /**
     * Handles both the favorites and the history request. Each outcome raises isCanLoading again
     * and ends the pull animation.
     */
    private class StarredCoursesApiResponseCallback extends BaseApiResponseCallback<ArrayList<Course>> {
        public StarredCoursesApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Course>>> response) {
            // Raised first so that a later pull or reload can start another request.
            isCanLoading = true;
            // Null or empty data shows noData over an emptied list.
            if (response.body().data != null && response.body().data.size() > 0) {
                noData.setVisibility(View.GONE);
                mCourseListNodeAdapter.setDataList(response.body().data);
            } else {
                noData.setVisibility(View.VISIBLE);
                mCourseListNodeAdapter.setDataList(null);
            }
            // Ends the pull animation, as a failure does.
            lvMyCourseList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Course>>> response) {
            // A failure leaves the current rows and the noData view as they were; only the flag
            // and the pull state are reset.
            isCanLoading = true;
            lvMyCourseList.onRefreshComplete();
        }
    }

    @OnClick(R.id.reload_data)
    void reloadData() {
        // Forces the flag up, so the button starts a new request even when one may still be
        // outstanding.
        isCanLoading = true;
        getMyCourseList();
    }

    @OnClick(R.id.ibt_my_back)
        //返回事件
    void OnClickBack() {
        finish();
    }
}
