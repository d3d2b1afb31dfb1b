/*
 * Action-name constants grouped by feature; InterceptorAggregate picks an interceptor by exact,
 * case-sensitive equality with such a name.
 */
package com.xh.module_base.constants;

public class ComponentAction {

    /**
     * 页面跳转
     */
    public static final String ACTION_ENTER_PAGE = "ACTION_ENTER_PAGE";

    //我的
    public static final String ACTION_MINE_SAVE_PRACTICES = "savePractices";
    public static final String ACTION_MINE_GET_CLASS_INFO = "getClassInfo";
    public static final String ACTION_MINE_GET_GROUP_INFO = "getGroupInfo";
    public static final String ACTION_MINE_GET_CUSTOM_GROUP = "getCustomGroup";
    public static final String ACTION_MINE_CHECK_FIRST_IN = "checkFirstIn";

    //获取试题
    public static final String ACTION_GET_QUESTION = "getQuestion";

    //书架
    public static final String ACTION_BOOKSHELF_GET_QUESTIONS = "getQuestions";
    public static final String ACTION_BOOKSHELF_DOWNLOAD_BOOK = "downloadBookById";
    public static final String ACTION_BOOKSHELF_GET_BOOK_LABELS = "getBookLabels";
    public static final String ACTION_BOOKSHELF_CHECK_IS_EXAM_TYPE_BY_BOOKID = "checkIsExamTypeByBookId";
    public static final String ACTION_BOOKSHELF_GET_QUESTIONIDS_BY_CATALOG = "getQuestionIdsByCatalog";
}
