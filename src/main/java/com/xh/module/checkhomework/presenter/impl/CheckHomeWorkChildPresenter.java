/*
 * Loads a paged list of homework tasks for one category into its view, and deletes single tasks.
 * getHomeList keeps its page cursor in pager: a refresh resets it to zero and each successful
 * response advances it, so refreshes and load-more calls share one cursor. Data goes to
 * showHomeWorkList on refresh or to loadMore otherwise. requestFinish follows both success and
 * error so the view can end its loading state.
 */
package com.xh.module.checkhomework.presenter.impl;

import com.xh.module.checkhomework.model.ICheckHomeWorkChildModel;
import com.xh.module.checkhomework.model.entity.DeleteTask;
import com.xh.module.checkhomework.model.impl.CheckHomeWorkChildModel;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.presenter.ICheckHomeWorkChildPresenter;
import com.xh.module.checkhomework.ui.ICheckHomeWorkChildView;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.bean.HomeWorkTaskListResponse;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.UserInfoUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CheckHomeWorkChildPresenter extends BasePresenter<ICheckHomeWorkChildView> implements ICheckHomeWorkChildPresenter {

    /**
     * Next page index to request. It starts at zero and changes only on a refresh or a successful
     * load.
     */
    private int pager = 0;
    private ICheckHomeWorkChildModel model = new CheckHomeWorkChildModel();

    private int mCategoryId;

    public CheckHomeWorkChildPresenter(int categoryId) {
        this.mCategoryId = categoryId;
    }

    @Override
    public void getHomeList(final boolean isRefresh) {
        if (isRefresh) {
            pager = 0;
        }
        // Requests pages of 10 items. Example: a refresh asks for page 0 and leaves pager at 1, so
        // the next load-more asks for page 1.
        safeHandleInterceptError(model.getHomeWorkList(pager, 10, mCategoryId), new Consumer<HomeWorkTaskListResponse>() {
            @Override
            public void accept(HomeWorkTaskListResponse response) throws Exception {
                List<HomeWork> data = response.getData();
                // Advances even when data is empty, so repeated load-more calls past the end keep
                // asking for higher pages.
                pager++;
                if (mView != null) {
                    if(isRefresh){
                       mView.showHomeWorkList(data);
                    }else{
                        mView.loadMore(data);
                    }
                    mView.requestFinish(isRefresh);
                }
            }
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable e) {
                if(mView != null){
                    mView.requestFinish(isRefresh);
                }

                return false;
            }
        });
    }

    /**
     * Deletes the task of homeWork for the current user id. type is forwarded to the service, and
     * position goes back to the view so it can drop that row.
     */
    public void deleteTask(final HomeWork homeWork, int type,final int position) {
        DeleteTask deleteTask=new DeleteTask();
        deleteTask.setTaskId(homeWork.getTaskId());
        deleteTask.setUserId(String.valueOf(UserInfoUtil.getId()));
        CheckHomeworkService.deleteTask(deleteTask, type, new BaseRequestCallBack<String>() {
            @Override
            public void success(String s) {
                if(mView != null){
                    mView.removeItem(homeWork,position);
                }
            }

            @Override
            public void failed(int code, String msg, boolean isBusinessError, ErrorInfo errorInfo) {
                super.failed(code, msg, isBusinessError, errorInfo);
                // A business error with an ErrorInfo opens the limit dialog with the server
                // message; any other failure goes through the generic requestFailed path.
                if(isBusinessError){
                    if(mView != null && errorInfo != null){
                        mView.showDeleteLimitDialog(errorInfo.getMsg());
                    }
                }else{
                    if (mView != null) {
                        mView.requestFailed(code + "", msg, null, getBusinessErrorMsg());
                    }
                }
            }
        });
    }
}
