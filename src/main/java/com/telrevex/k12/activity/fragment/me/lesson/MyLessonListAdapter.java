/*
 * Feeds the pinned-header list with lessons grouped into one section per weekday. setDataList
 * sorts the lessons by lesson_date, buckets them in a SparseArray keyed by
 * LessonDateUtil.getWeekday, and triggers a redraw. The section and row methods then index that
 * map by position. getSectionCount reports zero until setDataList has been called, while the other
 * lookups read mLessonsMap directly. Rows whose lesson_date equals the set date get a tinted
 * background.
 */
package com.telrevex.k12.activity.fragment.me.lesson;

import ab.net.model.LessonListNode;
import ab.util.LessonDateUtil;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevex.k12.R;
import com.telrevex.k12.view.SectionedBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MyLessonListAdapter extends SectionedBaseAdapter {
    private ArrayList<LessonListNode> mLessonListNodes = null;
    /**
     * Keys are weekday numbers. A SparseArray keeps its keys in ascending order, so section i is
     * the i-th smallest weekday present, not the i-th day by date.
     */
    private SparseArray<ArrayList<LessonListNode>> mLessonsMap;
    /**
     * The date passed to setDataList, used only to pick which rows are highlighted.
     */
    private Date mSetDate = null;

    /**
     * Formats mSetDate zero-padded as year-month-day for the string comparison in getItemView.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private Context mContext;

    public MyLessonListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object getItem(int section, int position) {
        // valueAt takes an index into the sorted keys, not a weekday number, so it matches the
        // section order used for the headers.
        return mLessonsMap.valueAt(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        // mLessonListNodes is null only before the first setDataList call, which is also when
        // mLessonsMap is unset.
        return mLessonListNodes == null ? 0 : mLessonsMap.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mLessonsMap.valueAt(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // Reuses a recycled row when one is given and inflates lesson_list_item otherwise. Every
        // field is rewritten below, so no stale text survives.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.lesson_list_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        LessonListNode lessonListNode = mLessonsMap.valueAt(section).get(position);
        // A plain string comparison, so a row is tinted only when its lesson_date is written
        // exactly in the zero-padded yyyy-MM-dd form.
        if (lessonListNode.getLesson_date().equals(sdf.format(mSetDate))) {
            layout.findViewById(R.id.ll_lesson_list_item).setBackgroundColor(Color.parseColor("#e9fef4"));
        } else {
            layout.findViewById(R.id.ll_lesson_list_item).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        ((TextView) layout.findViewById(R.id.tv_lesson_list_item)).setText(lessonListNode.getCourse_name());
        ((TextView) layout.findViewById(R.id.tv_lesson_start_time)).setText(lessonListNode.getLesson_date() + " " +
                LessonDateUtil.getTimeString(lessonListNode.getStart_time()) + "-" +
                LessonDateUtil.getTimeString(lessonListNode.getEnd_time()));
        ((TextView) layout.findViewById(R.id.tv_lesson_room)).setText("上课教室: " + lessonListNode.getClassroom());
        ((TextView) layout.findViewById(R.id.tv_student_name)).setText("学生姓名: " + lessonListNode.getStudent_name());

        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.lesson_header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        // The section's weekday key is used directly as an index into chinese_week_name_array, so
        // every key must fall within that array's bounds.
        int dayOfWeek = mLessonsMap.keyAt(section);

        ((TextView) layout.findViewById(R.id.tv_lesson_list_header)).setText(mContext.getResources().getStringArray(R.array.chinese_week_name_array)[dayOfWeek]);
        return layout;
    }

    public void setDataList(ArrayList<LessonListNode> lessonListNodes, Date setDate) {
        mLessonListNodes = lessonListNodes;
        mSetDate = setDate;
        // The map is rebuilt from scratch on each call. The list is sorted in place, so the
        // caller's list is reordered too.
        mLessonsMap = constructData(lessonListNodes);
        // Redraws the list so the new sections and rows are shown.
        super.notifyDataSetChanged();
    }

    private SparseArray<ArrayList<LessonListNode>> constructData(ArrayList<LessonListNode> lessonListNodes) {

        SparseArray<ArrayList<LessonListNode>> result = new SparseArray<ArrayList<LessonListNode>>();

        // 对课表数据进行升序排序
        sortDataList(lessonListNodes);

        // Lessons are appended in sorted order, so each weekday's rows keep ascending lesson_date
        // order.
        for (LessonListNode lesson : lessonListNodes) {
            // 按星期几对课程分组
            int weekOfDay = getWeekDayName(lesson.getLesson_date());
            // Creates the bucket for a weekday the first time a lesson on that day is seen.
            if (result.get(weekOfDay) == null) {
                result.put(weekOfDay, new ArrayList<LessonListNode>());
            }
            result.get(weekOfDay).add(lesson);
        }

        return result;
    }

    private void sortDataList(ArrayList<LessonListNode> lessons) {
        Collections.sort(lessons, new Comparator<LessonListNode>() {
            @Override
            public int compare(LessonListNode lesson1, LessonListNode lesson2) {
                // Compares the date strings lexicographically. Collections.sort is stable, so
                // lessons with equal dates keep their incoming order.
                return lesson1.getLesson_date().compareTo(lesson2.getLesson_date());
            }
        });
    }

    private int getWeekDayName(String lessonDate) {
        // The returned number becomes the section key and later the index into the week-name
        // array.
        return LessonDateUtil.getWeekday(lessonDate);
    }
}
