/*
 * Fetches the book series list from the server, replaces the locally stored series with it, and
 * reports the outcome through an optional HttpCallBack. The network check runs first; when it
 * reports a problem the method returns and the callback is never called. Otherwise
 * HttpEngin.httpReq issues a GET, and the anonymous callback either writes the list to the
 * database on another thread or passes the failure to netFailure. The success callback carries no
 * data, so it only signals that the request succeeded.
 */
package com.xh.module_bookshelf.net;

import com.xh.library.data.DBFactory;
import com.xh.library.data.daoservices.SeriesService;
import com.xh.library.data.entity.Series;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.Utils;
import com.xh.module_bookshelf.utils.VToast;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GetSeries {
    public static void getSeries(HttpCallBack<String> back){
        if (VToast.neterro(null)) {
            return;
        }
        HttpEngin.httpReq("/api/v1/book/series","","GET",new BaseRequestCallBack<ArrayList<Series>>() {
            @Override
            public void success(final ArrayList<Series> series) {
                // The database write runs on a new thread and is not awaited, so netSuccess below
                // can fire before deleteAll and insert have finished.
                Observable.just(1).subscribeOn(Schedulers.newThread()).observeOn(Schedulers
                        .newThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // An empty list leaves the stored series as they were. Otherwise deleteAll
                        // runs before insert, so the table then holds only the latest server list.
                        if (!Utils.isListEmpty(series)) {
                            SeriesService seriesService=DBFactory.getSeriesService();
                            seriesService.deleteAll();
                            seriesService.insert(series);
                        }
                    }
                });
                if (back!=null){
                    back.netSuccess(null);
                }
            }

            @Override
            public void failed(int errorCode, String errorMsg, boolean isCustomError,
                               ErrorInfo errorInfo) {
                super.failed(errorCode, errorMsg, isCustomError, errorInfo);
                if (back!=null){
                    // Custom errors report the message from errorInfo, and other failures pass
                    // errorMsg as given. Both pass along getHttpMsg() from the base callback.
                    if (isCustomError){
                        back.netFailure(errorCode,errorInfo.getMsg(),null,getHttpMsg());
                    }else {
                        back.netFailure(errorCode,errorMsg,null,getHttpMsg());
                    }
                }
            }
        },false);
    }
}
