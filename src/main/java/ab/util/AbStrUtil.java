/*
 * Static string checks, plus a decoder for escape sequences.
 */
package ab.util;

/**
 * 字符串工具
 */
public class AbStrUtil {

    // null 或只有空白
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    // 11位手机号码
    public static boolean isMobileNo(String mobiles) {
        // matches() needs the whole string to fit, so this accepts exactly 11 digits, starting
        // with 1, whose second digit is 3 to 9.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    // 密码：6-16位字母或数字
    public static boolean isPasswordFormat(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    // 把 \\uXXXX 转义还原成字符
    public static String decodeUnicode(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()
                    && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(str.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }
}
