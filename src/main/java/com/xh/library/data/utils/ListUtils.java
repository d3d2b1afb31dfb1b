package com.xh.library.data.utils;

import com.xh.tingsd.commoncore.util.ListUtil;

import java.util.List;

/**
 * 集合工具，safeList/safeNoNullList/safeGet/groupBy 见 {@link ListUtil}
 */
public class ListUtils extends ListUtil {

    /**
     * 最后一个元素，列表为空或 null 时返回 null
     */
    public static <T> T safeGetLast(List<T> list) {
        // Null is checked before isEmpty, so a null list returns null instead of throwing.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
