/*
 * Declares catalog-exercise operations for a book. Two callback methods read and save the status
 * of each catalog entry. Three Single methods read and save the book's exercise switch, one save
 * overload also taking the checked catalogs.
 */
package com.xh.module_bookshelf.book.model;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_bookshelf.net.model.CatalogExerciseSearchModel;

import io.reactivex.Single;

import java.util.List;

/**
 * Implemented by BookCatalogModel, where the callback methods go through HttpEngin and the Single
 * methods through BookCatalogApi.
 */
public interface IBookCatalogModel {

    /**
     * 获取目录练习的状态
     */
    void getCatalogStatus(long userId, String bookId, BaseRequestCallBack<List<CatalogStatusEntity>> requestCallBack);

    /**
     * 保存目录练习的状态
     *
     * @param isReSelect 是否是重新选择
     */
    void saveCatalogStatus(String bookId, boolean isReSelect, List<Catalogs> catalogs, BaseRequestCallBack<String> requestCallBack);

    /**
     * 获取练习状态
     */
    Single<CatalogExerciseSearchModel> getCatalogExerciseStatus(String bookId);

    /**
     * 保存练习状态
     */
    Single<String> saveCatalogExerciseStatus(String bookId, boolean exercise);

    /**
     * 保存练习状态
     */
    Single<String> saveCatalogExerciseStatus(String bookId,
                                             boolean exercise,
                                             List<Catalogs> checkedCatalogs);
}
