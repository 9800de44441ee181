/*
 * Shows the students returned by the backend in a list and returns the tapped one to the caller.
 * onCreate binds views, passes the activity to ActivityManager.pushOneActivity, sets up an empty
 * adapter and then requests the list. The reply fills the adapter or shows the no-data view.
 * Tapping a row puts that Student in the result under key "Student" with result code 1 and closes
 * the screen.
 */
package com.telrevex.k12.activity.fragment.me;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import retrofit2.Response;

public class StudentListActivity extends AppCompatActivity {

    @Bind(R.id.noData)
    LinearLayout noData;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.lv_student)
    ListView lvStudent;

    private Context mContext;
    private AbActivity mAbActivity;

    private ArrayList<Student> mStudentList;

    private Student mStudent;
    private CommonAdapter<Student> mStudentListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        // Binding must come before setText, because the fields stay null until this fills them.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("学生列表");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        //初始化学生列表
        initStudentListView();
        //获取学生列表
        getStudentList();
    }

    private void initStudentListView() {
        // The adapter is created once with no data, and the reply's list is set into it later.
        if (mStudentListAdapter == null) {
            mStudentListAdapter = new CommonAdapter<Student>(mContext, null, R.layout.view_student_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Student item, int position) {
                    // Each row shows the student's name and contact, with a fixed label before
                    // each.
                    commonViewHolder.setText(R.id.tv_student_name, "学生姓名: " + item.getName());
                    commonViewHolder.setText(R.id.tv_student_contact, "联系方式: " + item.getContact());
                }
            };
        }
        lvStudent.setAdapter(mStudentListAdapter);
        lvStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the list the reply set, so taps only reach here once
                // rows exist.
                mStudent = mStudentListAdapter.getItem(position);
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // putSerializable needs Student to be Serializable. The caller reads it back under
                // the same "Student" key.
                bundle.putSerializable("Student", mStudent);
                data.putExtras(bundle);
                // Result code 1 is what the caller receives for a chosen student. Leaving with
                // back sets no result.
                setResult(1, data);
                finish();
            }
        });
    }

    private void getStudentList() {
        // Without a network, no request is sent and no message shows, so the list stays empty.
        if (mAbActivity.mNetwork.isNetworkConnected()) {
            mAbActivity.LogI("获取学生 上传");
            RestClient.api().getStudentList().enqueue(new StudentListApiResponseCallback(mContext));
        }
    }

    @OnClick(R.id.ibt_my_back)
    void onClickBack() {
        finish();
    }

    /**
     * 获取学生列表接口 回调
     */
    private class StudentListApiResponseCallback extends BaseApiResponseCallback<ArrayList<Student>> {
        public StudentListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<Student>>> response) {
            // A null or empty list shows noData. A non-empty list leaves noData's visibility as it
            // was, since this is the only place it is set.
            mStudentList = response.body().data;
            mStudentListAdapter.setDataList(mStudentList);
            if (mStudentList == null || mStudentList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<Student>>> response) {

        }
    }
}
