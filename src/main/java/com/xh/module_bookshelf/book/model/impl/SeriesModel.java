/*
 * Manages book series for English. It refreshes the local series table from the network and lists
 * the stored English series. It also remembers the last chosen series as JSON in shared
 * preferences, with an "all" default for the English subject.
 */
package com.xh.module_bookshelf.book.model.impl;

import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.daoservices.SeriesService;
import com.xh.library.data.entity.Series;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_bookshelf.net.api.UserOtherApi;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;

import io.reactivex.Single;

import java.util.List;

/**
 * 系列model
 *
 */
public class SeriesModel {
    private SeriesService service;

    public SeriesModel() {
        service = DBFactory.getSeriesService();
    }

    public Single<List<Series>> getSeriesFromNet() {
        return UserOtherApi.getSeries()
                .map(series -> {
                    // Each successful fetch wipes and reinserts the whole table inside map, so a
                    // failed request leaves the stored series untouched.
                    service.deleteAll();
                    service.insert(series);
                    return series;
                });
    }

    public Series getDefSeries() {
        Series defSeries = new Series();
        defSeries.setBookSeriesName("全部");
        defSeries.setSubjectId(SubjectEnum.ENGLISH.value);
        return defSeries;
    }

    public Series getLastSelectSeries() {
        Series series = getDefSeries();
        String json = XHSPUtil.get("xh_series", "");
        if (!TextUtils.isEmpty(json)) {
            Series temp = JsonUtil.parseObject(json, Series.class);
            // No saved value gives the default series, and so does stored JSON that parses to
            // null.
            series = temp == null ? series : temp;
        }
        return series;
    }

    public void saveLastSelectSeries(Series series) {
        String json = JsonUtil.toJsonString(series);
        // An empty serialization is stored as an empty string, which getLastSelectSeries reads as
        // no saved series.
        XHSPUtil.put("xh_series", TextUtils.isEmpty(json) ? "" : json);
    }

    public List<Series> getSeriesList() {
        return service.getSeries(SubjectEnum.ENGLISH.value);
    }
}
