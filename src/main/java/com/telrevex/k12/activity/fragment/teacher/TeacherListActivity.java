/*
 * Shows the teachers handed over by the caller and opens a detail screen for the one tapped.
 * onCreate inflates the pull-to-refresh layout, binds the views, reads the serialized teacher list
 * from the intent extras under TeacherListData, registers the screen with the shared activity
 * stack, and then calls initListView. initListView builds an adapter that fills each row from a
 * Teacher and attaches an item click handler that passes the chosen Teacher to
 * TeacherDetailsActivity. The list is read from the intent once, in onCreate.
 */
package com.telrevex.k12.activity.fragment.teacher;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.Teacher;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;

import java.util.ArrayList;

/**
 *
 *TeacherListActivity.java
 *教师列表界面
 */

public class TeacherListActivity extends AppCompatActivity {

    //上下文
    private Context mContext;

    /**
     * Helper built from this activity in onCreate; in this class it is used only to log the case
     * of a null intent.
     */
    private AbActivity mAbActivity;

    private static final String TAG = "TeacherListActivity";

//    初始页面控件Button
    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;
    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;
    @Bind(R.id.bgLoading)
    LinearLayout bgLoading;
    @Bind(R.id.noData)
    LinearLayout noData;
//    教师列表ListView
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView lvTeacherList;

    /**
     * Created once by initListView; its null check keeps a second call from replacing the adapter
     * or adding another click listener.
     */
    private CommonAdapter<Teacher> mTeacherListNodeAdapter;

    /**
     * The same list object is given to the adapter, so the rows and the empty check in the click
     * handler read the same data. It stays null if the extra was absent.
     */
    private ArrayList<Teacher> mTeachers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        // Has to follow setContentView so the @Bind fields find their views in the inflated
        // layout; tvMyTitle is used right after.
        ButterKnife.bind(this);
        mContext = this;
        mAbActivity = new AbActivity(mContext);
        tvMyTitle.setText("教师列表");
        Intent intent=getIntent();
        if(intent == null){
            mAbActivity.LogI("intent is null");
        } else {
            // Unchecked cast: the caller must put an ArrayList of Teacher under this key. If the
            // key is absent, getSerializable returns null and the list stays null.
            mTeachers = (ArrayList<Teacher>) intent.getExtras().getSerializable("TeacherListData");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ActivityManager mam = ActivityManager.getInstance(); // 添加Activity到堆栈
            mam.pushOneActivity(this);
            initListView();
        }
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack(){
        finish();
    }

    private void initListView() {
        // The list view only gets an adapter and click listener on the first call.
        if (mTeacherListNodeAdapter == null){
            mTeacherListNodeAdapter = new CommonAdapter<Teacher>(mContext, mTeachers, R.layout.teacher_list_item) {
                @Override
                public void setItemView(CommonViewHolder commonViewHolder, Teacher item, int position) {
                    commonViewHolder.setRemoteImage(R.id.iv_teacher_photo, item.getPhoto(), R.mipmap.head);
                    commonViewHolder.setText(R.id.tv_teacher_name, item.getName());
                    // Each label is joined to the raw getter value, so a null subject, experience
                    // or summary shows as the text null after its label.
                    commonViewHolder.setText(R.id.tv_main_course_category, "主授课程: " + item.getSubject());
                    commonViewHolder.setText(R.id.tv_school_age, "任教时长: " + item.getExperience());
                    commonViewHolder.setText(R.id.tv_teacher_summary, "教师简介: " + item.getSummary());
                }
            };
            lvTeacherList.setAdapter(mTeacherListNodeAdapter);
            lvTeacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Nothing to open while the list is empty or was never passed in.
                    if (mTeachers == null || mTeachers.size() <= 0) {
                        return;
                    }
                    Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The row is read through the callback's adapter rather than by indexing
                    // mTeachers, so any header rows the list view counts in position are accounted
                    // for.
                    Teacher teacher = (Teacher) parent.getAdapter().getItem(position);
                    // The key Teacher is what the detail screen has to read back. putSerializable
                    // accepts the object only because Teacher is Serializable.
                    bundle.putSerializable("Teacher", teacher);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }
}
