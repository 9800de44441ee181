/*
 * Holds app-wide constants and shared static state: key names for locally saved login, token,
 * user, map and contract data, special chat-entry identifiers, message attribute names, database
 * settings, a storage path and screen metrics. Most keys are non-final statics, so any code can
 * reassign them. The screen fields keep their defaults until AdapterSetting runs. MainActivity
 * calls it at launch, so code that reads them earlier sees 400, 400 and 1.
 */
package com.telrevex.k12;

import android.os.Environment;
import android.util.Log;

/**
 * FN的配置常量
 */
public class FNConfig {

    /**
     * Fixed identifiers for the special chat entries (robots, groups, chat room, new friends).
     */
    public static final String CHAT_ROBOT = "item_robots";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * Attribute names read from messages; the two call flags tell video calls apart from voice
     * calls.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    /**
     * Separate from BuildConfig.DEBUG and LOG_DEBUG, so changing those flags does not change this
     * one.
     */
    public static final boolean DEBUG = true;

    /**
     * Key names for the session cookie and for a timeout measured in seconds.
     */
    public static final String JSESSIONID = "JSESSIONID";
    public static final String timeOutSeconds = "timeOutSeconds";

    /**
     * 微信的AppId
     */
    public static String WXappId = "YOUR_WX_APP_ID";
    public static String WXappSecret = "YOUR_WX_APP_SECRET";
    /**
     * 设备的分辨率 以及倍数,全局通用
     */
    public static int SCREEN_WIDTH = 400;
    /**
     * Start at 400 by 400 with scale 1. AdapterSetting replaces them with the real pixel sizes and
     * the density multiplier it is given.
     */
    public static int SCREEN_HEIGHT = 400;
    public static float SCREEN_SCALE = 1;
    public static int SHOW_REG_REDPACKAGE = 0;
    // 验证码
    public static String code = "";
    /**
     * Countdown state, in milliseconds, for the verification code. Both values start at zero.
     * Because they are static, they survive across screens for the life of the process.
     */
    public static long millisUntilFinished = 0;
    public static long lastMillisUntilFinished = 0;

    /**
     * Keys for a per-device identifier and for an older copy of dictionary data.
     */
    public static String KEY_PERSONAL_PHONE_UUID = "fangnice_uuid";
    public static String KEY_PERSONAL_DICTIONARY_OLD = "fangnice_dictionary_old";
    /**
     * 账户被移除的filter
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 数据库存的信息
     */
    public static int dbVersion = 1;
    /**
     * Name and schema version of the local database. dbVersion is not final, so code can change it
     * at run time.
     */
    public static String DB_NAME_FANFNICE = "FANFNICE";

    /**
     * Evaluated once, when the class first loads. It ends with a slash, so a file name can be
     * appended directly.
     */
    public static final String BASE_SAVE_PATH = Environment.getExternalStorageDirectory() + "/FangNice/";

    /**
     * 公用的键值 是否已经登录
     */
    public static String KEY_FANGNICE_HAVE_LOGIN = "fangnice_have_login";

    // 键值对 用户名
    public static String KEY_PERSONAL_USENAME = "fangnice_usename";
    // 键值对 昵称
    public static String KEY_PERSONAL_NICKNAME = "fangnice_nickname";
    // 键值对 头像
    public static String KEY_PERSONAL_PICTURE = "fangnice_picture";
    // 键值对 id
    public static String KEY_PERSONAL_ID = "fangnice_userid";
    // 键值对 键值对 密码明文
    public static String KEY_PERSONAL_PASSWORD = "fangnice_password";

    /**
     * 服务器键值对的键
     */
    // 哈新用户名
    public static String KEY_PERSONAL_HUANXIN_ID = "fangnice_huanxin_userid";
    // 哈新密码
    public static String KEY_PERSONAL_HUANXIN_PASSWORD = "fangnice_huanxin_password";

    /**
     * 保存整个user到本地
     */
    public static String KEY_FANGNICE_LOGIN = "fangnice_login";

    /**
     * 保存token到本地
     */
    public static String KEY_FANGNICE_LOGIN_TOKEN = "fangnice_login_token";
    /**
     * 保存refreash_token到本地
     */
    public static String KEY_FANGNICE_LOGIN_REFRESH_TOKEN = "fangnice_login_refresh_token";
    /**
     * 保存token超时时间
     */
    public static String KEY_FANGNICE_LOGIN_TOKEN_TIMEOUT = "fangnice_login_token_timeout";
    /**
     * 保存上次刷新token的时间
     */
    public static String KEY_FANGNICE_LOGIN_TOKEN_AFTERTIME = "fangnice_login_token_aftertime";
    /**
     * 公用的键值 手机号码
     */
    public static String KEY_FANGNICE_PHONENO = "fangnice_phone_num";
    /**
     * 公用的键值 加密手机号
     */
    public static String KEY_FANGNICE_PHONENO_ENCRYPT = "fangnice_phone_num_encrypt";

    /**
     * 公用的键值 盐值
     */
    public static String KEY_FANGNICE_SALT = "fangnice_salt";

    /**
     * 保存友盟生成的 device tooken
     */
    public static String KEY_FANGNICE_UMENG_DEVICE_TOKEN = "fangnice_umeng_device_token";

    /**
     * 地图经度
     */
    public static String KEY_MAP_LONGITUDE = "fangnice_map_longitude";
    /**
     * 地图坐标纬度
     */
    public static String KEY_MAP_LATITUDE = "fangnice_map_latitude";

    /**
     * Key for rent contract data. The city, institution and sale keys below belong to the same
     * contract group.
     */
    public static String KEY_RENT_DEAL = "fangnice_rent_deal";
    /**
     * 合同 城市字典
     */
    public static String KEY_CITY_DATA = "fangnice_City_data";
    public static String KEY_INSTITUTION_DATA = "fangnice_Institution_data";
    /**
     * 合同 出售
     */
    public static String KEY_SALE_DEAL = "fangnice_sale_deal";
    /**
     * 当前时间
     */
    public static String KEY_GET_DATE_TIME = "fangnice_get_date_time";

    /**
     * 静态变量,对全局变量进行设置
     */
    public static void AdapterSetting(int screenWidth, int screenHeight, float screenScale) {
        // Logs the incoming values under the tag "wop" and then stores them. For example, a 1080
        // by 1920 screen with scaledDensity 3 leaves SCREEN_WIDTH 1080, SCREEN_HEIGHT 1920 and
        // SCREEN_SCALE 3.0.
        Log.i("wop", " Width =  " + screenWidth + " // Height =  " + screenHeight + " // Scale =  " + screenScale);
        // 设置宽度
        SCREEN_WIDTH = screenWidth;
        // 设置高度
        SCREEN_HEIGHT = screenHeight;
        // 设置,各个位置的乘数
        SCREEN_SCALE = screenScale;
    }

    
}
