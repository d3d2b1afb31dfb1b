/*
 * Presenter contract for loading classes by a type code, loading custom groups, and deleting a
 * group at a list position.
 */
package com.xh.module.mine.presenter;

import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IMyClassPresenter extends IBasePresenter {

    void getClassInfo(int type);

    void getCustomGroup();

    void delete(SelfBuiltClassGroup data, int position);

}
