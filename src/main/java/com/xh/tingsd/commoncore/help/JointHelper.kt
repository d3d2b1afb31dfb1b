/*
 * Joins a list into one string. `append` walks the items in order, asks the callback for each
 * item's text and for the separator that follows it, and writes text then separator.
 * `AppendCallbackAdapter` puts its separator between items but not after the last.
 * `appendFromString` uses that adapter with each string as its own text, so ["a","b","c"] with ","
 * gives "a,b,c".
 */
package com.xh.tingsd.commoncore.help

object JointHelper {


    /**
     * 通过字符串 拼接
     */
    @JvmStatic
    fun appendFromString(data: List<String>, sign: String): String {
        return append(data, object : AppendCallbackAdapter<String>(sign) {
            override fun getString(item: String): String = item
        })
    }

    /**
     * 输出拼接字符串
     * 拼接工具
     *
     * @param data     源数据
     * @param callback 回调
     * @return 拼接好的数据
     */
    @JvmStatic
    fun <T> append(data: List<T>?, callback: AppendCallback<T>?): String {
        val result = StringBuilder()
        // A null list, an empty list or a null callback all give an empty string.
        if (null != data && data.isNotEmpty() && null != callback) {
            val size = data.size
            for (i in data.indices) {
                val item = data[i]
                // The separator is fetched before the text but appended after it, so each
                // separator trails its own item.
                val joinSign = callback.getJoinSign(item, i, size)
                result.append(callback.getString(item))
                result.append(joinSign)
            }
        }
        return result.toString()
    }

    /**
     * 拼接回调
     */
    interface AppendCallback<T> {
        /**
         * 返回当前坐标具体的数据格式
         */
        fun getString(item: T): String?

        /**
         * 根据坐标、当前数据集等结果，判读并返回拼接的字符串
         */
        fun getJoinSign(item: T, index: Int, count: Int): String?
    }


    abstract class AppendCallbackAdapter<T>(
        private val sign: String
    ) : AppendCallback<T> {

        override fun getJoinSign(item: T, index: Int, count: Int): String {
            // Only the last index gets no separator: with count 3, index 2 gets "".
            return if (index < count - 1) sign else ""
        }
    }
}
