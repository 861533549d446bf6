/*
 * Emptiness checks that accept null, with one overload for collections and one for maps, so
 * callers need no separate null test.
 */
package com.pelmebex.xchat_android_library.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    /**
     * True for null or a collection without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
