/*
 * Formats the current time with a caller-given pattern, using the device's default time zone and
 * locale.
 */
package ab.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class AbDateUtil {

    // 时:分:秒
    public static String dateFormatHMS = "HH:mm:ss";

    // 按格式取当前时间
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }
}
