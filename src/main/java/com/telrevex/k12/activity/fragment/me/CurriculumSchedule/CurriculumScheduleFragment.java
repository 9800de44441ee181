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
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.Toast;

import com.telrevex.k12.R;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.component.CommonViewHolder;
import com.telrevex.k12.restapi.network.ApiResponse;
import com.telrevex.k12.restapi.network.BaseApiResponseCallback;
import com.telrevex.k12.restapi.network.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

/**
 * 课程表: 日历上选中的那一天的课程,默认今天
 */
public class CurriculumScheduleFragment extends Fragment {

    private Context mContext;
    private AbActivity mAbActivity;
    private CalendarView cvSchedule;
    private View noData;
    private CommonAdapter<LessonListNode> mLessonListAdapter;
    // 当前选中的日期
    private Calendar setCalendar = Calendar.getInstance();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public CurriculumScheduleFragment() {
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_schedule, container, false);
        mAbActivity = new AbActivity(mContext);
        cvSchedule = (CalendarView) rootView.findViewById(R.id.cv_schedule);
        cvSchedule.setDate(setCalendar.getTimeInMillis());
        noData = rootView.findViewById(R.id.noData);
        mLessonListAdapter = new CommonAdapter<LessonListNode>(mContext, null, R.layout.lesson_list_item) {
            @Override
            public void setItemView(CommonViewHolder commonViewHolder, LessonListNode item, int position) {
                commonViewHolder.setText(R.id.tv_lesson_list_item, item.getCourse_name());
                commonViewHolder.setText(R.id.tv_lesson_start_time, LessonDateUtil.getTimeString(item.getStart_time())
                        + "-" + LessonDateUtil.getTimeString(item.getEnd_time()));
                commonViewHolder.setText(R.id.tv_lesson_room, "上课教室: " + item.getClassroom());
                commonViewHolder.setText(R.id.tv_student_name, "学生姓名: " + item.getStudent_name());
            }
        };
        ((ListView) rootView.findViewById(R.id.lv_lesson)).setAdapter(mLessonListAdapter);
        cvSchedule.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                setCalendar.set(year, month, dayOfMonth);
                getLessonList();
            }
        });
        getLessonList();
        return rootView;
    }

    /**
     * 回到今天并重新加载
     */
    public void backToday() {
        setCalendar = Calendar.getInstance();
        cvSchedule.setDate(setCalendar.getTimeInMillis());
        getLessonList();
    }

    /**
     * 取选中日期所在那一周的课程,只显示选中那一天的
     */
    private void getLessonList() {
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
                        String day = sdf.format(setCalendar.getTime());
                        ArrayList<LessonListNode> dayLessons = new ArrayList<LessonListNode>();
                        for (LessonListNode lesson : response.body().data) {
                            if (day.equals(lesson.getLesson_date())) {
                                dayLessons.add(lesson);
                            }
                        }
                        mLessonListAdapter.setDataList(dayLessons);
                        noData.setVisibility(dayLessons.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void onResponseFailure(Response<ApiResponse<ArrayList<LessonListNode>>> response) {
                    }
                });
    }
}
