/*
 * Tracks one-time hints with stored flags in MapKvHelper. checkNeedShow reports whether a key has
 * no flag yet and sets the flag in the same call, so a second call with the same key returns false
 * while that flag stays stored.
 */
package com.xh.module_base.helper;

import com.xh.tingsd.commoncore.help.MapKvHelper;

public class HintTipHelper {


    /**
     * 没有记录的就是没显示过的
     * 显示并保存
     *
     * @param tipKey 存储的key
     * @return true 需要展示 false 已经展示过了
     */
    public static boolean checkNeedShow(String tipKey) {
        boolean isShow = !get(tipKey);
        if (isShow) {
            save(tipKey);
        }
        return isShow;
    }


    /**
     * 保存
     */
    public static void save(String key) {

        MapKvHelper.addFlag(key);
    }

    /**
     * 获取
     */
    public static boolean get(String key) {

        return MapKvHelper.haveFlag(key);
    }


    /**
     * 不要含有相同值
     */
    public interface TipKey {

        /**
         * Values must stay distinct, because two hints sharing one value would share one flag and
         * only the first would show.
         */
        String HOME_WORK_AUTO_EXCELLENT = "home_work_auto_excellent";
        String CHECK_HOMEWORK_GRASP_DIFFICULT_TIP_WORD = "check_homework_grasp_difficult_tip_word";
        //检查作业 挑战 难字或难句 提示词；
        String CHECK_HOMEWORK_GRASP_DIFFICULT_TIP_SENTENCE = "check_homework_grasp_difficult_tip_sentence";
    }
}
