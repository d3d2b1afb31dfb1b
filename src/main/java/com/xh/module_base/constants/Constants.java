/*
 * Holds app-wide string keys, score thresholds, status codes, a page size, and numeric mode and
 * question-type codes. All of them are compile-time constants except getUserInfo, KEY_CLINET and
 * KEY_APPLY, which are mutable statics.
 */
package com.xh.module_base.constants;

public class Constants {
    public final static String EXIT_ACTION = "com.xh.launcher.exit";
    public static final String RESPONSE_APP_PACKAGE_NAME = "com.xh.arespunc";
    /**
     * 获取到的用户信息
     */
    public static final String USER_INFO_ALL = "USER_INFO_ALL";
    public final static String KEY_HELP_CENTER = "key_help_center";

    /**
     * Public, non-final flag shared across the process; it starts as false.
     */
    public static boolean getUserInfo = false;

    /**
     * Ascending thresholds: a score of 85 reaches OK and GOOD but not PERFECT.
     */
    public final static int OK = 60;
    public final static int GOOD = 80;
    public final static int PERFECT = 90;


    //课务中心phoneNumber
    public final static String COURSE_PHONE = "PHONE";
    public final static String COURSE_NAME = "usname";
    public final static String COURSE_USID = "usid";
    public final static String COURSE_USERTYPE = "usertype";
    public final static String COURSE_USUID = "usuid";
    public final static String COURSE_SESSIONID = "ussessionid";
    public final static String COURSE_GRADE = "COURSE_GRADE";
    public final static String COURSE_CLASS_ID = "COURSE_CLASS_ID";
    public final static String COURSE_CLASS_NAME = "COURSE_CLASS_NAME";
    /**
     * A String.format pattern: formatting it with "abc" yields com.xh.push.message.trans.abc.
     */
    public final static String COURSE_MESSAGE = "com.xh.push.message.trans.%s";
    public final static String COURSE_SCHOOL_NAME = "school_name";
    public final static String COURSE_SCHOOL_ID = "school_id";
    /**
     * Three ids in one comma-separated string, so a lookup has to split it first.
     */
    public final static String DEV_SCHOOL_IDS = "2747,0,3563";

    public final static String KEY_SP_CATEGORIES = "categories";

    public final static String KEY_SP_CATEGORIES_ALL = "categories_all";

    /**
     * Yes is 1 and no is 2, so a default 0 matches neither.
     */
    public final static int STATUS_YES = 1;
    public final static int STATUS_NO = 2;

    public final static int LOAD_MORE_DATA_SIZE = 10;

    public final static String CLASS_INFO = "CLASS_INFO";
    public final static String CLASS_TYPE = "CLASS_TYPE";

    public final static String SPECIFIC_GRADE = "specificGrade";

    //只考试模式
    public final static int ARRANGE_MODE_NONE = 1000;
    //考说模式
    public final static int ARRANGE_MODE_ORAL = 1100;
    //线下考试模式
    public final static int ARRANGE_MODE_EXAM = 1200;
    //英语口语
    public final static int UREAD = 1501;
    public final static int USPEAK = 1502;
    public final static int USPEAK1 = 1503;
    //听力模式
    public final static int ULISTEN1 = 1401;
    public final static int ULISTEN2 = 1402;
    public final static int ULISTEN3 = 1403;
    public final static int ULISTEN4 = 1404;
    public final static int ULISTEN5 = 1405;
    public final static int ULISTEN6 = 1406;
    //其他
    public final static int UDHDB = 1701;
    public final static int UDHDB2 = 1702;
    public final static int USENCE = 1601;
    //空格
    public final static int VOICE_BLANK = 2401;

    /**
     * Not final, unlike most of its neighbours, so its value can be replaced at runtime; the same
     * holds for KEY_APPLY.
     */
    public static String KEY_CLINET = "CA105005";

    public static String KEY_APPLY = "SA105005";


}
