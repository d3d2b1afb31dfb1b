/*
 * Fetches the English templates for a school and forwards the reply or failure to an optional
 * callback. When the reply is non-empty, it also replaces the locally stored templates with it.
 * That replacement runs on an I/O thread, and the callback is invoked without waiting for it, so
 * the callback can run before the store is updated.
 */
package com.xh.module_bookshelf.net;

import androidx.annotation.Nullable;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.Template;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 获取模板信息的接口请求
 */
public class GetTemplate {

    private static final String TAG = "GetTemplate";

    /**
     * 获取模板信息
     *
     * @param schoolId
     *         学校id
     */
    public static void getTemplate(int schoolId, final BaseRequestCallBack<List<Template>> baseRequestCallBack) {

        // The school id is placed in the path, so 12 gives /api/v1/school/12/template. The English
        // subject is sent as the subjects parameter.
        String url = String.format(Locale.getDefault(), "/api/v1/school/%d/template", schoolId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjects", SubjectEnum.ENGLISH.value);

        HttpEngin.httpReq(url, params, "GET", new BaseRequestCallBack<List<Template>>() {

            @Override
            public void success(final List<Template> templates) {

                // When Utils.isListEmpty reports the reply as empty, the stored templates are left
                // untouched instead of being wiped.
                if (!Utils.isListEmpty(templates)) {
                    Single.create(new SingleOnSubscribe<List<Template>>() {
                        @Override
                        public void subscribe(SingleEmitter<List<Template>> emitter) throws Exception {
                            emitter.onSuccess(templates);
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .map(new Function<List<Template>, List<Template>>() {
                                @Override
                                public List<Template> apply(List<Template> templates) throws Exception {
                                    // Clearing runs in map, before the insert in the subscriber,
                                    // so on the same I/O thread the old rows are gone before the
                                    // new ones are written.
                                    DBFactory.getTemplateService().deleteAll();
                                    return templates;
                                }
                            }).subscribe(new Consumer<List<Template>>() {
                        @Override
                        public void accept(List<Template> templates) throws Exception {
                            DBFactory.getTemplateService().insert(templates);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A database error is only printed; neither the caller nor the success
                            // path hears about it.
                            throwable.printStackTrace();
                        }
                    });
                }
                // The caller gets the reply as received, including an empty or null list, whether
                // or not the store update succeeds.
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.success(templates);
                }
            }

            @Override
            public void failed(int errorResponseCode, String message, boolean isShowType, @Nullable ErrorInfo errorInfo) {
                // Failures are logged and passed through to the caller with every original
                // argument.
                super.failed(errorResponseCode, message, isShowType, errorInfo);
                XHLog.e(TAG, "code" + errorResponseCode + "====msg===" + message);
                if (baseRequestCallBack != null) {
                    baseRequestCallBack.failed(errorResponseCode, message, isShowType, errorInfo);
                }
            }
        },false);

    }

}
