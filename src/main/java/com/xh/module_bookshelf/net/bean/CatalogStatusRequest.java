package com.xh.module_bookshelf.net.bean;

import com.xh.library.data.entity.CatalogStatusEntity;

import java.util.List;

/**
 * Body of POST /api/v1/book/catalog: the catalog states of one book, with the teacher, school and
 * classes they apply to.
 */
public class CatalogStatusRequest {

    private String bookId;
    /**
     * A list, because the same catalog states apply to every class id in it.
     */
    private List<Integer> classId;
    private int schoolId;
    private long userId;
    /**
     * The states of the catalogs of bookId.
     */
    private List<CatalogStatusEntity> catalogs;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setClassId(List<Integer> classId) {
        this.classId = classId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCatalogs(List<CatalogStatusEntity> catalogs) {
        this.catalogs = catalogs;
    }
}
