/*
 * Lists the current user's own questions and answers in a pull-to-refresh list that supports only
 * pull-down, and opens FeedbackDetailsActivity for a tapped row. onCreateView keeps one root view
 * and calls getData each time. getData wires the refresh and click handlers, shows a loading
 * dialog, requests the whole list in one call with no paging, and then creates the adapter once.
 * MyFaqsApiResponseCallback hands the reply to updateAdapterData, which replaces the adapter's
 * list, and then ends the pull animation.
 */
package com.telrevex.k12.activity.fragment.faq;

import ab.activity.AbActivity;
import ab.net.model.FaqListNode;
import ab.util.AbDateUtil;
import ab.util.DateUtils;
import ab.util.RelativeDateFormat;
import ab.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

public class FeedbackFragment extends Fragment {
    private Context mContext;
    private AbActivity mAbActivity;
    private LinearLayout noData;

    private PullToRefreshListView feedbackList ;
    private ListView actualListView;
    private CommonAdapter<FaqListNode> mFeedbackListAdapter;
    /**
     * The list last requested or received. Each request resets it to an empty list first, and a
     * non-empty reply replaces it with the reply's own list.
     */
    private ArrayList<FaqListNode> mFeedbackListData;
    /**
     * Becomes true at the end of listener setup in getData. Until then a pull-down sends nothing.
     */
    private boolean isCanLoading = false;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAbActivity = new AbActivity(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept root view is detached from its old
        // container before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
        }
        feedbackList = (PullToRefreshListView) rootView.findViewById(R.id.feedback_refresh_list) ;
        noData = (LinearLayout) rootView.findViewById(R.id.noData);
        // Runs on every onCreateView, so each recreation shows the loading dialog and fetches the
        // list again.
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

    private void initFeedbackListView(){
        if (mFeedbackListAdapter == null) {
            // Created once, with a null data list that updateAdapterData later replaces through
            // setDataList.
            mFeedbackListAdapter = new CommonAdapter<FaqListNode>(mContext, null, R.layout.view_feedback_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, FaqListNode item, int position) {
                    commonViewHolder.setText(R.id.tv_question, item.getQuestion());
                    // The question time is shown as a formatted timestamp, while the answer time
                    // further down uses RelativeDateFormat.
                    commonViewHolder.setText(R.id.tv_question_time, DateUtils.formatTimeWithTimezoneToString(item.getCreated_at()));
                    // TextUtils.isEmpty is true for both null and "", so an unanswered question
                    // hides the answer block and its time.
                    if (TextUtils.isEmpty(item.getAnswer())){
                        commonViewHolder.setVisibility(R.id.ll_answer,View.GONE);
                        commonViewHolder.setVisibility(R.id.tv_answer_time, View.GONE);
                    }else {
                        // recycled rows may have the answer views hidden
                        commonViewHolder.setVisibility(R.id.ll_answer, View.VISIBLE);
                        commonViewHolder.setVisibility(R.id.tv_answer_time, View.VISIBLE);
                        commonViewHolder.setText(R.id.tv_answer, item.getAnswer());
                        commonViewHolder.setText(R.id.tv_answer_time, RelativeDateFormat.format(item.getUpdated_at()));
                    }
                }
            };
            actualListView.setAdapter(mFeedbackListAdapter);
        }
    }

    private void getData() throws IllegalAccessException {
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        feedbackList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        feedbackList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (isCanLoading) {
                    // Starts a fresh list. The shown rows stay until a successful reply replaces
                    // them.
                    mFeedbackListData = new ArrayList<>();
                    try {
                        getFeedbackList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until data has loaded. The shown rows are the adapter's, which
                // a failed pull-down keeps. The clicked item's id is passed to
                // FeedbackDetailsActivity as "feedback_no".
                if (mFeedbackListAdapter.getCount() > 0) {
                    Intent intent = new Intent(mContext,FeedbackDetailsActivity.class);
                    // Reads the row from the clicked list's own adapter. The cast relies on every
                    // row being a FaqListNode.
                    String feedback_no =  ((FaqListNode)parent.getAdapter().getItem(position)).getId();
                    intent.putExtra("feedback_no",feedback_no);
                    startActivity(intent);
                }
            }
        });
        // Must be set before initFeedbackListView, which attaches the adapter to this inner
        // ListView.
        actualListView = feedbackList.getRefreshableView();
        isCanLoading = true;
        // Shown before the first request. When offline, getFeedbackList dismisses it right away.
        mAbActivity.startLoadAlertDialog(mContext, "","努力加载中");
        mFeedbackListData = new ArrayList<>();
        getFeedbackList();
        initFeedbackListView();
    }
    private void getFeedbackList() throws IllegalAccessException {
        // Offline, it closes the dialog and ends the pull without showing a message or sending a
        // request.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.stopLoadAlertDialog(mContext);
            feedbackList.onRefreshComplete();
        }else {
            mAbActivity.LogI("获取我的提问 上传");
            int uid = Util.getUserId(mContext);
            // Fetches all of the user's questions at once by user id, so no page arguments are
            // sent.
            RestClient.api().getMyFaqs(uid).enqueue(new MyFaqsApiResponseCallback(mContext));
        }
    }

    private class MyFaqsApiResponseCallback  extends BaseApiResponseCallback<ArrayList<FaqListNode>> {
        public MyFaqsApiResponseCallback(Context context) {
            super(context);
        }
        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            updateAdapterData(response.body().data);
            feedbackList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            // A failure only ends the pull. The adapter keeps whatever rows it showed before.
            feedbackList.onRefreshComplete();
        }
    }

    /**
     * A non-empty response replaces the list outright and hides noData. A null or empty one shows
     * noData and drops the rows shown before.
     */
    private void updateAdapterData(ArrayList<FaqListNode> refreshdate) {
        if (refreshdate!= null && refreshdate.size() > 0) {
            noData.setVisibility(View.GONE);
            // Keeps the reply's own list as the data, so a later reset assigns a new list instead
            // of clearing the shown rows.
            mFeedbackListData = refreshdate;
            mFeedbackListAdapter.setDataList(mFeedbackListData);
        }else{
            noData.setVisibility(View.VISIBLE);
            // Hands the adapter the list that was reset to empty before the request, which leaves
            // the list view empty behind noData.
            mFeedbackListAdapter.setDataList(mFeedbackListData);
        }
    }
}
