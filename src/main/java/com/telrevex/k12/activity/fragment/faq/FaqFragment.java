/*
 * Shows the common FAQ entries in a pull-to-refresh list, fetched ten at a time, with both pull
 * directions enabled. onCreateView keeps one inflated root view, then getData wires the pull
 * handlers, resets paging and requests page 1, and after that builds the adapter. Each reply
 * reaches GetCommonFaqsApiResponseCallback, which passes the page to updateAdapterData and ends
 * the pull animation. Paging state lives in index and mFaqListData. Pull-down resets both to page
 * 1 and an empty list. Pull-up asks for the current index, which updateAdapterData advances after
 * each non-empty page.
 */
package com.telrevex.k12.activity.fragment.faq;

import ab.activity.AbActivity;
import ab.net.model.FaqListNode;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrevex.k12.AbConstant;
import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

public class FaqFragment extends Fragment {
    private Context mContext;
    private AbActivity mAbActivity;
    private LinearLayout noData;

    private PullToRefreshListView faqList ;
    private ListView actualListView;
    private CommonAdapter<FaqListNode> mFaqListAdapter;
    /**
     * Holds every entry loaded since the last reset. After each non-empty page the adapter is
     * given this whole list.
     */
    private ArrayList<FaqListNode> mFaqListData;
    /**
     * The page number sent to the server. It starts at 1, goes back to 1 on pull-down, and rises
     * by one only after a non-empty page arrives.
     */
    private int index = 1;
    /**
     * Set true only at the end of listener setup in getData. While it is false, both pull handlers
     * just update the label and send nothing.
     */
    private boolean isCanLoading = false;
    /**
     * Kept across onCreateView calls so a recreated fragment view reuses the same inflated layout.
     */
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
            rootView = inflater.inflate(R.layout.faq_fragment, container, false);
        }
        // The lookups and getData run on every onCreateView, so each recreation resets paging and
        // reloads page 1.
        faqList = (PullToRefreshListView) rootView.findViewById(R.id.faq_refresh_list) ;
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

    private void initFaqListView(){
        if (mFaqListAdapter == null) {
            // Built only once. The data starts as null and is filled later through setDataList in
            // updateAdapterData.
            mFaqListAdapter = new CommonAdapter<FaqListNode>(mContext, null, R.layout.faq_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, FaqListNode item, int position) {
                    commonViewHolder.setText(R.id.tv_faq_question, item.getQuestion());
                    commonViewHolder.setText(R.id.tv_faq_answer, item.getAnswer());
                }
            };
            actualListView.setAdapter(mFaqListAdapter);
        }
    }

    private void getData() throws IllegalAccessException {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        faqList.setMode(PullToRefreshBase.Mode.BOTH);
        faqList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down drops the accumulated entries and the page number, so the next
                // non-empty reply rebuilds the list from page 1.
                if (isCanLoading) {
                    mFaqListData = new ArrayList<>();
                    index = 1;
                    try {
                        getFaqList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = "最后加载时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-up leaves index alone, because updateAdapterData already advanced it past
                // the last page that held entries.
                if (isCanLoading) {
                    try {
                        getFaqList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Must be set before initFaqListView, which attaches the adapter to this inner ListView.
        actualListView = faqList.getRefreshableView();
        isCanLoading = true;
        mFaqListData = new ArrayList<>();
        index = 1;
        getFaqList();
        initFaqListView();
    }
    private void getFaqList() throws IllegalAccessException {
        // Without a network only a toast is shown, no request is sent, and the pull ends.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.showToast(mContext,"网络未连接");
            faqList.onRefreshComplete();
        }else {
            mAbActivity.LogI("获取常见问题 上传");
            // Sends index as a string and a fixed page size of "10" for the FAQ_TYPE_FEEDBACK
            // type. For example, after two non-empty pages index is 3, so "3" is requested.
            RestClient.api().getCommonFaqs(index + "", "10", AbConstant.FAQ_TYPE_FEEDBACK, null, null).enqueue(new GetCommonFaqsApiResponseCallback(mContext));

        }
    }

    private class GetCommonFaqsApiResponseCallback extends BaseApiResponseCallback<ArrayList<FaqListNode>> {
        public GetCommonFaqsApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            // The data passed on may be null, and updateAdapterData treats null the same as an
            // empty page.
            updateAdapterData(response.body().data);
            faqList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<FaqListNode>>> response) {
            // A failure only ends the pull. index and the list stay as they were, so the next
            // pull-up asks for the same page again.
            faqList.onRefreshComplete();
        }
    }

    /**
     * A non-empty page is appended, noData hidden and the page number advanced, e.g. index goes
     * 1 → 2 after the first ten entries. An empty result shows noData only on page 1; on later
     * pages the list is left as it is.
     */
    private void updateAdapterData(ArrayList<FaqListNode> refreshdate) {
        if (refreshdate!= null && refreshdate.size() > 0) {
            noData.setVisibility(View.GONE);
            mFaqListData.addAll(refreshdate);
            index++;
            mFaqListAdapter.setDataList(mFaqListData);
        }else if (index == 1){
            noData.setVisibility(View.VISIBLE);
        }
    }
}
