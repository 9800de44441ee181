/*
 * Reads this app's versionName from PackageManager for its own package, and returns an empty
 * string if the lookup fails.
 */
package ab.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AbAppUtil {

    // 当前版本名称
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
