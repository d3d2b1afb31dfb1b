/*
 * Declares the action name and the parameter keys (book id, catalog id, supported system type)
 * used to look up a question id.
 */
package com.xh.library.component.book.catalog;

/**
 * 根据bookId 和 catalogId，搜索对应的questionId
 */
public interface QuestionIdSearchAction {

    String NAME = "action_search_question_id";

    /**
     * 搜索参数
     */
    interface Params {
        /**
         * 书籍id
         */
        String BOOK_ID = "bookId";
        /**
         * 目录id
         */
        String CATALOG_ID = "catalogId";

        /**
         * 支持的系统类型
         */
        String SUPPORT_SYS_TYPE = "support_sys_type";

    }
}
