/*
 * Reads a book's catalog entries, either all of them or one by id, from a catalog service that is
 * chosen for the book once, in the constructor.
 */
package com.xh.module_bookshelf.book.model.impl;

import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.daoservices.question.CatalogService;

import java.util.List;

/**
 * <p>目录模型</p>
 */
public class CatalogModel {

    private CatalogService service;
    private String bookId;

    public CatalogModel(String bookId) {
        this.bookId = bookId;
        // The service is bound to this bookId, so another book needs a new instance.
        this.service = SubjectDBUtil.getCatalogService(bookId);
    }

    /**
     * <p>获取课本目录</p>
     *
     */
    public List<Catalogs> getCatalogs() {
        return service.getCatalogs();
    }

    public Catalogs getCatalogs(String id) {
        return service.getCatalogs(id);
    }

}
