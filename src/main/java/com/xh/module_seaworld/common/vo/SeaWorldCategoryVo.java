/*
 * Immutable pair of a category and its downloaded books, Serializable so that it can travel in a
 * Bundle or an Intent.
 */
package com.xh.module_seaworld.common.vo;

import com.xh.library.data.bean.Category;
import com.xh.library.data.vo.BookWithExtraVo;

import java.io.Serializable;
import java.util.List;

/**
 * 海洋世界的一个栏目及其已下载的书本
 */
public class SeaWorldCategoryVo implements Serializable {
    private final Category category;
    private final List<BookWithExtraVo> bookWithExtraVos;

    /**
     * Stores the given list reference, so later changes made by the caller to that list are seen
     * here.
     */
    public SeaWorldCategoryVo(Category category, List<BookWithExtraVo> bookWithExtraVos) {
        this.category = category;
        this.bookWithExtraVos = bookWithExtraVos;
    }

    public Category getCategory() {
        return category;
    }

    public List<BookWithExtraVo> getBookWithExtraVos() {
        return bookWithExtraVos;
    }
}
