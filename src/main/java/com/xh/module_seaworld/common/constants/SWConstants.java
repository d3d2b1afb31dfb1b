/*
 * Shared keys and values for the sea world module: keys for saved book, catalog, user, class and
 * sort data, request parameter names, a default score of 100, and Chinese category labels for
 * in-class, seal video, walrus audio, listening-speaking exam, scene dialogue and out-of-class
 * content.
 */
package com.xh.module_seaworld.common.constants;

public class SWConstants {


//----------------基础数据字段保存
    public static final String KEY_BOOK="BOOK";
    public static final String KEY_CATALOG="CATALOG";
    public static final String USER_INFO_ALL = "USER_INFO_ALL";
    public static final String KEY_CLASS_ID="CLASS_ID";
    public static final String KEY_SORT_TYPE="SORT_TYPE";






    //------------接口参数------------------------------
    public static String PARAM_CATEGORY="category";
    public static String PARAM_BOOKID="bookId";
    public static final String KEY_TOTAL_SCORE="KEY_TOTAL_SCORE";
    public static final float DEFAULT_SCORE =100f;

    public static final String KEY_BOOK_ID = "BOOK_ID";
    public static final String KEY_CATALOG_ID = "CATALOG_ID";
    public static final String KEY_CATALOG_NAME = "CATALOG_NAME";
    /**
     * Unlike the other keys, this key's text ends in "==", so lookups must use this constant
     * rather than retype the name.
     */
    public static final String KEY_STATISTICS_INFO = "KEY_STATISTICS_INFO==";

    @Deprecated
    public static final String KEY_STATISTIC_TYPE = "STATISTIC_TYPE";
    @Deprecated
    public static final String ACTION_BOOK_STORE = "als.intent.action.BOOK_STORE";

    /**
     * 课内
     *
     * */
    public static final String IN = "课内";
     /*
     *  海豹视频
     */
    public static final String VIDEO = "海豹视频";
     /*
     *  海象音频
     */
    public static final String AUDIO = "海象音频";
    /*
     *  听说考试
     */
    public static final String EXAM = "听说考试";
    /*
     *   场景对话
     */
    public static final String MACHINE = "场景对话" ;
    /*
     *   课外
     */
    public static final String OUT = "课外";
    public static  String ACTION_CLEAR_TMP = "ACTION_CLEAR_TMP";
}
