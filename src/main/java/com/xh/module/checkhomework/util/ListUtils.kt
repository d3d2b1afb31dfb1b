/*
 * Removes JobVolumeDTO items whose content repeats an earlier one, keeping input order; a null
 * list gives null.
 */
package com.xh.module.checkhomework.util

import com.xh.library.data.bean.question.JobVolumeDTO

object ListUtils {

    /**
     * 按content去重,content相同的仅保留第一次出现的项.
     *
     * @param jobVolumeDTO    原list
     * @return 无重复元素的list
     */
    @JvmStatic
    fun distinctBy(jobVolumeDTO: List<JobVolumeDTO>?): List<JobVolumeDTO>? {
        return jobVolumeDTO?.let {
            HashSet<Any?>().run {
                val resultList = arrayListOf<JobVolumeDTO>()
                for (i in it) {
                    // add returns false for content already in the set, null included, so only
                    // first occurrences are kept.
                    if (add(i.content)) {
                        resultList.add(i)
                    }
                }
                resultList
            }
        }
    }
}
