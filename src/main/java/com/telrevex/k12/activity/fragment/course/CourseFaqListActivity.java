/*
 * Shows a paged list of question-and-answer pairs for one course, which is passed in as the
 * course_no extra. onCreate binds the views and calls getData, which installs the pull handlers,
 * requests page 1 and builds the adapter. Each page request goes through getCourseFaqList, and its
 * callback passes the rows to updateAdapterData, which appends them and advances index. The pull
 * handlers, the loader and the callback all share isCanLoading, index and mCourseFaqDataList.
 */
package com.telrevex.k12.activity.fragment.course;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.FaqListNode;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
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

/**
 * @description: 课程常见问题
 */
public class CourseFaqListActivity extends AppCompatActivity{
    /**
     * Loading is gated by isCanLoading. It is set false when a request is enqueued and true again
     * in either callback, so a second pull cannot start an overlapping page load.
     */
    private static final String TAG = "CourseFaqListActivity";
    /**
     * Only the inner ListView holds the adapter; this wrapper supplies the pull gestures in both
     * directions.
     */
    @Bind(R.id.pull_refresh_list) PullToRefreshListView lvCourseFaqList;
    @Bind(R.id.tv_my_title) TextView tvMyTitle;
    @Bind(R.id.bgLoading) LinearLayout bgLoading;
    @Bind(R.id.noNetWork) LinearLayout noNetWork;
    @Bind(R.id.noData) LinearLayout noData;
    private Context mContext;
    private AbActivity mAbActivity;
    private ListView actualListView;

    private CommonAdapter<FaqListNode> mCourseFaqListNodeAdapter;

    /**
     * Stays false until getData has set up the list; getCourseFaqList does nothing while it is
     * false.
     */
    private boolean isCanLoading = false;
    /**
     * One-based page number sent with each request. It advances only when a page brings rows, so
     * after a non-empty page 1 the next pull-up asks for page 2, while an empty page is requested
     * again on the next pull.
     */
    private int index = 1;
    /**
     * Stays null when the intent has no extras, and is still sent as the course filter.
     */
    private String course_no;
    /**
     * The adapter is built over this list. Pull-down swaps in a new list, which reaches the
     * adapter through setDataList on the next non-empty page or an empty first page.
     */
    private ArrayList<FaqListNode> mCourseFaqDataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("课程问答");

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            course_no = intent.getStringExtra("course_no");
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        // Hides the full-screen loading layout at once; progress is shown by the loading dialog
        // instead.
        bgLoading.setVisibility(View.GONE);

        getData();
    }

    private void getData() {
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        lvCourseFaqList.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新监听
        lvCourseFaqList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The label records the time of this pull whether or not a load follows it.
                String label = "刷新时间：" + AbDateUtil
                        .getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // 下拉刷新
                if (isCanLoading) {
                    //清空数据
                    mCourseFaqDataList = new ArrayList<>();
                    index = 1;
                    getCourseFaqList();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = "最后加载时间：" + AbDateUtil
                        .getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                if (isCanLoading) {
                    getCourseFaqList();
                }
            }

        });

        actualListView = lvCourseFaqList.getRefreshableView();
        // Loading is enabled before the first request, because getCourseFaqList ignores calls
        // while the flag is false.
        isCanLoading = true;
        //清空数据
        mCourseFaqDataList = new ArrayList<>();
        index = 1;
        // The request is only enqueued here and its callback runs later, so initListView below has
        // built the adapter before updateAdapterData uses it.
        getCourseFaqList();
        initListView();
    }

    private void initListView() {
        // Guarded so the adapter is built once, over the list that exists at that moment.
        if (mCourseFaqListNodeAdapter == null) {
            mCourseFaqListNodeAdapter = new CommonAdapter<FaqListNode>(
                    mContext,
                    mCourseFaqDataList,
                    R.layout.faq_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder,
                                        FaqListNode courseFaqListNode,
                                        int position) {
                    commonViewHolder
                            .setText(R.id.tv_faq_question, courseFaqListNode.getQuestion());
                    commonViewHolder
                            .setText(R.id.tv_faq_answer, courseFaqListNode.getAnswer());
                }
            };
            // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
            actualListView.setAdapter(mCourseFaqListNodeAdapter);
        }
    }

    private void getCourseFaqList() {
        if (isCanLoading) {
            // The dialog opens before the network check, so the offline branch has to close it
            // again.
            mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
            // When offline, no request is made and isCanLoading stays true, so the next pull can
            // retry; a pull ends at once.
            if (!mAbActivity.mNetwork.isNetworkConnected()) {
                mAbActivity.showToast(mContext, "网络未连接");
                mAbActivity.stopLoadAlertDialog(mContext);
                lvCourseFaqList.onRefreshComplete();
            } else {
                // Cleared before enqueueing so that a pull arriving while this page is in flight
                // starts no second request; the callback sets it back.
                isCanLoading = false;
                mAbActivity.LogI("获取课程常见问题 上传");

                // Requests page index with ten items per page, limited to course FAQs for
                // course_no. For example, index 3 is sent as the string "3".
                Call<ApiResponse<ArrayList<FaqListNode>>> call =
                        RestClient.api().getCommonFaqs(index + "", "10",
                        AbConstant.FAQ_TYPE_COURSE,course_no,
                        null);
                call.enqueue(
                        new GetCourseCommonFaqsApiResponseCallback(CourseFaqListActivity.this));
            }
        }
    }

    private void updateAdapterData(
            ArrayList<FaqListNode> courseFaqListNodes) {
        // A null list and an empty list both take the else branch.
        if (courseFaqListNodes != null && courseFaqListNodes.size() > 0) {
            // Rows are appended to the shared list before index advances, so page 2 lands after
            // page 1's rows. The list is then handed back to the adapter so it redraws.
            noData.setVisibility(View.GONE);
            //更新数据
            mCourseFaqDataList.addAll(courseFaqListNodes);
            //增加索引
            ++index;
            //刷新更新adapter
            mCourseFaqListNodeAdapter.setDataList(mCourseFaqDataList);
        } else {
            // The empty view and the emptied list are shown only when the first page is empty. An
            // empty later page just adds nothing.
            if (index == 1) {
                // Shown only for page 1, so an empty reload replaces the list with the no-data
                // view.
                noData.setVisibility(View.VISIBLE);
                mCourseFaqListNodeAdapter.setDataList(mCourseFaqDataList);
            }
        }
    }

    /**
     * Bound to the back button through the view binder.
     */
    @OnClick({R.id.ibt_my_back}) void OnClickBack() {
        finish();
    }

    /**
     * Handles the result of one page request. After a request has been sent, this is the only
     * place that sets isCanLoading back to true.
     */
    private class GetCourseCommonFaqsApiResponseCallback extends BaseApiResponseCallback<ArrayList<FaqListNode>> {

        public GetCourseCommonFaqsApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(
                Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            // Re-enabled before the rows are handled, so the next pull is allowed as soon as this
            // page has returned.
            isCanLoading = true;
            // The page's list is passed through even when it is null or empty; updateAdapterData
            // decides what to show.
            updateAdapterData(response.body().data);

            // Closes the pull header, as a failure does.
            lvCourseFaqList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(
                Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            // A failure leaves index and the rows unchanged, so the next pull asks for the same
            // page again.
            isCanLoading = true;
            lvCourseFaqList.onRefreshComplete();
        }
    }
}
