/*
 * Works out week boundaries and weekday numbers for a Monday-first timetable, formats dates as
 * yyyy-MM-dd, and reads parts of the current date.
 */
package ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 课表日期工具，一周从周一开始
 */
public class LessonDateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    // 星期序号：周一为0 ... 周日为6
    private static int weekIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 and taking mod 7 maps Monday 2 to
        // 0 and Sunday 1 to 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    // 所在周加 offset 天后的日期（offset 0 为周一，6 为周日）
    private static String getDayOfTheWeek(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Steps back to Monday, then forward by offset. For a Sunday (index 6), offset 0 moves
        // back six days, so Sunday counts as the end of its own week.
        calendar.add(Calendar.DAY_OF_MONTH, offset - weekIndex(calendar));
        return new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
    }

    public static String getMondayOfTheWeek(Date date) {
        return getDayOfTheWeek(date, 0);
    }

    public static String getSundayOfTheWeek(Date date) {
        return getDayOfTheWeek(date, 6);
    }

    // yyyy-MM-dd 是星期几，周一为0 ... 周日为6
    public static int getWeekday(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(date));
        } catch (ParseException e) {
            // An unparseable date becomes an IllegalArgumentException that carries the input as
            // its message.
            throw new IllegalArgumentException(date, e);
        }
        return weekIndex(calendar);
    }

    // 上课时间取 HH:mm，如 "08:30:00" 或 "2000-01-01T08:30:00.000+0800" 都得到 "08:30"
    public static String getTimeString(String time) {
        // With no T, indexOf gives -1 and the whole string is kept; a result of five characters or
        // fewer is returned as it is.
        String result = time.substring(time.indexOf('T') + 1);
        return result.length() > 5 ? result.substring(0, 5) : result;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // 月份从1开始
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
