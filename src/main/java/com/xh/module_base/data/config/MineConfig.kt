/*
 * Groups compile-time tuning constants by feature in nested objects, so callers read them through
 * paths such as MineConfig.PracticeConfig.PRACTICE_NUM.
 */
package com.xh.module_base.data.config

object MineConfig {

    object TaskConfig {
        //设置任务栏-理解时长的放大系数
        const val TIME_RATE = 3f
    }

    object SeaWordConfig {
        //海词-解锁时默认目录解锁时默认定义
        const val CATALOG_DEF = false
    }

    object PracticeConfig {
        //单元练习-练习每次出题的数量
        const val PRACTICE_NUM = 100

        //单元练习-口语题通过率
        const val ORAL_ENGLISH = 0.3f

        const val OUTSIDE_CLASS = 60
    }

}
