/*
 * Lists the user's orders of one type in a pull-to-refresh list, and opens an order's details
 * screen when a row or its pay button is tapped. onCreateView finds the views and calls getData.
 * getData wires the pull and click listeners, queues the first request through getOrderList and
 * then sets up the adapter in initOrderListView. The reply's callback hands the rows to
 * updateAdapterData, which swaps them into the adapter. A pull from the top reloads the list, and
 * so does the details screen when it finishes with ORDER_LIST_RESULT_OK, through onActivityResult.
 */
package com.telrevex.k12.activity.fragment.me.order;

import ab.activity.AbActivity;
import ab.net.model.OrderListNode;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Shows one type of order list. The type is fixed at construction and kept in the arguments, so a
 * fragment the system re-creates keeps it; getOrderList turns it into the status sent to the server.
 */
public class OrderListFragment extends Fragment {

    /**
     * 变量
     */
    private View rootView;

    private PullToRefreshListView orderList;
    private LinearLayout noData;

    private Context mContext;
    private AbActivity mAbActivity;

    /**
     * Rows from the last non-empty reply; the item click listener checks it only to ignore taps
     * before any rows have loaded.
     */
    private ArrayList<OrderListNode> mOrderListData;
    private CommonAdapter<OrderListNode> mOrderListAdapter;

    private ListView actualListView;

    /**
     * Set back to 1 before every request and raised by one after each non-empty reply.
     */
    private int index = 1;
    /**
     * Set true once getData has wired the list; a pull from the top reloads only while it is true.
     */
    private boolean isCanLoading = false;
    /**
     * Serves both as the request code for the details screen and as the result code that makes
     * onActivityResult reload the list.
     */
    public static final int ORDER_LIST_RESULT_OK = 1001;
    private int mOrderType = 0;// 订单类型 0 待付款 1 已付款

    /**
     * Empty constructor the system uses when it re-creates the fragment; the type then comes back
     * from the arguments in onCreate.
     */
    public OrderListFragment() {
    }

    public OrderListFragment(int orderType){
        super();
        this.mOrderType = orderType;
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments rather than kept from the field, which is 0 again after the
        // system re-creates the fragment with the empty constructor.
        mOrderType = getArguments().getInt("order_type");
        mContext = getActivity();
        // Helper that supplies the loading dialog, the network check and the logging used below.
        mAbActivity = new AbActivity(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused, but first it is detached from its
        // old parent, because a view that still has a parent cannot be added to a new one.
        if(rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.order_fragment, container, false);
        }
        orderList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        noData = (LinearLayout) rootView.findViewById(R.id.noData);

        //获取订单列表
        try {
            // Runs on every onCreateView, so each time the view is shown again the listeners are
            // set anew and the list is requested again.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新刷新列表
        if (resultCode == ORDER_LIST_RESULT_OK) {
            //获取订单列表
            index = 1;
            try {
                // Reloads after the details screen reports a change, with index started again from
                // 1.
                getOrderList();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化订单列表适配器
     */
    private void initOrderListView() {
        if (mOrderListAdapter == null) {
            // Built once with no rows; setItemView fills each row from its OrderListNode, and the
            // rows arrive later through setDataList in updateAdapterData.
            mOrderListAdapter = new CommonAdapter<OrderListNode>(mContext, null, R.layout.view_order_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, final OrderListNode item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_course_logo, item.getCourse_logo(), R.mipmap.institution_top);
                    commonViewHolder.setText(R.id.tv_order_no, "订单编号: " + item.getOrder_no());
                    commonViewHolder.setText(R.id.tv_course_name, item.getCourse_name());
                    commonViewHolder.setText(R.id.tv_course_price, "价格: " + item.getPrice());

                    // Status 0 shows the pay button. Any other status shows tv_pay, with text set
                    // for 3, 4 and 1 and cleared for other statuses. Each hides the other view, as a
                    // recycled row may have shown it.
                    if (item.getStatus() == 0) {
                        commonViewHolder.setVisibility(R.id.bt_pay, View.VISIBLE);
                        commonViewHolder.setVisibility(R.id.tv_pay, View.GONE);
                        commonViewHolder.setText(R.id.bt_pay, "付款");
                    } else {
                        commonViewHolder.setVisibility(R.id.tv_pay, View.VISIBLE);
                        commonViewHolder.setVisibility(R.id.bt_pay, View.GONE);
                        if (item.getStatus() == 3)
                            commonViewHolder.setText(R.id.tv_pay, "已付款");
                        else if (item.getStatus() == 4)
                            commonViewHolder.setText(R.id.tv_pay, "已取消");
                        else if (item.getStatus() == 1)
                            commonViewHolder.setText(R.id.tv_pay, "已超期");
                        else
                            commonViewHolder.setText(R.id.tv_pay, "");
                    }

                    // 付款
                    commonViewHolder.setOnClick(R.id.bt_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is set again on each bind, so a recycled row's button
                            // opens the order that row now shows; the type goes along with the
                            // order's id and trade number.
                            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                            intent.putExtra("order_id", item.getId());
                            intent.putExtra("trade_no", item.getTrade_no());
                            intent.putExtra("order_type", mOrderType);
                            // Started from the fragment rather than the activity, so the result
                            // comes back to this fragment's onActivityResult.
                            OrderListFragment.this.startActivityForResult(intent, ORDER_LIST_RESULT_OK);
                        }
                    });
                }
            };

            actualListView.setAdapter(mOrderListAdapter);
        }
    }

    /**
     * 获取订单数据
     */
    private void getData() throws IllegalAccessException {
        // 设置可以下拉刷新
        orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 刷新监听事件
        orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Puts the time of this pull into the indicator's last-updated label.
                String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // 刷新
                if (isCanLoading) {
                    index = 1;
                    try {
                        getOrderList();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The mode allows pulling from the start only, so pull-up is not offered and this
            // stays empty.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores taps until a reply has brought rows; the tapped order is read from the
                // clicked list's own adapter at the given position.
                if (mOrderListData != null && mOrderListData.size() > 0) {
                    Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                    intent.putExtra("order_id", ((OrderListNode)parent.getAdapter().getItem(position)).getId());
                    intent.putExtra("trade_no", ((OrderListNode)parent.getAdapter().getItem(position)).getTrade_no());
                    intent.putExtra("order_type", mOrderType);
                    OrderListFragment.this.startActivityForResult(intent, ORDER_LIST_RESULT_OK);
                }
            }
        });

        // The ListView inside the pull-to-refresh wrapper; initOrderListView sets the adapter on
        // this view.
        actualListView = orderList.getRefreshableView();

        isCanLoading = true;

        // Only the type 0 list shows the loading dialog on its first load.
        if (mOrderType == 0) {
            mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
        }

        index = 1;
        // getOrderList only queues the request, and initOrderListView below creates the adapter
        // that updateAdapterData fills when the reply comes in.
        getOrderList();

        initOrderListView();
    }

    /**
     * 根据订单类型获取订单列表
     */
    private void getOrderList() throws IllegalAccessException {

        // When offline, no request is sent. The user gets a toast, and the loading dialog and a
        // pull's indicator are dismissed.
        if(!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();

            mAbActivity.stopLoadAlertDialog(mContext);
            orderList.onRefreshComplete();
        }else{
            // Maps the fragment's type to the status sent to the server: type 0 sends 0, type 1
            // sends 3, type 2 sends 99, and any other type sends -1.
            int status = -1;
            if (mOrderType == 0) {
                status = 0;
            } else if (mOrderType == 1) {
                status = 3;
            } else if (mOrderType == 2) {
                status = 99;
            }

            mAbActivity.LogI("获取订单列表 上传status=" + status);

            // The reply is handled later by OrderListApiResponseCallback, not in this method.
            RestClient.api().getMyOrderList(status).enqueue(
                    new OrderListApiResponseCallback(mContext)
            );
        }
    }

    /**
     * Handles the order list reply; both outcomes end the pull indicator with onRefreshComplete.
     */
    private class OrderListApiResponseCallback extends BaseApiResponseCallback<ArrayList<OrderListNode>> {
        public OrderListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<OrderListNode>>> response) {
            // The reply's data list, which may be null or empty, goes straight to
            // updateAdapterData.
            updateAdapterData(response.body().data);
            orderList.onRefreshComplete();
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<OrderListNode>>> response) {
            // On failure the rows already shown stay as they are.
            orderList.onRefreshComplete();
        }
    }

    /**
     * 更新列表数据
     *
     * @param data
     */
    private void updateAdapterData(ArrayList<OrderListNode> data) {
        // A non-empty result replaces all rows and hides noData. A null or empty result clears
        // them and shows noData.
        if (data != null && data.size() > 0) {
            mOrderListData = data;
            // With index set to 1 before the request, it becomes 2 after a non-empty reply.
            index++;
            mOrderListAdapter.setDataList(mOrderListData);
            noData.setVisibility(View.GONE);
        } else {
            mOrderListAdapter.setDataList(data);
            noData.setVisibility(View.VISIBLE);
        }
    }
}
