/*
 * Converts a non-negative Int into Chinese numerals. It builds a digit plus unit string from the
 * lowest digit up, then cleans it with a series of regex replacements. The order of those
 * replacements matters: zero-unit pairs are collapsed first, zeros before 万 and 亿 are absorbed,
 * runs of 零 are merged, and a trailing 零 is dropped.
 */
package com.xh.module_base.helper

import kotlin.jvm.JvmStatic

object NumberHelper {
    @JvmStatic
    fun toCH(numbers: Int): String {
        val chineseNumber = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

        // Twelve unit slots for positions 0 to 11; an Int has at most 10 digits, so the index
        // stays in range.
        val unitName = arrayOf("", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千")
        var i = 0
        var number = ""
        var num = numbers
        // Zero or a negative input skips the loop, so the result is an empty string.
        while (num > 0) {
            val n = num % 10
            number = chineseNumber[n] + unitName[i] + number
            num /= 10
            i++
        }

        //处理一些不规范的数字，如“一十二”改为十二
        if (number.startsWith("一十")) {
            // Only a leading "一十" is shortened. For example, 100000 is built as "一十零万零千零百零十零", cut
            // to "十零万零千零百零十零", and ends as "十万".
            number = number.substring(1)
        }
        //处理最特殊情况，出现"零千”，"零百”，"零十”直接去掉该单位
        number = number.replace("(零千)|(零百)|(零十)".toRegex(), "零")
        //处理直接为"零万”的情况，出现ling
        number = number.replace("零+万".toRegex(), "万")
        //处理直接为"零亿”的情况，出现ling
        number = number.replace("零+亿".toRegex(), "亿")
        //处理直接为"亿万”的情况，(不规范的表达，但还是按正常方法改了)
        number = number.replace("亿万".toRegex(), "亿零")
        //处理零出现两次及以上的情况
        number = number.replace("零+".toRegex(), "零")
        //去掉最后的零
        number = number.replace("零$".toRegex(), "")// $表示前面的文本是一行的结尾
        return number
    }
}
