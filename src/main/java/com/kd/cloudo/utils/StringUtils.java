/*
 * Null and emptiness checks for strings, collections and maps, used as guards before values are
 * read.
 */
package com.kd.cloudo.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串/对象判空
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 非null；字符串非空；集合、Map非空
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        // A CharSequence, Collection or Map is judged by its length or isEmpty, so a blank "  "
        // counts as non-empty.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        // Any other non-null object, an empty array included, counts as non-empty.
        return true;
    }
}
