/*
 * Implements the catalog-exercise operations. getCatalogStatus and saveCatalogStatus go through
 * HttpEngin with callbacks; the first also stores the fetched statuses in the local catalog-status
 * table before handing them on. The exercise-status methods return Singles from BookCatalogApi.
 * User and school ids come from UserInfoUtil, except in getCatalogStatus, which takes the user id
 * as a parameter.
 */
package com.xh.module_bookshelf.book.model.impl;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.book.model.IBookCatalogModel;
import com.xh.module_bookshelf.net.api.BookCatalogApi;
import com.xh.module_bookshelf.net.bean.CatalogStatusRequest;
import com.xh.module_bookshelf.net.model.CatalogExerciseSearchModel;
import com.xh.module_bookshelf.net.params.CatalogExerciseSearchParam;
import com.xh.module_bookshelf.net.params.CatalogExerciseUpdateParam;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookCatalogModel implements IBookCatalogModel {

    @Override
    public void getCatalogStatus(long userId, String bookId, final BaseRequestCallBack<List<CatalogStatusEntity>> requestCallBack) {
        // Both ids are formatted into the path with %s, so a userId of 42 and a bookId of b1 give
        // /api/v1/user/42/book/b1/catalog/status; the GET request has no body.
        HttpEngin.httpReq(String.format(Locale.getDefault(), "/api/v1/user/%s/book/%s/catalog/status", userId, bookId), null, "GET",
                new BaseRequestCallBack<List<CatalogStatusEntity>>() {
                    @Override
                    public void success(List<CatalogStatusEntity> entities) {
                        //获取所有目录的状态，插入数据库
                        DBFactory.getCatalogStatusService().insertOrUpdate(entities);
                        // The caller's callback is optional; the statuses are written to the local
                        // table before this check, so they are stored even when no callback is
                        // given.
                        if (requestCallBack != null) {
                            requestCallBack.success(entities);
                        }
                    }

                    @Override
                    public void failed(int respCode, String errMsg, boolean isNetError, ErrorInfo error) {
                        if (requestCallBack != null) {
                            requestCallBack.failed(respCode, errMsg, isNetError, error);
                        }
                    }
                }, false);

    }

    @Override
    public void saveCatalogStatus(String bookId, boolean isReSelect, List<Catalogs> catalogs, final BaseRequestCallBack<String> requestCallBack) {
        CatalogStatusRequest request = new CatalogStatusRequest();
        List<CatalogStatusEntity> list = new ArrayList<>();
        // A re-selection is sent as status 1 and a first selection as 2, so isReSelect false puts
        // 2 on every entry.
        int status = isReSelect ? 1 : 2;
        if (catalogs != null) {
            for (Catalogs catalogs1 : catalogs) {
                Catalog catalog = catalogs1.getCatalog();
                // Each entry takes the id and parent id of the wrapped Catalog, a null first
                // argument and a fixed 2. A null catalogs list sends an empty list instead of
                // failing.
                list.add(new CatalogStatusEntity(null, catalog.getId(), catalog.getParentId(), bookId, 2, status));
            }
        }

        request.setCatalogs(list);
        request.setBookId(bookId);
        // Class, school and user ids come from the logged-in user, not from the caller.
        request.setClassId(UserInfoUtil.getClazzIds());
        request.setSchoolId(UserInfoUtil.getSchoolId());
        request.setUserId(UserInfoUtil.getId());
        // The success value and any failure are passed straight through to the optional caller
        // callback.
        HttpEngin.httpReq("/api/v1/book/catalog", request, "POST",
                new BaseRequestCallBack<String>() {
                    @Override
                    public void success(String value) {
                        if (requestCallBack != null) {
                            requestCallBack.success(value);
                        }
                    }

                    @Override
                    public void failed(int respCode, String errMsg, boolean isNetError, ErrorInfo error) {
                        if (requestCallBack != null) {
                            requestCallBack.failed(respCode, errMsg, isNetError, error);
                        }
                    }
                }, false
        );
    }

    /**
     * 获取练习状态
     */
    @Override
    public Single<CatalogExerciseSearchModel> getCatalogExerciseStatus(String bookId) {
        // The user id is turned into a string for the search parameter; the Single is returned
        // without a scheduler being set here.
        return BookCatalogApi.getCatalogExerciseStatus(new CatalogExerciseSearchParam(String.valueOf(UserInfoUtil.getId()), bookId));
    }

    /**
     * 保存练习状态
     */
    @Override
    public Single<String> saveCatalogExerciseStatus(String bookId, boolean exercise) {
        // The mapping is the reverse of saveCatalogStatus: exercise true sends 2 and false sends
        // 1, with school and user from the logged-in user.
        int status = exercise ? 2 : 1;
        return BookCatalogApi.changeCatalogExerciseStatus(new CatalogExerciseUpdateParam(bookId, status, UserInfoUtil.getSchoolId(), UserInfoUtil.getId()));
    }

    /**
     * 保存练习状态
     */
    @Override
    public Single<String> saveCatalogExerciseStatus(String bookId, boolean exercise, List<Catalogs> checkedCatalogs) {
        int status = exercise ? 2 : 1;
        return BookCatalogApi.changeCatalogExerciseStatus(new CatalogExerciseUpdateParam(bookId, status, UserInfoUtil.getSchoolId(), UserInfoUtil.getId()));
    }
}
