/*
 * Presenter contract for class detail: initialize from an Intent, rename the class, and remove one
 * member from a group.
 */
package com.xh.module.mine.presenter;

import android.content.Intent;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IClassDetailPresenter extends IBasePresenter {

    void initClassInfo(Intent intent);

    void editClazzName(String name);

    void deleteStudentFromGroup(CustomClazzMemberDTO member);

}
