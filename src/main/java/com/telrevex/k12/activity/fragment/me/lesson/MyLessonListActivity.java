/*
 * Shows one week of the user's lessons in a sectioned list and lets the user step back or forward
 * a week, pick a date, or jump back to today. setCalendar is the shared state: each navigation
 * handler changes it, writes it into tvLessonSetDate and then calls getMyLessonList, which
 * requests lessons from that week's Monday to Sunday. The response callback hands the list to
 * updateAdapterData, which toggles the no-data view and passes the list, with setCalendar's date,
 * to the adapter. Tapping a lesson opens LessonDetailsActivity with that lesson in the intent
 * extras.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import ab.activity.AbActivity;
import ab.activity.ActivityManager;
import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.telrevex.k12.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

public class MyLessonListActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate. It is used for the loading dialog, toasts, the
     * adapter and intents.
     */
    private Context mContext;
    private AbActivity mAbActivity;

    @Bind(R.id.ibt_my_back)
    ImageButton ibtMyBack;

    @Bind(R.id.tv_my_title)
    TextView tvMyTitle;

    @Bind(R.id.bt_my_right)
    Button btMyRight;

    @Bind(R.id.phl_lesson_list)
    PinnedHeaderListView phlLessonList;

    @Bind(R.id.noData)
    LinearLayout noData;

    @Bind(R.id.bgLoading)
    LinearLayout bgLoading;

    @Bind(R.id.tv_last_week)
    TextView tvLastWeek;

    @Bind(R.id.tv_next_week)
    TextView tvNextWeek;

    @Bind(R.id.tv_lesson_set_date)
    TextView tvLessonSetDate;

    // 存储当前设置的日期,以便计算本周一和周日的时间
    private Calendar setCalendar;
    /**
     * Fixed when the activity is created. getMyLessonList compares setCalendar's year, month and
     * day against it to decide whether the back-to-today button is shown.
     */
    private Calendar todayCalendar = Calendar.getInstance();

    // 我的课程表数据的Adapter
    private MyLessonListAdapter mMyLessonListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views. Until that bind call,
        // the annotated fields are null.
        setContentView(R.layout.activity_my_lesson_list);

        mContext = this;
        mAbActivity = new AbActivity(mContext);

        ButterKnife.bind(this);

        tvMyTitle.setText("我的课程表");
        btMyRight.setText("返回今天");
        setCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so the fifth day of
        // the first month shows as year-1-5.
        tvLessonSetDate.setText(setCalendar.get(Calendar.YEAR) + "-" + (setCalendar.get(Calendar.MONTH) + 1) + "-" + setCalendar.get(Calendar.DAY_OF_MONTH));
        bgLoading.setVisibility(View.GONE);

        ActivityManager mam = ActivityManager.getInstance();
        mam.pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The adapter must exist before the request is sent, because the response callback writes
        // into it.
        initLessonListView();
        getMyLessonList();
    }

    private void initLessonListView() {
        mMyLessonListAdapter = new MyLessonListAdapter(mContext);
        phlLessonList.setAdapter(mMyLessonListAdapter);
        phlLessonList.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                Bundle bundle = new Bundle();
                // section and position index the adapter's weekday groups. The lesson is passed as
                // a Serializable under the key "LessonListNode".
                bundle.putSerializable("LessonListNode", (LessonListNode) mMyLessonListAdapter.getItem(section, position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
    }

    /**
     * Recomputes the visibility of the back-to-today button, then reloads the whole week around
     * setCalendar.
     */
    private void getMyLessonList() {
        // Only year, month and day are compared, so any time of day on today's date hides the
        // button.
        if (setCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                setCalendar.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) &&
                setCalendar.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH)) {
            btMyRight.setVisibility(View.GONE);
        } else {
            btMyRight.setVisibility(View.VISIBLE);
        }

        //弹出加载框
        mAbActivity.startLoadAlertDialog(mContext, "", "努力加载中");
        //检查网络状态
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            // With no network, no request is sent and the list keeps its previous content.
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
            //关闭加载框
            mAbActivity.stopLoadAlertDialog(mContext);
        } else {
            mAbActivity.LogI("获取我的课表列表 上传");

            // Both bounds come from setCalendar's date through LessonDateUtil and are sent as that
            // week's Monday and Sunday strings.
            String startDate = LessonDateUtil.getMondayOfTheWeek(setCalendar.getTime());
            String endDate = LessonDateUtil.getSundayOfTheWeek(setCalendar.getTime());
            RestClient.api().getLessonList(startDate, endDate).enqueue(new LessonListApiResponseCallback(mContext));
        }
    }

    /**
     * An inner class, so its callbacks can reach updateAdapterData and the activity's views
     * directly.
     */
    private class LessonListApiResponseCallback extends BaseApiResponseCallback<ArrayList<LessonListNode>> {

        public LessonListApiResponseCallback(Context context) {
            super(context);
        }

        @Override
        protected void onResponseSuccess(Response<ApiResponse<ArrayList<LessonListNode>>> response) {
            // data may be null. updateAdapterData treats null the same as an empty list.
            updateAdapterData(response.body().data);
        }

        /**
         * A failed response does nothing here, so the list and the no-data view keep their
         * previous state.
         */
        @Override
        protected void onResponseFailure(Response<ApiResponse<ArrayList<LessonListNode>>> response) {

        }
    }

    private void updateAdapterData(ArrayList<LessonListNode> lessonListNodes) {
        // Null and empty results are treated alike: no rows, and the no-data view.
        if (lessonListNodes != null && lessonListNodes.size() > 0) {
            noData.setVisibility(View.GONE);
        } else {
            lessonListNodes = new ArrayList<LessonListNode>();
            noData.setVisibility(View.VISIBLE);
        }
        // The set date goes along with the list so the adapter can tint the rows that fall on it.
        mMyLessonListAdapter.setDataList(lessonListNodes, setCalendar.getTime());
    }

    @OnClick(R.id.bt_my_right)
    void OnClickBackToToday() {
        // Replaces setCalendar with a fresh instance for the current moment rather than changing
        // the old one.
        setCalendar = Calendar.getInstance();
        tvLessonSetDate.setText(setCalendar.get(Calendar.YEAR) + "-" + (setCalendar.get(Calendar.MONTH) + 1) + "-" + setCalendar.get(Calendar.DAY_OF_MONTH));
        // Hidden before the reload. updateAdapterData shows it again if the new week is empty.
        noData.setVisibility(View.GONE);

        getMyLessonList();
    }

    @OnClick(R.id.ibt_my_back)
    void OnClickBack() {
        this.finish();
    }

    @OnClick(R.id.tv_last_week)
    void OnClickLastWeek() {
        // Calendar.add carries across month and year ends, so day 3 minus 7 lands in the previous
        // month. setCalendar is changed in place.
        setCalendar.add(Calendar.DAY_OF_MONTH, -7);
        tvLessonSetDate.setText(setCalendar.get(Calendar.YEAR) + "-" + (setCalendar.get(Calendar.MONTH) + 1) + "-" + setCalendar.get(Calendar.DAY_OF_MONTH));
        getMyLessonList();
    }

    @OnClick(R.id.tv_next_week)
    void OnClickNextWeek() {
        // Same carry rule as the previous-week step: adding 7 days past a month's end moves into
        // the next month.
        setCalendar.add(Calendar.DAY_OF_MONTH, 7);
        tvLessonSetDate.setText(setCalendar.get(Calendar.YEAR) + "-" + (setCalendar.get(Calendar.MONTH) + 1) + "-" + setCalendar.get(Calendar.DAY_OF_MONTH));
        getMyLessonList();
    }

    @OnClick(R.id.tv_lesson_set_date)
    void OnclickDatePicker() {
        // 直接创建一个DatePicker对话框实例，并将它显示出来
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            // Each dialog gets its own listener, so fired lets only the first onDateSet call per
            // dialog update the date and reload.
            boolean fired = false;
            /**
             * params：view：该事件关联的组件
             * params：year：当前选择的年
             * params：monthOfYear：当前选择的月
             * params：dayOfMonth：当前选择的日
             */
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (!fired) {
                    fired = true;
                    tvLessonSetDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    // The fields are set in place, so setCalendar keeps its time of day.
                    // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged and
                    // shown with +1.
                    setCalendar.set(Calendar.YEAR, year);
                    setCalendar.set(Calendar.MONTH, monthOfYear);
                    setCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    noData.setVisibility(View.GONE);

                    getMyLessonList();
                }
            }
            // 设置初始日期
        }, setCalendar.get(Calendar.YEAR)
                , setCalendar.get(Calendar.MONTH)
                , setCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
