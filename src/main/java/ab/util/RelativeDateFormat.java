/*
 * Turns a timestamp string into a Chinese relative phrase measured against the device clock.
 * format parses the text, takes the millisecond gap to now and picks a bucket by threshold. It
 * then converts the gap through the chained to* helpers, each truncating while dividing the
 * previous unit. Every numeric result below 1 is clamped to 1.
 */
package ab.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {

	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	/**
	 * 日期格式化 1小时前 2天前
	 * @return
	 */
	public static String format(String time) {
		if(TextUtils.isEmpty(time)) {
			return "";
		}
		String ft = "";
		// A fresh formatter is built per call because SimpleDateFormat is not thread-safe. The Z
		// part expects a numeric zone offset such as +0800.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			// A time in another form shows as empty text, as a missing one does.
			return "";
		}
		Date curDate  = new Date();

		long gap = curDate.getTime() - date.getTime();

		// A timestamp in the future gives a negative gap, which lands here. relative is then
		// non-positive and is shown as 1秒前.
		if (gap < ONE_MINUTE) {
			long relative = toSeconds(gap);
			ft = (relative<=0?1:relative)+ONE_SECOND_AGO;
		} else if (gap < ONE_MINUTE * 45) {
			long relative = toMinutes(gap);
			ft = (relative<=0?1:relative)+ONE_MINUTE_AGO;
		} else if (gap < ONE_DAY) {
			// The hour bucket starts at 45 minutes. A 50-minute gap truncates to 0 hours and is
			// clamped to 1小时前, while 23h59m gives 23.
			long relative = toHours(gap);
			ft = (relative<=0?1:relative)+ONE_HOUR_AGO;
		} else if (gap < ONE_DAY * 2) {
			ft = "昨天";
		} else if (gap < ONE_DAY * 30) {
			// From 2 to 29 days, whole days are truncated, so a gap of 2.9 days shows 2天前.
			long relative = toDays(gap);
			ft = (relative<=0?1:relative)+ONE_DAY_AGO;
		} else if (gap < ONE_DAY * 336) {
			// Months are 30-day blocks below 336 days, so a 335-day gap gives 335/30 = 11月前.
			long relative = toMonths(gap);
			ft = (relative<=0?1:relative)+ONE_MONTH_AGO;
		} else {
			// Years are 12 of those 30-day months, or 360 days. A 340-day gap gives 0, clamped to
			// 1年前, and an 800-day gap gives 800/30 = 26, then 26/12 = 2年前.
			long relative = toYears(gap);
			ft = (relative<=0?1:relative)+ONE_YEAR_AGO;
		}
		return ft;
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12L;
	}

}
