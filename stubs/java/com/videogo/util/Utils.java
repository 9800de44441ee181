// Stand-in for the EZVIZ SDK's Utils (com.videogo.util): the error text shown for an SDK error code.
package com.videogo.util;

import android.content.Context;

public class Utils {

    /** The message of resId followed by the code, e.g. "播放失败(380209)". */
    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + "(" + errorCode + ")";
    }
}
