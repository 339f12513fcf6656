package me.taltetra.android.Utils;

import java.util.List;

public class ListUtils {
    /**
     * Adds source to target unless source is null; returns target.
     */
    public static <T> List<T> addAllIgnoreNull(List<T> target, List<T> source) {
        if (source != null) {
            target.addAll(source);
        }
        return target;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
