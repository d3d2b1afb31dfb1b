/*
 * Path templates for network requests, meant to be filled in with String.format.
 */
package com.xh.module.assignhomework.common;

/**
 * 此处进行了网络服务的路由配置
 */
public class API {
    /**
     * 各类课本题量
     */
    public static final String API_CATALOG_ASSIGN_COUNT = "/api/v1/catalogTch/user/%s/book/%s";

    /**
     * Takes %d, so the user id must be an integer type; String.format(API_DESK, 42L) yields
     * /api/v1/user/42/mydesk, while a String argument throws IllegalFormatConversionException.
     */
    public static final String API_DESK = "/api/v1/user/%d/mydesk";

    /**
     * 作业任务接口
     */
    @Deprecated
    public static final String API_RELEASE_HOME_WORK = "/api/v2/user/%s/task";
    /**
     * 作业任务接口
     */
    public static final String API_RELEASE_V3_HOME_WORK = "/api/v3/user/%s/task";
    /**
     * 作业任务接口
     */
    public static final String API_RELEASE_V4_HOME_WORK = "/api/v4/user/%s/task";

    /**
     * 编辑任务接口
     */
    public static final String MODIFY_HOMEWORK = "/api/v1/task/%s";
}
