/*
 * Sorts homework detail lists by a named property and pushes entries that cannot be ranked to the
 * end. sort looks up a shared comparator by key and sets its direction. It then splits the list
 * into sortable and unsortable entries, stable-sorts the first group and appends the second in
 * input order. Every comparator's canSort returns false for null, so nulls always end up in the
 * trailing group. The difficulty comparator reads a homework stored by isDifficult, so that call
 * must come first for those counts to rank anything.
 */
package com.xh.module.checkhomework.help

import com.xh.library.data.bean.Detail
import com.xh.module_base.bean.HomeWork
import java.util.Collections
import kotlin.jvm.JvmStatic

/**
 * 对订正作业列表进行排序
 */
object DetailSortHelper {
    /**
     * Maps each property key to a single comparator instance that is reused by every call to sort.
     */
    private val data: MutableMap<String, BaseComparator> = HashMap()
    /**
     * Shared state set by isDifficult. It stays null until that call, and only the
     * total-difficulty comparator reads it.
     */
    private var homeWork: HomeWork? = null

    init {
        data["sentenceScore"] = SentenceScoreComparator()
        data["score"] = TestScoreComparator()
        data["answerTimes"] = TestTimesComparator()
        data["duration"] = DurationComparator()
        data["handedInTime"] = HandInTimeComparator()
        data["difficultCount"] = DifficultCountComparator()
        data["total_difficultCount"] = TotalDifficultCountComparator()
    }

    @JvmStatic
    fun isDifficult(homeWork: HomeWork) {
        DetailSortHelper.homeWork = homeWork
    }

    @JvmStatic
    fun sort(list: List<Detail?>, propertyName: String, asc: Boolean): List<Detail?> {
        // An unknown key returns the input list itself, unsorted and not copied.
        val comparator = data[propertyName] ?: return list
        // The direction is stored on the shared comparator instance, so it must be set again
        // before each sort.
        comparator.setAsc(asc)
        val canSort = ArrayList<Detail?>()
        val cantSort = ArrayList<Detail?>()
        for (detail in list) {
            if (comparator.canSort(detail)) {
                canSort.add(detail)
            } else {
                cantSort.add(detail)
            }
        }
        // Collections.sort is stable, so entries that compare equal keep their input order.
        Collections.sort(canSort, comparator)
        canSort.addAll(cantSort)
        return canSort
    }

    private abstract class BaseComparator : Comparator<Detail?>  {
        private var asc = false

        fun setAsc(asc: Boolean) {
            this.asc = asc
        }

        /**
         * Reduces a difference to its sign. For example, a score of 85.5 minus 90 gives -4.5,
         * which becomes -1.
         */
        fun toInt(number: Number): Int {
            val v = number.toFloat()
            return when {
                v > 0 -> {
                    1
                }
                v == 0f -> {
                    0
                }
                else -> {
                    -1
                }
            }
        }

        abstract fun compareWarp(o1: Detail?, o2: Detail?): Int

        /**
         * By default an entry is sortable only when it is non-null, submitted and has a score.
         */
        open fun canSort(o1: Detail?): Boolean {
            return if (o1 == null) {
                false
            } else o1.isSubmit() && o1.getScore() != null
        }

        /**
         * With asc false the sign is flipped. Comparing 85.5 with 90 gives -1 and becomes 1, so 90
         * sorts first and the order is descending.
         */
        override fun compare(o1: Detail?, o2: Detail?): Int {
            val result = compareWarp(o1, o2)
            return if (asc) {
                result
            } else -result
        }
    }

    private class DifficultCountComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getDifficultCountBySort() ?: 0) - (o2?.getDifficultCountBySort() ?: 0))
        }
    }

    private class TotalDifficultCountComparator : BaseComparator() {
        override fun canSort(o1: Detail?): Boolean {
            return totalDifficultCountCanSort(o1)
        }

        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt(getDifficultCount(o1) - getDifficultCount(o2))
        }

    }

    /**
     * 句子分数比较
     */
    private class SentenceScoreComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getSentenceScoreBySort() ?: 0f) - (o2?.getSentenceScoreBySort() ?: 0f))
        }

        override fun canSort(o1: Detail?): Boolean {
            return o1?.isSentence() ?: false
        }

    }

    /**
     * 测试分数从高到底排列,或者是从低到高排列
     */
    private class TestScoreComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getTestScoreBySort() ?: 0f) - (o2?.getTestScoreBySort() ?: 0f))
        }
    }

    /**
     * 回答次数多少比较
     */
    private class TestTimesComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getAnswerTimesBySort() ?: 0) - (o2?.getAnswerTimesBySort() ?: 0))
        }

        override fun canSort(o1: Detail?): Boolean {
            // A null detail or zero answer times counts as not sortable.
            return 0 != o1?.getAnswerTimesBySort() ?: 0
        }

    }

    /**
     * 测试时长长短比较
     */
    private class DurationComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getDurationBySort() ?: 0L) - (o2?.getDurationBySort() ?: 0L))
        }
    }

    /**
     * 提交时间比较
     */
    private class HandInTimeComparator : BaseComparator() {
        override fun compareWarp(o1: Detail?, o2: Detail?): Int {
            return toInt((o1?.getHandInTimeBySort() ?: 0L) - (o2?.getHandInTimeBySort() ?: 0L))
        }
    }

    /**
     * When homework is null, difficult is 2 or 4, or the task is not a word task, sortability is
     * decided by the total difficult count. Otherwise it is decided by the difficult word count.
     */
    private fun totalDifficultCountCanSort(detail: Detail?): Boolean {
        return if (homeWork == null || 2 == homeWork!!.getDifficult() || !homeWork!!.isWordTask() || 4 == homeWork!!
                .getDifficult()) {
            0 != detail?.getTotalDifficultCountBySort() ?: 0
        } else {
            0 != detail?.getTotalDifficultWordBySort() ?: 0
        }
    }

    /**
     * When homework is null or difficult is 2, every entry scores 0, so sortable entries keep
     * their input order. Word tasks with difficult other than 4 use the word count, and every
     * other case uses the total count.
     */
    private fun getDifficultCount(detail: Detail?): Int {
        return if (homeWork == null || 2 == homeWork!!.getDifficult()) {
            0
        } else if (homeWork != null && 2 != homeWork!!.getDifficult() && homeWork!!
                .isWordTask() && 4 != homeWork!!.getDifficult()
        ) {
            detail?.getTotalDifficultWordBySort() ?: 0
        } else if (detail != null) {
            detail.getTotalDifficultCountBySort()
        } else {
            0
        }
    }

}
