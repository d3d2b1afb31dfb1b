/*
 * Wraps two calls that read and change whether a book's catalog exercises are open, each returned
 * as a Single built by HTTPRequest.
 */
package com.xh.module_bookshelf.net.api;

import com.xh.module_bookshelf.net.model.CatalogExerciseSearchModel;
import com.xh.module_bookshelf.net.params.CatalogExerciseSearchParam;
import com.xh.module_bookshelf.net.params.CatalogExerciseUpdateParam;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

/**
 * 同步目录
 */
public class BookCatalogApi {

    /**
     * 查询专练目录开放状态
     */
    public static Single<CatalogExerciseSearchModel> getCatalogExerciseStatus(CatalogExerciseSearchParam params) {
        // userId and bookId fill the two %s slots of the path in that order, so the param object
        // must carry both.
        return HTTPRequest.sendGet("/api/v2/user/%s/book/%s/catalog/status", params.getUserId(), params.getBookId())
                .send(CatalogExerciseSearchModel.class);
    }

    /**
     * 修改专练目录开放状态
     */
    public static Single<String> changeCatalogExerciseStatus(CatalogExerciseUpdateParam params) {
        // The change is sent as a POST with the param object as its data, and the reply is taken
        // as a raw String.
        return HTTPRequest.sendPost("/api/v1/book/catalog")
                .setData(params)
                .send(String.class);
    }

}
