/*
 * Parses server timestamps that carry a numeric zone offset and reformats them in the device's
 * default time zone, returning the input string unchanged when parsing fails.
 */
package ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 服务器时间（如 2017-03-08T14:30:00.000+0800）转为本地显示
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    // 转为 yyyy-MM-dd
    public static String formatDateWithTimezoneToString(String time) {
        return format(time, "yyyy-MM-dd");
    }

    // 转为 yyyy-MM-dd HH:mm
    public static String formatTimeWithTimezoneToString(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    // 解析不了时原样返回
    private static String format(String time, String pattern) {
        try {
            // The Z letter reads an offset like +0800. A value without the milliseconds part does
            // not match SERVER_FORMAT and comes back unchanged.
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat(SERVER_FORMAT).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
