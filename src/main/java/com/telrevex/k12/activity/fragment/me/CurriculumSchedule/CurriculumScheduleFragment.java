/*
 * Loads and shows one week's lessons, Monday to Sunday, around a chosen day, grouped by the list
 * adapter into day sections. The host must call setmContext before the view is created, because
 * the helper, the adapter and the toasts all use that context. Creating the view, backToday and
 * showDay each end in getLessonList. getLessonList sends the week's range through the REST client
 * and, on success, hands the result and the chosen day to the adapter and toggles the empty-state
 * view.
 */
package com.telrevex.k12.activity.fragment.me.CurriculumSchedule;

import ab.activity.AbActivity;
import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telrevex.k12.R;
import com.telrevex.k12.activity.fragment.me.lesson.MyLessonListAdapter;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;
import com.telrevex.k12.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

/**
 * 课程表: 所在那一天那一周的课程,按星期分组,默认今天
 */
public class CurriculumScheduleFragment extends Fragment {

    private Context mContext;
    private AbActivity mAbActivity;
    private View noData;
    private MyLessonListAdapter mLessonListAdapter;
    // 当前所在的日期
    private Calendar setCalendar = Calendar.getInstance();

    /**
     * This is the only place mContext is set, so it must be called before onCreateView.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_schedule, container, false);
        mAbActivity = new AbActivity(mContext);
        noData = rootView.findViewById(R.id.noData);
        // The adapter is built before getLessonList runs, because the response callback writes
        // into it.
        mLessonListAdapter = new MyLessonListAdapter(mContext);
        ((PinnedHeaderListView) rootView.findViewById(R.id.lv_lesson)).setAdapter(mLessonListAdapter);
        getLessonList();
        return rootView;
    }

    /**
     * 回到今天并重新加载
     */
    public void backToday() {
        // A fresh Calendar holds the current moment, so the reload picks the current week.
        setCalendar = Calendar.getInstance();
        getLessonList();
    }

    /**
     * 转到某一天所在的那一周并重新加载
     */
    public void showDay(Calendar day) {
        // The caller's Calendar object is kept itself, so later changes the caller makes to it
        // shift the week used on the next load.
        setCalendar = day;
        getLessonList();
    }

    private void getLessonList() {
        // When offline, only a toast is shown and the list keeps whatever it showed before.
        if (!mAbActivity.mNetwork.isNetworkConnected()) {
            Toast.makeText(mContext, getResources().getString(R.string.noNetworks), Toast.LENGTH_SHORT).show();
            return;
        }
        mAbActivity.LogI("获取课程表 上传");
        RestClient.api().getLessonList(LessonDateUtil.getMondayOfTheWeek(setCalendar.getTime()),
                LessonDateUtil.getSundayOfTheWeek(setCalendar.getTime()))
                .enqueue(new BaseApiResponseCallback<ArrayList<LessonListNode>>(mContext) {
                    @Override
                    protected void onResponseSuccess(Response<ApiResponse<ArrayList<LessonListNode>>> response) {
                        mLessonListAdapter.setDataList(response.body().data, setCalendar.getTime());
                        // An empty list shows the noData view, and any lessons hide it.
                        noData.setVisibility(response.body().data.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void onResponseFailure(Response<ApiResponse<ArrayList<LessonListNode>>> response) {
                    }
                });
    }
}
