/*
 * Holds the relative request paths used by the bookshelf network calls. Several are patterns for
 * String.format, where %s takes a value of any type and %d takes an integer.
 */
package com.xh.module_bookshelf.net;

/**
 * 接口
 */
public interface API {

    /**
     * 书本完整信息
     */
    String SHELFBOOK = "/api/v2/bookOnlineTypes/shelfBook";
    /**
     * 目录详情
     */
    String catalogs = "/api/v1/catalogStu/user/%s/book/%s";
    /**
     * 开机知识和图谱
     */
    String API_SPLASH = "/api/v3/user/%s/subjects/%d";
    /**
     * Takes two values, filled in order after school and after clazz.
     */
    String STUDENT_SET = "/api/v1/school/%s/clazz/%s";
    //白名单
    String WHITE = "/api/v1/white/list";
    //学校的年级列表
    String grades = "/api/v2/grades";
    //模板树
    String TEMPLATE = "/api/v1/school/%d/template";

    //获取书籍标签列表
    String LABELS = "/api/v1/book/bookMallCategories";

    /**
     * 小学初中高中 年级的划分
     */

    String grades2 = "/api/v1/stage/grades";

    /**
     * A bare version prefix with no resource path after it.
     */
    String down = "/api/v1";

    //丛书下的书籍 包括未上架的书籍
    String series = "/api/v1/book/series";
    //获取系统资源版本
    String PACKAGE_VERSIONS = "/api/v1/books/%s/packageVersions/%s";

    /**
     * 插件获取密接口
     */
    String UPDATE_BOOK_CATALOG_STATUS = "/api/v1/book/catalog"; //更新服务器密级状态    post
    /**
     * Both status paths take the user id first and the book id second; the V2 path differs only in
     * its version segment.
     */
    String GET_BOOK_CATALOG_STATUS = "/api/v1/user/%s/book/%s/catalog/status";  // 获取目录密级状态  GET
    String GET_BOOK_CATALOG_STATUS_V2 = "/api/v2/user/%s/book/%s/catalog/status";  // 获取目录密级状态  GET


}
