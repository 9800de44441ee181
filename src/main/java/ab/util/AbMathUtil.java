/*
 * Turns an object into an ordered map of field names to values by reflection.
 */
package ab.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对象转换工具
 */
public class AbMathUtil {

    /**
     * 把对象的字段（含父类字段）按 字段名-值 放入Map。
     * 静态字段和值为null的字段不放入，因此不会以 "null" 文本提交
     */
    public static Map<String, Object> objToHash(Object obj) throws IllegalAccessException {
        Map<String, Object> hashMap = new LinkedHashMap<String, Object>();
        // Walks from the runtime class up to, but not including, Object, so subclass fields come
        // first in the map.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(obj);
                // When a subclass and a superclass both declare a name, the first non-null value
                // found going upward wins. Primitive fields are boxed, so an int 0 is still
                // included.
                if (value != null && !hashMap.containsKey(field.getName())) {
                    hashMap.put(field.getName(), value);
                }
            }
        }
        return hashMap;
    }
}
