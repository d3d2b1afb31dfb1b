/*
 * Fetches the teacher's classes by type and the self-built groups, deletes a group, and passes
 * each result to an IMyClassView. getClassInfo keeps the last fetched list of any type in
 * classInfos. It routes type 0 to loadClass and type 1 to loadPeiYouClass; a list of any other
 * type is cached but not shown. delete hands the item and its list position back unchanged when it
 * succeeds, and every failure goes to requestFailed.
 */
package com.xh.module.mine.presenter.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.mine.model.IMyClassModel;
import com.xh.module.mine.model.impl.MyClassModel;
import com.xh.module.mine.presenter.IMyClassPresenter;
import com.xh.module.mine.ui.IMyClassView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class MyClassPresenter extends XhBasePresenter<IMyClassView> implements IMyClassPresenter {

    public static String XINGZHENG = "XINGZHENG";
    public static String PEIYOU = "PEIYOU";
    IMyClassModel model = null;
    /**
     * Null until the first successful getClassInfo, then overwritten by each later one, whatever
     * its type.
     */
    private List<ClassInfo> classInfos;
    public MyClassPresenter() {
        this.model = new MyClassModel();
    }

    public List<ClassInfo> getClassInfos() {
        return classInfos;
    }

    @Override
    public void getClassInfo(int type) {
        model.getClassInfo(type, new HttpCallBack<List<ClassInfo>>() {
            @Override
            public void netSuccess(List<ClassInfo> data) {
                // Cached before the view check, so getClassInfos returns the data even if the view
                // has detached.
                classInfos = data;
                if (mView != null) {
                    if (type == 0) {
                        mView.loadClass(data);
                    } else if (type == 1) {
                        mView.loadPeiYouClass(data);
                    }
                }
            }

            @Override
            public void netFailure(int code, String msg, Object data, String ERROR) {
                if (mView != null) {
                    mView.requestFailed(code + "", msg, null, ERROR);
                }
            }
        });
    }

    @Override
    public void getCustomGroup() {
        model.getCustomGroup(new HttpCallBack<List<SelfBuiltClassGroup>>() {
            @Override
            public void netSuccess(List<SelfBuiltClassGroup> list) {
                if (mView != null) {
                    mView.showCustomGroup(list);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object data, String ERROR) {
                if (mView != null) {
                    mView.requestFailed(code + "", msg, null, ERROR);
                }
            }
        });
    }

    @Override
    public void delete(SelfBuiltClassGroup item, int postion) {
        // The group id is cast to int for the request.
        model.deleteItem((int) item.getId(), new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                if (mView != null) {
                    // The position argument is passed back unchanged, so the view can find the row
                    // that was removed.
                    mView.deleteSuccess(item, postion);
                }
            }

            @Override
            public void netFailure(int i, String s, Object o, String error) {
                if (mView != null) {
                    mView.requestFailed(i + "", s, null, error);
                }
            }
        });
    }

}
