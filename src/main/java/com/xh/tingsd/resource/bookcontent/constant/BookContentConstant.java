package com.xh.tingsd.resource.bookcontent.constant;

/**
 * 资源内容常量
 */
public interface BookContentConstant {

    /**
     * 目录常量
     */
    interface Catalog {
        /**
         * 需要删除的类型
         */
        public static final int DELETE_TYPE_DELETE = 0;

        /**
         * 正常的类型
         */
        public static final int DELETE_TYPE_NORMAL = 2;

        /**
         * 表示上级代码
         */
        public static final String PARENT_TOP_ID="0";

    }
}
