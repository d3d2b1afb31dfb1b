/*
 * Codes for a book's local state; the three special codes equal Book's special version values, and
 * the rest come from comparing local with server versions.
 */
package com.xh.book.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本地书籍状态
 *
 */
public interface BookStateConstant {

    /**
     * 默认值
     */
    int SPECIAL_DEF = -2;

    /**
     * 版本号特殊值 : 未下载
     */
    int SPECIAL_NO_BOOK = -1;

    /**
     * 版本号特殊值 : 查询异常
     */
    int SPECIAL_ERROR = 0;

    /**
     * 需要更新
     */
    int UPDATE = 10;

    /**
     * 最新版本
     */
    int DOWN = 20;

    /**
     * 服务器到书库版本变小了
     */
    int DOWN_MORE = 30;

    /**
     * Source-retention marker for values drawn from these codes; it is not kept in compiled
     * classes.
     */
    @Target({ElementType.PARAMETER,ElementType.FIELD,ElementType.METHOD,ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface BookState {

    }

}
