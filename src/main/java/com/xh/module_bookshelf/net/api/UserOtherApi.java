/*
 * Fetches the grade list and the book series list from the server, each parsed into a typed list
 * and returned as a Single.
 */
package com.xh.module_bookshelf.net.api;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;
import com.xh.xhcore.common.util.XHSPUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOtherApi {

    public static Single<List<Grade>> getGrades() {
        Map<String, Object> params = new HashMap<>();
        // The stage value is read from saved preferences under "COURSE_GRADE", so the grades
        // returned depend on what the app stored there.
        params.put("stage", XHSPUtil.getInt("COURSE_GRADE"));
        return HTTPRequest.sendGet("/api/v2/grades")
                .setData(params)
                .send(new TypeToken<List<Grade>>() {
                }.getType());
    }

    public static Single<List<Series>> getSeries() {
        Map<String, Object> params = new HashMap<>();
        // Sends an empty parameter map to the same path GetSeries uses, but returns the list to
        // the caller instead of storing it.
        return HTTPRequest.sendGet("/api/v1/book/series")
                .setData(params)
                .send(new TypeToken<List<Series>>() {
                }.getType());

    }

}
