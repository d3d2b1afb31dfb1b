/*
 * Defines permission code strings, grouped per module in nested objects. Each KEY names a module,
 * and the other constants name its sub-permissions, which the ModuleConfig subclasses pass to
 * have().
 */
package com.xh.module_base.data.module

interface ModuleConstants {

    companion object {
        /**
         * Every code is built from this prefix, so changing it renames all codes, and they must
         * still match the codes in the permission lists.
         */
        private const val KEY_PRE = "CA105005_TCH_"
    }

    //公共模块
    object Mine {
        const val KEY = "${KEY_PRE}MODULE_MINE"
    }

    //海洋世界
    object SeaWorld {
        const val KEY = "${KEY_PRE}MODULE_SEA_WORLD"
    }

    // 布置作业
    object AssignHomeWork {
        const val KEY = "${KEY_PRE}MODULE_ASSIGN_HOME_WORK"

        // 口语考试 - 考试
        const val ORAL_EXAM_EXAM = "${KEY_PRE}MODULE_ASSIGN_HOME_WORK_ORAL_EXAM_EXAM"
    }

    //学习统计
    object LearningStatistics {
        const val KEY = "${KEY_PRE}MODULE_LEARNING_STATISTICS" // 这里的key 是权限的code
        const val HOME_WORK = "${KEY_PRE}MODULE_LEARNING_STATISTICS_HOME_WORK"
        const val SELF_PRACTICE = "${KEY_PRE}MODULE_LEARNING_STATISTICS_SELF_PRACTICE"
    }

    //批改作业
    object CheckHomeWork {
        const val KEY = "${KEY_PRE}MODULE_CHECK_HOME_WORK"
        // 口语分析
        const val ORAL_ANALYSE = "${KEY_PRE}MODULE_CHECK_HOME_WORK_ORAL_ANALYSE"
    }

}
