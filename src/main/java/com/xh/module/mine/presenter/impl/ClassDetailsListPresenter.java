/*
 * Loads the members of one class for an IClassDetailsListView. The ClassInfo stored locally for
 * the id is sent to the model. When the reply arrives, user names from the locally stored members
 * replace those on matching fetched entries. Every selection flag is cleared before the list is
 * shown, and failures go to requestFailed.
 */
package com.xh.module.mine.presenter.impl;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.StudentDtoDao;
import com.xh.module.mine.model.IClassDetailModel;
import com.xh.module.mine.model.impl.ClassDetailModel;
import com.xh.module.mine.presenter.IClassDetailsListPresenter;
import com.xh.module.mine.ui.IClassDetailsListView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class ClassDetailsListPresenter extends XhBasePresenter<IClassDetailsListView> implements IClassDetailsListPresenter {

    IClassDetailModel classDetailModel = new ClassDetailModel();

    @Override
    public void getClassInfo(long clazzId) {
        // This locally stored ClassInfo is both the request input and, after success, the source
        // of the names that override the fetched ones.
        ClassInfo query = DBFactory.getClassInfoService().query(clazzId);

        classDetailModel.getClassInfo(query, new HttpCallBack<List<StudentDto>>() {
            @Override
            public void netSuccess(List<StudentDto> data) {
                if (mView != null) {

                    List<StudentDto> fromDB = query.getMembers();
                    List<StudentDto> list = DBFactory.getStudentService().queryBuilder()
                            .where(StudentDtoDao.Properties.FromClazzId.eq(clazzId))
                            .list();
                    XHLog.e("studentinfo",list.toString());
                    // Matching uses StudentDto.equals through indexOf; for example, if a stored
                    // member equals the third fetched entry, that entry takes the stored userName,
                    // and fetched entries with no match keep their own names.
                    for (StudentDto studentDto : fromDB) {
                        int position = data.indexOf(studentDto);
                        if (position != -1) {
                            data.get(position).setUserName(studentDto.getUserName());
                        }
                    }
                    // Clears the flags so the view starts with no student checked.
                    for (StudentDto studentDto : data) {
                        studentDto.setSelected(false);
                    }

                    mView.showClass(data);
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
}
