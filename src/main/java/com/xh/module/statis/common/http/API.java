/*
 * Relative endpoint paths for the statistics requests; API_SPLASH is a format template filled with
 * a string and an integer.
 */
package com.xh.module.statis.common.http;

public class API {

    /**
     * 用户信息及科目
     */
    public final static String API_SPLASH = "/api/v3/user/%s/subjects/%d";

    /**
     * 学习情况列表
     */
    public final static String LEARNING_STATICS_INFORMATION = "/api/v1/pri/bigdata/xhhear/search";

    public final static String STATISTIC_CHART = "/api/v1/pri/bigdata/xhhear/avgPointsDaily";

}
