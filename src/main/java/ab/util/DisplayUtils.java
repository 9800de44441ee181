/*
 * Converts dp to pixels by screen density with rounding: 10.25 dp at density 2.0 gives 20.5 + 0.5,
 * truncated to 21.
 */
package ab.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtils {

    // dp 转 px
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
