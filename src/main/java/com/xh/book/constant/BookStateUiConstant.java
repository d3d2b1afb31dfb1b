/*
 * Three UI display codes that Book.getBookStateUi derives from the local book state.
 */
package com.xh.book.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 书库ui显示状态
 *
 */
public interface BookStateUiConstant {

    /**
     * 需要下载
     */
    int NEED_DOWN = 0;

    /**
     * 需要更新
     */
    int NEED_UPDATE = 1;

    /**
     * 已下载
     */
    int DOWN = 2;

    /**
     * Source-only marker for ints holding these UI codes; it has no effect at runtime.
     */
    @Target({ElementType.PARAMETER,ElementType.FIELD,ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface BookStateUi {

    }

}
