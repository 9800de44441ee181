/*
 * Shows the institutions returned by the API in a three-column grid and opens
 * InstitutionDetailsActivity with the tapped InstitutionNode. onCreate binds the views, sets up
 * the title, the back-press detector and the grid adapter, then loads the list; the callback
 * either fills the adapter or shows the no-data view. Without a network only the no-network view
 * is shown, and its reload image runs the load again. Back presses go to a click detector that
 * either shows a toast or finishes and exits the process.
 */
package com.telrevex.k12.activity.fragment.institution;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.InstitutionNode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.adapter.InstitutionListAdapter;
import com.telrevex.k12.component.GridSpacingItemDecoration;
import com.telrevex.k12.component.MyClickDetector;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 机构列表界面
 */
public class InstitutionListActivity extends AppCompatActivity {
    private Context mContext;
    private AbActivity mAbActivity;
    private MyClickDetector myClickDetector;
    //定义Adapter
    private InstitutionListAdapter mInstitutionListAdapter;

    /**
     * The column count is shared by the layout manager and the spacing decoration so that the
     * spacing matches the columns; GRID_MARGIN is the spacing passed to the decoration.
     */
    private static final int GRID_COLUMN_COUNT = 3;
    private static final int GRID_MARGIN = 5;

    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.rv_institution_list)
    RecyclerView rvInstitutionList;
    /*加载中背景*/
    @Bind(R.id.bgLoading)
    LinearLayout bgLoading;
    /*没有数据*/
    @Bind(R.id.noData)
    LinearLayout noData;
    /*没有网络*/
    @Bind(R.id.noNetWork)
    LinearLayout noNetWork;
    /*重新加载数据*/
    @Bind(R.id.reload_data)
    ImageView reloadData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_list);
        // Binding must follow setContentView, because it looks the views up in the layout just
        // set, and it must come before any field below is used.
        ButterKnife.bind(this);

        mContext = this;
        mAbActivity = new AbActivity(mContext);

        ibtMyBack.setVisibility(View.GONE);
        tvMyTitle.setText("机构");

        bgLoading.setVisibility(View.GONE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ActivityManager mam = ActivityManager.getInstance();
        // 退出所有的activity
        mam.finishThisAllActivity(this);

        initMyClickDetector();
        // initView creates the adapter before the request starts, so the adapter exists when the
        // response callback hands it data.
        initView();
        getInstitutionList();
    }

    private void initMyClickDetector() {
        // OnDoubleClick finishes this activity and then ends the whole process with
        // System.exit(0); OnSingleClick only shows the press-again-to-exit toast.
        myClickDetector = new MyClickDetector(new MyClickDetector.OnMyClickListener() {
            @Override
            public void OnDoubleClick() {
                finish();
                //调用系统退出
                System.exit(0);
            }

            @Override
            public void OnSingleClick() {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取机构列表
     */
    private void getInstitutionList() {
        // The loading dialog opens on every call, reloads included; on the offline path it is
        // closed again straight away.
        mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");

        //查找网络
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            noNetWork.setVisibility(View.VISIBLE);
            //结束网络等待
            mAbActivity.stopLoadAlertDialog(mContext);
        } else {
            noNetWork.setVisibility(View.GONE);
            mAbActivity.LogI("获取机构列表上传...");
            // The call runs asynchronously with a null argument, and its result arrives in
            // GetInstitutionApiResponseCallback.
            RestClient.api().getInstitutionList(null).enqueue(new GetInstitutionApiResponseCallback(mContext));
        }
    }

    private class GetInstitutionApiResponseCallback extends BaseApiResponseCallback<ArrayList<InstitutionNode>> {

        public GetInstitutionApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {
            // On success the body is read without a null check. A null or empty data list shows
            // the no-data view and leaves the adapter unchanged; a filled one hides it.
            ArrayList<InstitutionNode> institutionNodes = response.body().data;
            if (null == institutionNodes || 0 == institutionNodes.size()) {
                noData.setVisibility(View.VISIBLE);
                return;
            }

            noData.setVisibility(View.GONE);
            mInstitutionListAdapter.setDataList(institutionNodes);
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<InstitutionNode>>> response) {

        }
    }

    private void initView() {
        mInstitutionListAdapter = new InstitutionListAdapter(mContext);
        // The node goes under the key "InstitutionNode", the same key InstitutionHomeFragment uses
        // for its arguments.
        mInstitutionListAdapter.setOnRecyclerViewItemClickListener(new InstitutionListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(InstitutionNode item) {
                Intent intent = new Intent(mContext, InstitutionDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("InstitutionNode", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 列数为GRID_COLUMN_COUNT列
        rvInstitutionList.setLayoutManager(new GridLayoutManager(InstitutionListActivity.this, GRID_COLUMN_COUNT));
        rvInstitutionList.addItemDecoration(new GridSpacingItemDecoration(GRID_COLUMN_COUNT, GRID_MARGIN, true));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full layout on each update.
        rvInstitutionList.setHasFixedSize(true);
        rvInstitutionList.setAdapter(mInstitutionListAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is counted by the detector, which decides between the toast and the
        // exit; the method returns false for every key, the back key included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myClickDetector.click();
        }
        return false;
    }

    /**
     * Also reached from the debounced click listener set up in the view binder.
     */
    @OnClick(R.id.reload_data)
    void reloadData() {
        getInstitutionList();
    }
}
