/*
 * Static calls for a single homework: a POST that loads its details, a PATCH that changes its redo
 * and excellent-show state, and a DELETE that removes an audio file, each returning an RxJava
 * Single of the parsed body.
 */
package com.xh.module.checkhomework.net.api;

import com.xh.library.data.bean.Details;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest;
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam;
import com.xh.module.checkhomework.net.params.HomeWorkDeleteAudioParam;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

public class HomeWorkApi {

    public static Single<Details> getHomeWorkDetail(HomeWorkDetailRequest request) {
        return HTTPRequest.sendPost("/api/v2/task/detail")
                .setData(request)
                .send(Details.class);
    }

    public static Single<String> changeHomeWorkState(HomeWorkChangeStateParam param) {
        return HTTPRequest.sendPatch("/api/v1/homeWork/redoAndExcellentShow/")
                .setData(param)
                .send(String.class);
    }

    public static Single<String> deleteHomeWorkAudioFile(HomeWorkDeleteAudioParam param) {
        // The homework detail id fills the %s slot of the path, and the whole param is still sent
        // as data.
        return HTTPRequest.sendDelete("/api/v1/homeWorkAudio/%s", param.getHomeWorkDetailId())
                .setData(param)
                .send(String.class);
    }
}
