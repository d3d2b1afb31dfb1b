/*
 * Null-safe size checks for lists and maps: null and size 0 both count as empty, and each Not
 * method returns the exact opposite of its partner for every input.
 */
package com.xh.tingsd.business.questions.utils;

import java.util.List;
import java.util.Map;

public final class CollectionUtil
{

    /**
     * 判断列表是否为空
     * @param list 需要判断的列表
     * @return true: 列表为空; false: 列表不为空
     */
    public static boolean isListEmpty(List list) {
        boolean isEmpty = false;

        if (list == null || list.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * HtmlUtil.getImgSrc calls this with a jsoup Elements list, which is a List.
     */
    public static boolean isListNotEmpty(List list) {
        boolean isNotEmpty = false;
        if (list != null && list.size() > 0) {
            isNotEmpty = true;
        }
        return isNotEmpty;
    }

    public static boolean isMapEmpty(Map map) {
        boolean isEmpty = false;
        if (map == null || map.size() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    public static boolean isMapNotEmpty(Map map) {
        boolean isNotEmpty = false;
        if (map != null && map.size() > 0) {
            isNotEmpty = true;
        }
        return isNotEmpty;
    }
}
