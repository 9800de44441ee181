/*
 * Shows the wallet's balance history in a list that can be pulled from either end, asking the
 * server for pages of ten entries. onCreate binds the views and calls getData, which wires the
 * pull listeners, requests page 1 and sets up the adapter. A pull from the top clears the
 * collected rows and asks for page 1 again, and a pull from the bottom asks for the next page.
 * updateAdapterData appends each non-empty reply and moves index on to the next page. isCanLoading
 * allows only one request in flight at a time.
 */
package com.telrevex.k12.activity.fragment.me.wallet;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.BalanceDetailListNode;
import ab.util.AbDateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.content.Context;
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

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.adapter.MyBalanceDetailAdapter;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 余额明细Activity类
 */
public class MyBalanceDetailActivity extends AppCompatActivity {

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    @Bind(R.id.lv_balance_detail)
    PullToRefreshListView lvBalanceDetail;

    private MyBalanceDetailAdapter myBalanceDetailAdapter;

    /**
     * Rows gathered across pages; replaced by an empty list on a pull from the top, then filled
     * again page by page.
     */
    private ArrayList<BalanceDetailListNode> mBalanceDetailListNodes;

    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.noNetWork)
    LinearLayout noNetWork;

    private ListView actualListView;

    /**
     * This guards against overlapping requests. It is cleared when a request is sent and set again
     * when its reply arrives.
     */
    private boolean isCanLoading = false;
    /**
     * Number of the next page to request, starting at 1.
     */
    private int index = 1;

    private Context mContext;
    private AbActivity mAbActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_my_balance_detail);
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);

        tvMyTitle.setText("钱包明细");

        // Lets the window draw beneath a translucent status bar.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);

        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 设置可以下拉刷新
        lvBalanceDetail.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新监听事件
        lvBalanceDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                // 更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 刷新
                if (isCanLoading) {
                    // A fresh list, so the next reply starts the rows over instead of adding to
                    // the old ones.
                    mBalanceDetailListNodes = new ArrayList<>();
                    //获取数据
                    index = 1;
                    getBalanceDetailList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                String label = "最后加载时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                // 更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // 刷新
                if (isCanLoading) {
                    // While a request is in flight this pull does nothing, and the indicator is
                    // ended by that request's callback.
                    getBalanceDetailList();
                }
            }
        });

        actualListView = lvBalanceDetail.getRefreshableView();

        isCanLoading = true;
        mBalanceDetailListNodes = new ArrayList<>();

        //获取数据
        index = 1;
        // The first request is queued before initListView creates the adapter that
        // updateAdapterData fills.
        getBalanceDetailList();

        initListView();

    }

    /**
     * 初始化列表适配器
     */
    private void initListView() {
        if (myBalanceDetailAdapter == null) {
            myBalanceDetailAdapter = new MyBalanceDetailAdapter(this);
            actualListView.setAdapter(myBalanceDetailAdapter);
        }
    }

    /**
     * 获取余额明细列表
     */
    private void getBalanceDetailList() {
        if (isCanLoading) {//防止未获取到数据时，下滑至底端，又做重复请求
            // The dialog is shown before the network check, and the offline branch dismisses it
            // again.
            mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");

            if(!mAbActivity.mNetwork.isNetworkConnected()) {
                // Offline leaves isCanLoading set, so a later pull can try again.
                noNetWork.setVisibility(View.VISIBLE);

                mAbActivity.stopLoadAlertDialog(mContext);
                lvBalanceDetail.onRefreshComplete();
            }else {
                noNetWork.setVisibility(View.GONE);
                // Cleared before the request is queued; both callback methods set it back.
                isCanLoading = false;

                // Sends the page number and the page size as strings; for the second page, index 2
                // sends "2" and "10".
                RestClient.api().getBalanceDetailList(index + "", "10").enqueue(
                        new BalanceDetailListApiResponseCallback(mContext)
                );
            }
        }
    }

    /**
     * Handles the balance history reply; both outcomes allow loading again and end the pull
     * indicator.
     */
    private class BalanceDetailListApiResponseCallback extends BaseApiResponseCallback<ArrayList<BalanceDetailListNode>> {
        public BalanceDetailListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<BalanceDetailListNode>>> response) {
            isCanLoading = true;
            updateAdapterData(response.body().data);
            lvBalanceDetail.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<BalanceDetailListNode>>> response) {
            isCanLoading = true;
            lvBalanceDetail.onRefreshComplete();
        }
    }

    /**
     * 更新列表数据
     *
     * @param data
     */
    private void updateAdapterData(ArrayList<BalanceDetailListNode> data) {
        if (data != null && data.size() > 0) {
            // Appends, so rows from earlier pages stay in the list.
            mBalanceDetailListNodes.addAll(data);
            index++;
            myBalanceDetailAdapter.setDataList(mBalanceDetailListNodes);
            noData.setVisibility(View.GONE);
        } else if(index == 1){
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ViewBinder wires this method to the back button.
     */
    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

}
