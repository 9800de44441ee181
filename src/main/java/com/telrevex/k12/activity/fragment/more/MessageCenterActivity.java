/*
 * Shows a paged message list with pull-down refresh and pull-up loading. getData installs the
 * refresh listeners, resets paging and requests page 1. getMessageList sends the request for the
 * page in index, and the callback passes the result to updateAdapterData and stops the spinner.
 * index, mMessageListData and isCanLoading are shared by the listeners, the request and the
 * callback.
 */
package com.telrevex.k12.activity.fragment.more;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.MessageListNode;
import ab.util.AbDateUtil;
import ab.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.app.Activity;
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
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 消息页面
 */
public class MessageCenterActivity extends AppCompatActivity {
	private Context mContext;
	private Activity mActivity;
	@Bind(R.id.noData)
	LinearLayout noData;
	@Bind(R.id.tv_my_title)
	TextView tvMyTitle;
	@Bind(R.id.message_refresh_list)
	PullToRefreshListView messageList;
	private AbActivity mAbActivity;
	private ArrayList<MessageListNode> mMessageListData;
	private CommonAdapter<MessageListNode> mMessageListNodeAdapter;
	private ListView actualListView;
	/**
	 * Next page number to request, starting at 1. It only advances when a page returns items, so
	 * an empty or failed page is requested again on the next pull-up.
	 */
	private int index = 1;
	/**
	 * Keeps the refresh listeners from fetching until getData has set up the paging state.
	 */
	private boolean isCanLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		ButterKnife.bind(this);
		mContext = this;
		mActivity = this;
		mAbActivity = new AbActivity(mContext);
		tvMyTitle.setText("消息中心");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		ActivityManager am = ActivityManager.getInstance();
		am.pushOneActivity(this);

		try {
			getData();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	private void initMessageListView() {
		if (mMessageListNodeAdapter == null) {

			// Created once with no data; each row shows the title, created_at formatted by
			// DateUtils.formatDateWithTimezoneToString, and the text.
			mMessageListNodeAdapter = new CommonAdapter<MessageListNode>(mContext, null, R.layout.message_list_item) {

				@Override
				public void setItemView(CommonViewHolder commonViewHolder, MessageListNode item, int position) {
					commonViewHolder.setText(R.id.tv_message_title, item.getTitle());
					commonViewHolder.setText(R.id.tv_message_date,
							DateUtils.formatDateWithTimezoneToString(item.getCreated_at()));
					commonViewHolder.setText(R.id.tv_message_text, item.getText());
				}
			};
			// actualListView must already have been set by getData before this call.
			actualListView.setAdapter(mMessageListNodeAdapter);
		}
	}

	private void getData() throws IllegalAccessException {
		messageList.setMode(PullToRefreshBase.Mode.BOTH);
		messageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull-down label records when the refresh started, formatted with
				// AbDateUtil.dateFormatHMS.
				String label = "刷新时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (isCanLoading) {
					// Refresh starts over with a new list and page 1, so a non-empty response
					// replaces the shown rows instead of adding to them.
					mMessageListData = new ArrayList<MessageListNode>();
					index = 1;
					try {

						getMessageList();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = "最后加载时间：" + AbDateUtil.getCurrentDate(AbDateUtil.dateFormatHMS);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (isCanLoading) {
					try {
						// Pull-up reuses index, which already points past the last page that
						// returned items.
						getMessageList();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Set here because initMessageListView attaches the adapter to this inner ListView.
		actualListView = messageList.getRefreshableView();
		isCanLoading = true;
		mMessageListData = new ArrayList<MessageListNode>();
		index = 1;
		// The request is only enqueued here. initMessageListView runs next and creates the adapter
		// that updateAdapterData calls setDataList on.
		getMessageList();
		initMessageListView();
	}

	private void getMessageList() throws IllegalAccessException {
		if (mAbActivity.mNetwork.isNetworkConnected() == false) {
			mAbActivity.showToast(mContext, "网络未连接");
			// Without a network no request is sent, so the spinner is stopped here instead of by
			// the callback.
			messageList.onRefreshComplete();
		} else {
			mAbActivity.LogI("获取消息列表 上传");
			// The page number and a fixed page size of 10 are sent as strings.
			Call<ApiResponse<ArrayList<MessageListNode>>> call = RestClient.api().getMessageList("" + index, "10");
			call.enqueue(new GetMsgListApiResponseCallback(mContext));

		}
	}

	/**
	 * A non-empty page is appended, noData hidden and index advances. After two full pages the
	 * list holds 20 items and index is 3. A null or empty result shows noData only on the first
	 * page; on later pages it leaves the list as it is.
	 */
	private void updateAdapterData(ArrayList<MessageListNode> messages) {
		if (messages != null && messages.size() > 0) {
			noData.setVisibility(View.GONE);
			mMessageListData.addAll(messages);
			index++;
			mMessageListNodeAdapter.setDataList(mMessageListData);
		} else {
			if (index == 1) {
				noData.setVisibility(View.VISIBLE);
			}
		}
	}

	private class GetMsgListApiResponseCallback extends BaseApiResponseCallback<ArrayList<MessageListNode>> {

		public GetMsgListApiResponseCallback(Context context) {
			super(context);
		}

		@Override
		protected void onResponseSuccess(Response<ApiResponse<ArrayList<MessageListNode>>> response) {
			// body().data is passed on even when null, and updateAdapterData treats null like an
			// empty page.
			updateAdapterData(response.body().data);
			messageList.onRefreshComplete();
		}

		@Override
		protected void onResponseFailure(Response<ApiResponse<ArrayList<MessageListNode>>> response) {
			// A failed page leaves the list and index unchanged; only the spinner is stopped.
			messageList.onRefreshComplete();
		}
	}

	@OnClick(R.id.ibt_my_back)
	void onClickBack() {
		finish();
	}

}
