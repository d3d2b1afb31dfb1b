/*
 * Fetches the grade list for the stored stage, puts an extra "all" entry at the front, and
 * replaces the stored grade table with the result. The callback's success fires only after a
 * non-empty list is saved; for an empty or null list it is logged and the callback gets neither
 * success nor failure. Request failures are logged and forwarded to the callback.
 */
package com.xh.module_bookshelf.net;

import android.util.Log;

import com.xh.library.data.DBFactory;
import com.xh.library.data.daoservices.GradeService;
import com.xh.library.data.entity.Grade;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGrades {


    public static void getGrades(final HttpCallBack back) {

        if (VToast.neterro(null)) {
            return;
        }
        String url = API.grades;
        Log.v("BookShelfNetParams", url);

        // The stage is sent as a JSON string; if put fails, the request still goes out with an
        // empty object.
        JSONObject object = new JSONObject();
        try {
            object.put("stage",XHSPUtil.getInt("COURSE_GRADE"));
        } catch (JSONException e) {
            XHLog.e("Exception", e.toString());
        }
        HttpEngin.httpReq(url, object.toString(), "GET", new XHRequestCallBack.HttpCallBack<ArrayList<Grade>>() {
            @Override
            public void success(ArrayList<Grade> list) {

                if (list == null || list.size() == 0) {
                    XHLog.d("BookShelfNetParams", API.grades2 + "===size is 0");
                } else {
                    // The synthetic entry goes in at index 0, so it comes first in stored order.
                    Grade grade = new Grade();
                    grade.setName("全部");
                    // The stage falls back to 2 when COURSE_GRADE is unset.
                    grade.setStageType(XHSPUtil.get("COURSE_GRADE", 2));
                    grade.setGradeName("全部");
                    list.add(0, grade);
                    GradeService service = DBFactory.getGradeService();
                    // The old rows are cleared first, so the table matches this response plus the
                    // added entry.
                    service.deleteAll();
                    service.insert(list);

                    if (back != null) {
                        back.netSuccess(null);
                    }
                }


            }

            @Override
            public void failed(int code, String msg) {
                XHLog.e("BookShelfNetParams", code + "----" + msg);
                if (back != null) {
                    back.netFailure(code, msg, null, this.getBusinessErrorMsg());
                }
            }
        }, false);
    }


}
