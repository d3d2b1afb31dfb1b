/*
 * Provides two InputFilter rules for text fields. LengthFilter trims or refuses new text so the
 * field never goes over max characters, and it calls back with max each time input is cut or
 * refused. InterceptFilter drops all input while its predicate returns true.
 */
package com.xh.tingsd.commoncore.widget.filter

import android.text.InputFilter
import android.text.Spanned

/*
输入过滤器集合
 */
interface CustomInputFilter {
    /**
     * 自定义的输入拦截规则
     */
    class LengthFilter(
        //允许输入的最大字符数
        private val max:Int,
        //监听回调
        val call:(Int)->Unit
    ):
        InputFilter {
        override fun filter(
            source: CharSequence,
                           start: Int,
                           end: Int,
                           dest: Spanned,
                           dstart: Int,
                           dend: Int): CharSequence? {
            // 计算还能输入的字符数（被替换的部分不计入已有长度）
            val keepCount = max - (dest.length - (dend - dstart))

            // Example: max 10, field length 8, nothing replaced, 5 chars pasted gives keepCount 2,
            // so only the first 2 pasted chars are kept.
            return if (keepCount <= 0) {
                // 如果剩余字符数小于等于0，则不允许输入
                call.invoke(max)
                ""
            } else if (keepCount >= end - start) {
                // 如果可以输入的字符数大于等于输入的字符数，则不进行拦截
                null
            } else {
                // 如果可以输入的字符数小于输入的字符数，则进行截取
                var keep = keepCount + start
                // A cut that ends on a high surrogate would split the pair, so it moves back one
                // char; if nothing is left, the input is refused.
                if (Character.isHighSurrogate(source[keep - 1])) {
                    // 不拆分代理对
                    --keep
                    if (keep == start) {
                        call.invoke(max)
                        return ""
                    }
                }
                call.invoke(max)
                source.subSequence(start, keep)
            }
        }

    }

    /**
     * 控制是否可以输入
     */
    class InterceptFilter(val intercept:()->Boolean) : InputFilter   {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            //拦截
            if(intercept.invoke()) return  ""
            return null
        }

    }

}
