/*
 * Hosts the curriculum schedule fragment in a frame and keeps a date label in step with the day it
 * shows. onCreate binds the views, creates the fragment, fills the label with today's date and
 * adds the fragment. Tapping the today label sends the fragment back to today. Tapping the date
 * label opens a picker, and the chosen day goes to the fragment's showDay.
 */
package com.telrevex.k12.activity.fragment.me.CurriculumSchedule;

import ab.util.LessonDateUtil;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevex.k12.R;

import java.util.Calendar;

public class MyCurriculumScheduleActivity extends AppCompatActivity {
    protected static final String TAG = MyCurriculumScheduleActivity.class.getSimpleName();
    private Context mContext;
    private CurriculumScheduleFragment curriculumScheduleFragment;
    @Bind(R.id.fl_view)
    FrameLayout mFrameLayout;
    @Bind(R.id.tv_cur_date)
    TextView tvCurDate;
    @Bind(R.id.tv_date_picker)
    TextView tvDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_curriculum_schedule);
        // Binding must come before setTvDatePickerText below, because tvDatePicker stays null
        // until bind fills it.
        ButterKnife.bind(this);

        curriculumScheduleFragment = new CurriculumScheduleFragment();
        curriculumScheduleFragment.setmContext(this);
        setTvDatePickerText(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_view,curriculumScheduleFragment).commit();
    }

    @OnClick(R.id.tv_cur_date)
    void OnClickCurDate(){
        curriculumScheduleFragment.backToday();
        setTvDatePickerText(null);
    }

    /**
     * A null or empty date shows today, built from LessonDateUtil's year, month and day parts
     * joined by dashes; any other string is shown unchanged.
     */
    private void setTvDatePickerText(String date){
        if (date == null || date.isEmpty()){
            tvDatePicker.setText(LessonDateUtil.getYear() + "-" + LessonDateUtil.getMonth() + "-" + LessonDateUtil.getCurrentMonthDay());
        }else {
            tvDatePicker.setText(date);
        }
    }

    @OnClick(R.id.tv_date_picker)
    void OnclickDatePicker(){
        // The picker opens on the current date read from this calendar.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so add one: monthOfYear 0 shows as month 1,
                // and day 5 shows as "5", not "05". The fragment then shows that day's week.
                tvDatePicker.setText(year + "-"  + (monthOfYear + 1) + "-" + dayOfMonth);
                Calendar day = Calendar.getInstance();
                // Calendar.set changes only the date fields and keeps the hour, minute and second
                // from getInstance, so day carries the present time of day.
                day.set(year, monthOfYear, dayOfMonth);
                curriculumScheduleFragment.showDay(day);
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }
}
