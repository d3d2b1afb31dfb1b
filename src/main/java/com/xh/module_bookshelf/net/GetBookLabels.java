/*
 * Downloads the book label list for the stored COURSE_GRADE stage and replaces the local label
 * table with it. Nothing is requested when VToast.neterro(null) returns true, and the callback is
 * then never called. A non-empty response replaces every stored label; an empty or null response
 * leaves the table as it was but still reports success. Failures show a toast, are logged, and are
 * passed to the callback when one is given.
 */
package com.xh.module_bookshelf.net;

import android.util.Log;

import com.xh.library.data.DBFactory;
import com.xh.library.data.daoservices.book.LabelService;
import com.xh.library.data.entity.book.Label;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;

/**
 * 获取学科信息
 */
public class GetBookLabels {

    public static void getBookLabels(final HttpCallBack back) {

        if (VToast.neterro(null)) {
            return;
        }

        Parameters parameters = new Parameters();
        // Only stageType is taken from preferences; subjectId keeps its field default.
        parameters.setStageType(XHSPUtil.getInt("COURSE_GRADE"));
        String url = API.LABELS;
        Log.v("BookShelfNetParams", url);

        HttpEngin.httpReq(url, parameters, "GET", new XHRequestCallBack.HttpCallBack<ArrayList<Label>>() {
            @Override
            public void success(ArrayList<Label> arrayList) {

                if (arrayList == null || arrayList.size() == 0) {
                    XHLog.d("BookShelfNetParams", API.LABELS + "===size is 0");
                } else {
                    LabelService service = DBFactory.getLabelService();
                    // Deleting before inserting makes the table hold exactly the latest response
                    // rather than piling up old rows.
                    service.deleteAll();
                    service.insert(arrayList);
                    String json = JsonUtil.toJsonString(arrayList);
                    XHLog.d("BookShelfNetParams", json);

                }

                // Also reached for an empty response, and the payload is always null.
                if (null != back) {
                    back.netSuccess(null);
                }
            }

            @Override
            public void failed(int code, String msg) {
                VToast.showErro(code, msg);
                XHLog.e("BookShelfNetParams", code + "----" + msg);
                if (null != back) {
                    // The business error message comes from the request callback itself.
                    back.netFailure(code, msg, null, this.getBusinessErrorMsg());
                }
            }
        }, false);
    }

    /**
     * Parameter holder for the label request; stageType defaults to 2 and subjectId to 3 unless
     * set.
     */
    private static class Parameters {

        private int stageType = 2;
        private int subjectId = 3;

        public int getStageType() {
            return stageType;
        }

        public void setStageType(int stageType) {
            this.stageType = stageType;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
    }

}
