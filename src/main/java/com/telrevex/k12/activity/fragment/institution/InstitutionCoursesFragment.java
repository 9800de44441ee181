/*
 * Loads one institution's courses page by page, ten per page and newest created first, into a
 * pull-to-refresh list. onCreate builds the request from the "institution_no" argument.
 * onCreateView reuses or inflates the root view, then getData wires the pull listeners and item
 * clicks, fetches page 1 and creates the adapter. getInstitutionAllCourses sends the request for
 * the current page and clears isCanLoading until the callback re-arms it. updateAdapterData
 * appends the results and advances the page. A pull-down resets the list to page 1, and a pull-up
 * fetches the next page. A listener set through setMyOnScrollListener is told whenever the first
 * visible row is row 0.
 */
package com.telrevex.k12.activity.fragment.institution;

import ab.activity.AbActivity;
import ab.net.model.Course;
import ab.net.request.CourseReq;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.course.CourseDetailsActivity;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 课程列表 全部课程
 */

public class InstitutionCoursesFragment extends Fragment {

    private View rootView;
    /**
     * One-based number of the next page to request; it advances only when a page arrives
     * non-empty.
     */
    private int index = 1;
    /**
     * Rows shown so far, accumulated across pages; a pull-down swaps in a new empty list.
     */
    private ArrayList<Course> mCourseListData;
    private PullToRefreshListView courseList;
    private ListView actualListView;
    private CommonAdapter<Course> mCourseListAdapter;
    private MyOnScrollListener myOnScrollListener;
    private CourseReq mCourseReq;
    /**
     * In-flight guard: false from the moment a request is sent until its callback runs, so
     * overlapping pulls send nothing.
     */
    private boolean isCanLoading = false;
    private LinearLayout noData;
    private String institution_no;
    // 返回接口 类
    public interface MyOnScrollListener {
        public void onScroll();
    }

    // The system recreates the fragment through this one, with the arguments it was given.
    public InstitutionCoursesFragment() {
    }

    /**
     * onCreate reads this argument back, and this is the only place institution_no is set.
     */
    public InstitutionCoursesFragment(String institution_no){
        Bundle args = new Bundle();
        args.putString("institution_no", institution_no);
        setArguments(args);
    }
    private Context mContext;
    private AbActivity mAbActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAbActivity = new AbActivity(mContext);
        institution_no = getArguments().getString("institution_no");
        mCourseReq = new CourseReq();
        // With page size 10 and created_at descending, page 1 holds the ten newest courses.
        mCourseReq.setPageSize("10");
        mCourseReq.setOrder_no("created_at");
        mCourseReq.setOrder("desc");
        mCourseReq.setInstitution_no(institution_no);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view outlives view recreation; if it is still attached to an old parent it is
        // detached so it can be returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.institution_courses_fragment, container,false);
        }
        // Every call reaches getData, so each view recreation resets the list and fetches page 1
        // again while keeping the existing adapter.
        courseList = (PullToRefreshListView) rootView.findViewById(R.id.course_refresh_list);
        noData = (LinearLayout) rootView.findViewById(R.id.noData);
        try {
            getData();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void getData() throws IllegalAccessException {
        // BOTH enables pull-down for refresh and pull-up for the next page.
        courseList.setMode(PullToRefreshBase.Mode.BOTH);
        courseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间："
                        + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // While a request is in flight only the label changes, and that request's callback
                // ends this pull.
                if (isCanLoading) {
                    // Pull-down starts a new list at page 1, so the fetched page replaces the old
                    // contents instead of being appended. The adapter keeps showing the old rows
                    // until then.
                    mCourseListData = new ArrayList<Course>();
                    index = 1;
                    try {
                        getInstitutionAllCourses(mCourseReq);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "最后加载时间："
                        + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The list and index are kept, so the fetched page is appended after the current
                // rows.
                if (isCanLoading) {
                    try {
                        getInstitutionAllCourses(mCourseReq);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown rows are the adapter's: a pull-down that fails keeps them.
                if (mCourseListAdapter.getCount() > 0) {
                    Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                    // The clicked course's id is passed under the key "course_no".
                    intent.putExtra("course_no", ((Course) adapterView.getAdapter().getItem(i)).getId());
                    startActivity(intent);
                }
            }
        });
        actualListView = courseList.getRefreshableView();
        // Set before the first fetch so it passes the guard in getInstitutionAllCourses.
        isCanLoading = true;
        mCourseListData = new ArrayList<Course>();
        index = 1;
        // The request is enqueued before the adapter exists. Retrofit delivers the callback on the
        // main thread only after this method returns, so initCourseListView has run by then.
        getInstitutionAllCourses(mCourseReq);
        initCourseListView();
    }

    private void getInstitutionAllCourses(CourseReq req) throws IllegalAccessException {
        // Nothing is sent when a request is already in flight or there is no network; offline, the
        // pull ends at once.
        if (isCanLoading && mAbActivity.mNetwork.isNetworkConnected()) {//判定是否继续刷新
            // Cleared before sending; both callback outcomes set it back to true.
            isCanLoading = false;
            // The page travels as a string, e.g. index 3 is sent as "3".
            req.setPg(index + "");
            mAbActivity.LogI("获取机构所有课程 上传");
            Call<ApiResponse<ArrayList<Course>>> getCourseList =
                    RestClient.api().getCourseList(req.getPg(), req.getPageSize(),
                            req.getInstitution_no(), req.getCourse_name(), req.getCategory_id(),
                            req.getOrder_no(), req.getOrder(),req.getRecommended());
            getCourseList.enqueue(new CourseListApiResponseCallback(mContext));
        } else {
            courseList.onRefreshComplete();
        }
    }

    private class CourseListApiResponseCallback extends BaseApiResponseCallback<ArrayList<Course>> {
        public CourseListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Course>>> response) {
            // Re-armed first, so a later pull can proceed even when the page is empty.
            isCanLoading = true;
            ArrayList<Course> courses = response.body().data;
            updateAdapterData(courses);
            courseList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Course>>> response) {
            // On failure the guard is re-armed and the pull ends; the list and index stay as they
            // were.
            isCanLoading = true;
            courseList.onRefreshComplete();
        }
    }

    private void updateAdapterData(ArrayList<Course> courses) {
        // A null or empty page leaves index unchanged. noData is shown only while index is still
        // 1, and the previous rows are dropped. For example, after a first page of 10 arrives
        // index is 2, so a later empty page does not show noData.
        if (courses != null && courses.size() > 0) {
            noData.setVisibility(View.GONE);
            // After a pull-down reset this starts a fresh list; otherwise the page extends the
            // current one.
            mCourseListData.addAll(courses);
            index++;
            // The same list object is handed over on every page, so the adapter shows all pages so
            // far.
            mCourseListAdapter.setDataList(mCourseListData);
        }else {
            if (index==1){
                noData.setVisibility(View.VISIBLE);
                mCourseListAdapter.setDataList(mCourseListData);
            }
        }
    }

    private void initCourseListView() {
        // Created once; later calls keep the existing adapter and scroll listener.
        if (mCourseListAdapter==null){
            // Starts with no data; rows arrive through setDataList in updateAdapterData.
            mCourseListAdapter = new CommonAdapter<Course>(mContext, null, R.layout.view_course_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Course item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_course_image, item.getLogo(), R.mipmap.institution_top);
                    commonViewHolder.setText(R.id.tv_course_name, item.getName());
                    commonViewHolder.setText(R.id.iv_course_summary,item.getSummary());
                    // The date line is empty when no start date is present.
                    if(item.getStart_date()!=null) {
                        // The end date is printed as returned, after the start date.
                        commonViewHolder.setText(R.id.tv_course_open_date, "开课日期: " + item.getStart_date() + " 至 " + item.getEnd_date());
                    } else {
                        commonViewHolder.setText(R.id.tv_course_open_date, "");
                    }
                    // The price is followed by the yuan unit.
                    commonViewHolder.setText(R.id.tv_course_price_num, item.getPrice() + "元");
                    String status = item.getStatus();
                    // Status text selects the state color. Any other status takes the row layout's
                    // own color.
                    switch (status) {
                        case "已开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.order_pay_text));
                            break;
                        case "随到随学":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        case "未开课":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.main_title_bg));
                            break;
                        case "已报满":
                            commonViewHolder.setTextColor(R.id.tv_course_state, mContext.getResources().getColor(R.color.course_detail_section_title));
                            break;
                        default:
                            // The default branch sets a fixed opaque grey in ARGB, so every
                            // status, listed or not, gets an explicit color.
                            commonViewHolder.setTextColor(R.id.tv_course_state, 0xFF666666);
                            break;
                    }
                    commonViewHolder.setText(R.id.tv_course_state, status);
                }
            };
            actualListView.setAdapter(mCourseListAdapter);

            //listView滑动监听
            actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                    mAbActivity.LogI("显示的第一个ITEM INDEX是: " + firstVisibleItem);
                    // onScroll fires on every scroll event, so the listener is called repeatedly
                    // while row 0 stays visible, not once per arrival at the top.
                    if (firstVisibleItem == 0) {
                        if (myOnScrollListener != null) {
                            myOnScrollListener.onScroll();//通知监听者滑动到了顶部
                        }
                    }
                }
            });
        }
    }


    /**
     * Can be set at any time; onScroll checks it for null each time.
     */
    public void setMyOnScrollListener(MyOnScrollListener myOnScrollListener) {
        this.myOnScrollListener = myOnScrollListener;
    }

    public MyOnScrollListener getMyOnScrollListener() {
        return myOnScrollListener;
    }

    /**
     * Returns the fragment's own list, not a copy. A pull-down swaps in a new list, so a reference
     * a caller keeps stops following later pages.
     */
    public ArrayList<Course> getmCourseListData(){
        return mCourseListData;
    }
}
