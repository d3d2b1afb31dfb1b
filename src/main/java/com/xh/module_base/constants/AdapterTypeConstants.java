/*
 * Normalises raw item-type codes for a home list: codes in the supported set pass through
 * unchanged, and any other code becomes ITEM_UNKNOWN.
 */
package com.xh.module_base.constants;

import java.util.ArrayList;
import java.util.List;

public class AdapterTypeConstants {
    public static final class CheckHomeItem {
        /**
         * 全部
         */
        public static final int ITEM_UNKNOWN = 0;
        /*跟随考试*/
        public static final int ITEM_HEAR_EXAM = 2;
        /**
         * 句子
         */
        public static final int ITEM_SENTENCE = 1100;
        /**
         * 自由发挥
         */
        public static final int ITEM_HEAR = 1200;
        /**
         * 单词
         */
        public static final int ITEM_WORD = 1300;
        /**
         * 段落
         */
        public static final int ITEM_PARAGRAPH = 1400;

        /**
         * Filled once in the static block with every type except ITEM_UNKNOWN, so isSupport(0) is
         * false.
         */
        private static final List<Integer> SUPPORT_TYPE = new ArrayList<>();

        static {
            SUPPORT_TYPE.add(ITEM_HEAR_EXAM);
            SUPPORT_TYPE.add(ITEM_SENTENCE);
            SUPPORT_TYPE.add(ITEM_HEAR);
            SUPPORT_TYPE.add(ITEM_WORD);
            SUPPORT_TYPE.add(ITEM_PARAGRAPH);
        }

        public static boolean isSupport(final int itemType) {
            return SUPPORT_TYPE.contains(itemType);
        }

        public static int getItemType(final int itemType) {
            // Example: 1300 stays 1300, while 5 falls back to ITEM_UNKNOWN; 0 also maps to 0.
            return !isSupport(itemType) ? ITEM_UNKNOWN : itemType;
        }
    }

}
