/*
 * Finds the word around a character offset in English text, where a word is a run of ASCII letters
 * and apostrophes. getWordByPosition scans forward and backward from the offset to the nearest
 * boundary, and handleClickWord turns touch coordinates into that offset.
 */
package com.xh.tingsd.commoncore.help

import android.widget.TextView

object WordFindHelper {

    /**
     * 从一篇英语文章中[indexPosition]位置取得选中的单词
     */
    @JvmStatic
    @JvmOverloads
    fun getWordByPosition(text: String, indexPosition: Int = 0): FindResult? {
        if (indexPosition >= text.length || indexPosition < 0 || !isLetter(text[indexPosition])) {
            return null
        }
        var end = indexPosition
        var subTextEnd = 0
        for (i in indexPosition until text.length) {
            end = i
            if (isEdge(text[i])) {
                subTextEnd = i
                break
            }
            if (i == text.length - 1) {
                subTextEnd = text.length
                break
            }
        }
        var start = indexPosition
        for (i in indexPosition downTo 0) {
            // Index 0 is the start unless it is a boundary; the letter check above means it is a
            // letter when indexPosition is 0.
            if (i == 0 && !isEdge(text[i])) {
                start = i
                break
            }
            if (isEdge(text[i])) {
                start = i + 1
                break
            }
        }
        val subText = text.substring(start, subTextEnd)
        if (subText.isBlank()) {
            return null
        }
        return FindResult(subText , start, end, subTextEnd)
    }

    @JvmStatic
    fun handleClickWord(textView: TextView, x: Float, y: Float): FindResult? {
        val clickPosition = textView.getOffsetForPosition(x, y)
        // A null text becomes an empty string, for which no word is found.
        return getWordByPosition(textView.text?.toString() ?: "", clickPosition)
    }

    private fun isEdge(curr: Char): Boolean {
        return curr == ' ' || curr == '\n' || !isLetter(curr) && curr != '\''
    }

    private fun isLetter(c: Char): Boolean {
        return (c in 'a'..'z') || c in 'A'..'Z'
    }

    /**
     * start is inclusive and subTextEnd exclusive; end is the boundary index, or the last index
     * when the text ends inside the word.
     */
    data class FindResult(val word: String, val start: Int, val end: Int, val subTextEnd: Int)
}
