/*
 * Keeps login tokens and the signed-in user's profile in one private SharedPreferences file, and
 * reads them back with fixed defaults. Login state is judged from the stored token alone.
 * clearUserInfo removes the session keys but keeps the phone number. Every writer calls commit, so
 * the data is on disk when it returns.
 */
package ab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.restapi.data.UserInfo;

/**
 * 登录状态和本地保存的用户信息（"fangnice_share"）
 */
public class Util {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("fangnice_share", Context.MODE_PRIVATE);
    }

    // 保存token
    public static void persistToken(Context context, String accessToken, long createdAt, long expiresIn, String refreshToken) {
        // accessToken, refreshToken, expiresIn and createdAt go to the TOKEN, REFRESH_TOKEN,
        // TIMEOUT and AFTERTIME keys respectively; their units are kept exactly as passed.
        getPreferences(context).edit()
                .putString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, accessToken)
                .putString(FNConfig.KEY_FANGNICE_LOGIN_REFRESH_TOKEN, refreshToken)
                .putLong(FNConfig.KEY_FANGNICE_LOGIN_TOKEN_TIMEOUT, expiresIn)
                .putLong(FNConfig.KEY_FANGNICE_LOGIN_TOKEN_AFTERTIME, createdAt)
                .commit();
    }

    // 保存用户信息，用户名即手机号
    public static void persistUserInfo(Context context, UserInfo userInfo) {
        // Sets the login flag and stores the username twice, once as the name and once as the
        // phone number; userInfo must not be null.
        getPreferences(context).edit()
                .putBoolean(FNConfig.KEY_FANGNICE_LOGIN, true)
                .putInt(FNConfig.KEY_PERSONAL_ID, userInfo.getId())
                .putString(FNConfig.KEY_PERSONAL_USENAME, userInfo.getUsername())
                .putString(FNConfig.KEY_FANGNICE_PHONENO, userInfo.getUsername())
                .putString(FNConfig.KEY_PERSONAL_PICTURE, userInfo.getAvatar())
                .commit();
    }

    // 保存手机号
    public static void persistPhoneNo(Context context, String phoneNo) {
        getPreferences(context).edit().putString(FNConfig.KEY_FANGNICE_PHONENO, phoneNo).commit();
    }

    // 有token即为已登录
    public static boolean isAppLogin(Context context) {
        // The token is checked with AbStrUtil.isEmpty, so a missing or whitespace-only token reads
        // as logged out, whatever the login flag says.
        return !AbStrUtil.isEmpty(getPreferences(context).getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, ""));
    }

    // 退出登录，手机号保留，用于登录页填写
    public static void clearUserInfo(Context context) {
        // Also removes keys that no method in this class writes, such as the salt and the
        // encrypted phone number.
        getPreferences(context).edit()
                .remove(FNConfig.KEY_FANGNICE_LOGIN)
                .remove(FNConfig.KEY_FANGNICE_LOGIN_TOKEN)
                .remove(FNConfig.KEY_FANGNICE_LOGIN_REFRESH_TOKEN)
                .remove(FNConfig.KEY_FANGNICE_LOGIN_TOKEN_TIMEOUT)
                .remove(FNConfig.KEY_FANGNICE_LOGIN_TOKEN_AFTERTIME)
                .remove(FNConfig.KEY_PERSONAL_ID)
                .remove(FNConfig.KEY_PERSONAL_USENAME)
                .remove(FNConfig.KEY_PERSONAL_PICTURE)
                .remove(FNConfig.KEY_FANGNICE_SALT)
                .remove(FNConfig.KEY_FANGNICE_PHONENO_ENCRYPT)
                .remove(FNConfig.KEY_PERSONAL_HUANXIN_ID)
                .remove(FNConfig.KEY_PERSONAL_HUANXIN_PASSWORD)
                .commit();
    }

    public static int getUserId(Context context) {
        // -1 means no user id is stored.
        return getPreferences(context).getInt(FNConfig.KEY_PERSONAL_ID, -1);
    }

    public static String getUserName(Context context) {
        return getPreferences(context).getString(FNConfig.KEY_PERSONAL_USENAME, "");
    }

    public static String getUmengDeviceToken(Context context) {
        return getPreferences(context).getString(FNConfig.KEY_FANGNICE_UMENG_DEVICE_TOKEN, "");
    }

    // 屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
