/*
 * Shared constants for the bookshelf module: a request code, page-state flags, keys for book id,
 * grade and series, a log tag and exercise status codes. It also holds deprecated API path
 * templates and Chinese category labels. The path templates are format strings whose %d and %s
 * slots are filled in order.
 */
package com.xh.module_bookshelf.common;

public class BookShelfConstant {
    public static final int REQUEST_CODE=0x1f44;
    //页面状态：普通
    public static final int PAGE_STATE_NORMAL = 0x01;
    //页面状态：管理
    public static final int PAGE_STATE_MANAGE = 0x02;
    public static final String BOOK_ID="BOOK_ID";
    public static final String GRADE = "xh_grade";
    public static final String SERIES = "xh_series";

    @Deprecated
    public static final String TEMPLATE = "/api/v1/school/%d/template";
    @Deprecated
    public static final String down ="/api/v1";
    //获取类型图标等信息
    @Deprecated
    public static final String API_SPLASH="/api/v3/user/%s/subjects/%d";
    //获取版本
    @Deprecated
    public static final String PACKAGE_VERSIONS="/api/v1/books/%s/packageVersions/%s";
    @Deprecated
    public static final String LABELS ="/api/v1/book/bookMallCategories";
    //更新教材
    @Deprecated
    public static final String catalogs ="/api/v1/catalogStu/user/%s/book/%s";
    @Deprecated
    public static final String grades ="/api/v2/grades";
    @Deprecated
    public static final String grades2 ="/api/v1/stage/grades";
    @Deprecated
    public static final String series ="/api/v1/book/series";
    @Deprecated
    public static final String STUDENT_SET ="/api/v1/school/%s/clazz/%s";
    @Deprecated
    public static final String WHITE ="/api/v1/white/list";
    @Deprecated
    public static final String SHELFBOOK="/api/v2/bookOnlineTypes/shelfBook";

    public static final String TAG="BookShelfNetParams";

    //课内课外练习是否可用
    public interface Catalog{
        //未开启
        int STATUS_SELF_EXERCISE_CLOSE=1;
        //已开启
        int STATUS_SELF_EXERCISE_OPEN=2;
    }

    @Deprecated
    public static final String IN="课内";
    @Deprecated
    public static final String OUT="课外";

    @Deprecated
    public static final String EXAM="听说考试";
    @Deprecated
    public static final String VIDEO="海豹视频";
    @Deprecated
    public static final String AUDIO="海象音频";
    @Deprecated
    public static final String MACHINE="场景对话";





}
