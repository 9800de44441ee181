/*
 * Parses JSON into the given class with one shared Gson instance, logging malformed JSON and
 * returning null instead of throwing.
 */
package ab.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson 解析，格式不对时返回 null
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
