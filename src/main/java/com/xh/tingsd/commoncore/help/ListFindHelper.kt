/*
 * Finds the first list element that matches a target or a predicate, scanning in list order.
 */
package com.xh.tingsd.commoncore.help

/**
 * 在列表中查找第一个符合条件的元素
 */
object ListFindHelper {

    /**
     * 元素自身的 equals 与 target 比较（元素可据此按 id 匹配）
     */
    @JvmStatic
    fun <T> find(list: List<T>?, target: Any?): FindResult<T> {
        return find(list) { item -> item == target }
    }

    @JvmStatic
    fun <T> find(list: List<T>?, predicate: (T) -> Boolean): FindResult<T> {
        list?.forEachIndexed { index, item ->
            if (predicate(item)) {
                return FindResult(index, item)
            }
        }
        // A null list or no match gives index -1 and a null value. A matched null element also has
        // a null value, so callers should test have().
        return FindResult(-1, null)
    }

    class FindResult<T>(val index: Int, val value: T?) {
        fun have(): Boolean = index >= 0
    }
}
