/*
 * Server endpoint paths for the sea world module. The constants holding %s or %d are String.format
 * templates: each placeholder fills the path segment after user, book or subjects.
 */
package com.xh.module_seaworld.common.constants;

public class API {

    public static String API_SITUATIONALDIALOGUE = "/api/v1/underWaterWorld/situationalDialogue";

    /**
     * 海洋世界提交作业
     */
    public static String API_SUBMIT_WORK ="/api/v1/task/submit/homework";

    public static String API_BOOK_CATALOG = "/api/v1/book/catalog";




    /**
     * 加载界面
     */
    public static final String API_SPLASH = "/api/v3/user/%s/subjects/%d";
    public static String API_BIGDATA_SITUATIONAL = "/api/v1/pri/bigdata/xhhear/scene/search";

    public static final String API_GET_BOOK_CATALOG_STATUS = "/api/v1/user/%s/book/%s/catalog/status";
    public static final String API_GET_BOOK_PERSSION = "/api/v2/user/%s/subjects/%s/book/settings";
    public static final String API_GET_BOOK_CATALOG_STATUS_BY_STU = "/api/v1/bookLock/user/%s/book/%s/subjects/%s";





}
