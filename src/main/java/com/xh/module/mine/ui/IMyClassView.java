/*
 * View contract for the class list page. It receives regular classes and PeiYou classes through
 * separate calls, the list of custom groups, and the outcome of a deletion together with the list
 * position of the removed group.
 */
package com.xh.module.mine.ui;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IMyClassView extends IBaseView {

    /**
     * Each call delivers its whole list at once rather than single items.
     */
    void loadClass(List<ClassInfo> classInfoList);
    void loadPeiYouClass(List<ClassInfo> classInfoList);
    /**
     * 显示分组的名称列表
     * @param selfBuiltClassGroupList 随堂分组（已被批阅）：1；自主安排：2；
     */
    void showCustomGroup(List<SelfBuiltClassGroup> selfBuiltClassGroupList);

    /**
     * 删除随堂分组，删除自定义班级--自主安排
     */
    void deleteSuccess(SelfBuiltClassGroup selfBuiltClassGroup, int position);
}
