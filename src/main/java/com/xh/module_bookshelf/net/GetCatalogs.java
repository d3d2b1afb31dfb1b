/*
 * Requests the catalog list for a book and hands the page's data list to the callback. The stored
 * usid and the book id fill the catalogs path. Both outcomes hide the progress indicator first. On
 * success, a null response or a missing callback ends quietly, and when neterro returns true no
 * request is made at all.
 */
package com.xh.module_bookshelf.net;

import android.util.Log;

import com.xh.library.data.bean.Assign;
import com.xh.module_base.bean.PageResponse;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;
import java.util.Locale;

public class GetCatalogs {

    public static void catalogs(final String bookId, final HttpCallBack<List<Assign>> back) {

        if (VToast.neterro(null)) {
            return;
        }
        String usid = XHSPUtil.getString("usid");
        // Example: usid "12" and bookId "34" give /api/v1/catalogStu/user/12/book/34.
        String url = String.format(Locale.getDefault(), API.catalogs, usid, bookId);
        Log.v("BookShelfNetParams", url);

        HttpEngin.httpReq(url, "", "GET", new XHRequestCallBack.HttpCallBack<PageResponse<List<Assign>>>() {
            @Override
            public void success(PageResponse<List<Assign>> assignPageResponse) {
                AppUtils.hideProgress();
                if (assignPageResponse == null || back == null) {
                    return;
                }
                // Only the data part of the page response is passed on.
                back.netSuccess(assignPageResponse.getData());
            }

            @Override
            public void failed(int code, String msg) {
                AppUtils.hideProgress();
                if (null != back) {
                    back.netFailure(code, msg, null, this.getBusinessErrorMsg());
                }
            }
        }, true);

    }
}
