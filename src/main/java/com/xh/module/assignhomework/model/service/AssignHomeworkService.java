/*
 * Sends assign-homework requests to the server through HttpEngin and hands the results to the
 * caller's callbacks. getAssignData fetches the catalog list for the current user and one book,
 * and passes on only the data part of the paged response. submitHomework posts a task. On success
 * it publishes a PushTask event, passes on the server message, and then stores the last job
 * volume's book position in the local database, announcing the change with a BookExtraChangeEvent.
 * Failures are forwarded to the caller's callback unchanged.
 */
package com.xh.module.assignhomework.model.service;

import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.Assign;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.event.assign_homework.exam.BookExtraChangeEvent;
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.bean.PageResponse;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.http.bean.BaseResponse;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 布置作业的一些复杂逻辑处理
 */
public class AssignHomeworkService {

    /**
     * The path takes the current user id and the selected book id. A null callback is allowed; the
     * response is then dropped.
     */
    public static void getAssignData(String selectBookId, final HttpCallBack<List<Assign>> httpCallBack) {
        String url = String.format(Locale.getDefault(), "/api/v1/catalogTch/user/%s/book/%s", UserInfoUtil.getId(), selectBookId);
        HttpEngin.httpReq(url, "", "GET"
                , new BaseRequestCallBack<PageResponse<List<Assign>>>() {
                    @Override
                    public void success(PageResponse<List<Assign>> uncompletedTasksResponse) {
                        if (httpCallBack != null) {
                            httpCallBack.netSuccess(uncompletedTasksResponse.getData());
                        }
                    }

                    @Override
                    public void failed(int code, String httpMsg, boolean isParseJson, ErrorInfo datas) {
                        // The base handling runs first. If the body was parsed as JSON, the
                        // message comes from ErrorInfo; otherwise the raw HTTP message is used.
                        super.failed(code, httpMsg, isParseJson, datas);
                        if (httpCallBack != null) {
                            if (isParseJson) {
                                httpCallBack.netFailure(code, datas.getMsg(), null, getHttpMsg());
                            } else {
                                httpCallBack.netFailure(code, httpMsg, null, getHttpMsg());
                            }
                        }
                    }

                }, false);
    }


    public static void submitHomework(final TaskReleaseInputDTO taskReleaseInputDTO, final BaseRequestCallBack<String> requestCallBack) {
        String url = String.format(Locale.getDefault(), "/api/v4/user/%s/task", UserInfoUtil.getId());
        // The book type is read before the request so the anonymous callback can capture it as a
        // final local.
        final int bookType = taskReleaseInputDTO.getBookType();
        HttpEngin.httpReq(url, taskReleaseInputDTO, "POST", new BaseRequestCallBack<BaseResponse>() {


            @Override
            public void failed(int code, String httpMsg, boolean isParseJson, ErrorInfo datas) {
                super.failed(code, httpMsg, isParseJson, datas);
                // The progress indicator is hidden before the failure is forwarded, so it is
                // hidden even when no callback was given.
                AppUtils.hideProgress();
                if (requestCallBack != null) {
                    requestCallBack.failed(code, httpMsg, isParseJson, datas);
                }
            }

            @Override
            public void success(BaseResponse baseResponse) {
                // PushTask is posted before the caller is notified, and it is posted even when
                // requestCallBack is null.
                EventBus.getDefault().post(new PushTask(bookType));
                if (requestCallBack != null) {
                    requestCallBack.success(baseResponse.getMsg());
                }
                // The local book bookkeeping runs only after the caller has been told about the
                // success. Any exception is logged and swallowed, so a database error cannot turn
                // a completed submit into a failure. With three job volumes, only the last one's
                // book id, content and catalog id are saved. If the last entry is null or has an
                // empty book id, nothing is saved.
                try {
                    JobVolumeDTO jobVolumeDTO = ListUtils.safeGetLast(taskReleaseInputDTO.getJobVolume());
                    if (jobVolumeDTO != null && !TextUtils.isEmpty(jobVolumeDTO.getBookId())) {
                        BookExtra bookExtra = DBFactory.getBookExtraService().saveOrUpdate(jobVolumeDTO.getBookId(), jobVolumeDTO.getContent(), jobVolumeDTO.getCatalogId());
                        EventBusHelper.post(new BookExtraChangeEvent(bookExtra));
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }


            }
        }, false);
    }

}
