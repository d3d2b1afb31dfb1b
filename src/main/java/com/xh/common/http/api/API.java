/*
 * Relative request paths; the splash path takes a string, then an integer, through String.format.
 */
package com.xh.common.http.api;

public class API {

    public static final String INIT_BOOKS = "/api/v2/shelfBook/categoryId";

    public static final String API_SPLASH = "/api/v3/user/%s/subjects/%d";//开机页调用接口
}
