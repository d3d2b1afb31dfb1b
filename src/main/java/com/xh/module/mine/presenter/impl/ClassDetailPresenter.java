/*
 * Reads a class description from an Intent, loads its member list through the model and pushes the
 * results to an IClassView. When clazzType is 0 or 1, the extra is a ClassInfo and members arrive
 * as StudentDto objects. Any other type treats the extra as a SelfBuiltClassGroup, whose
 * CustomClazzMemberDTO members are cached in customClazzMemberDTOList. initClassInfo has to run
 * first, because deleteStudentFromGroup, editClazzName and refresh all read the group it stores.
 * Every callback checks mView before touching the view, and failures go to requestFailed with the
 * data argument dropped.
 */
package com.xh.module.mine.presenter.impl;

import android.content.Intent;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.common.http.response.BaseResponse;
import com.xh.module.mine.model.IClassDetailModel;
import com.xh.module.mine.model.impl.ClassDetailModel;
import com.xh.module.mine.presenter.IClassDetailPresenter;
import com.xh.module.mine.ui.IClassView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailPresenter extends XhBasePresenter<IClassView> implements IClassDetailPresenter {

    /**
     * Read from the CLASS_TYPE extra, with 0 when the extra is missing; only 0 and 1 take the
     * ClassInfo path, and every other value takes the group path.
     */
    private int clazzType; //0 教务--1 培优--2 自建
    /**
     * Set only for types 0 and 1; getBaseClazz prefers it over the group.
     */
    private ClassInfo classInfo;

    /**
     * Set only for types other than 0 and 1; the delete, rename and refresh calls use its id and
     * name.
     */
    private SelfBuiltClassGroup selfBuiltClassGroup;
    /**
     * Holds its own ClassDetailModel instance; it serves the class fetch, the member removal and
     * the rename.
     */
    private IClassDetailModel classDetailModel = null;
    /**
     * A second, separate ClassDetailModel instance, used only for the two group member fetches.
     */
    private IClassDetailModel model = null;
    /**
     * Starts as the count carried in the Intent and is replaced by the fetched list size after
     * each successful group fetch.
     */
    private int studentSize = 0;
    /**
     * Refilled in place with clear and addAll, so the list returned by the getter keeps showing
     * the latest contents.
     */
    private ArrayList<CustomClazzMemberDTO> customClazzMemberDTOList = new ArrayList<>();

    private List<ClassInfo> classInfoList;

    public ClassDetailPresenter() {
        this.model = new ClassDetailModel();
        this.classDetailModel = new ClassDetailModel();
    }


    @Override
    public void initClassInfo(Intent intent) {
        // Example: CLASS_TYPE 2 skips the ClassInfo branch and casts the CLASS_INFO extra to
        // SelfBuiltClassGroup instead.
        clazzType = intent.getIntExtra("CLASS_TYPE", 0);
        classInfoList = (List<ClassInfo>) intent.getSerializableExtra("classInfoList");
        String className = "";
        if (clazzType == 0 || clazzType == 1)  {
            classInfo = (ClassInfo)intent.getSerializableExtra("CLASS_INFO");
            // The fetch is asynchronous; the count and name shown below come from the Intent
            // object, not from the response.
            getClassInfo((int) classInfo.getClazzId());
            studentSize = classInfo.getMembers().size();
            className = classInfo.getClazzName();
        }else {
            selfBuiltClassGroup = (SelfBuiltClassGroup)intent.getSerializableExtra("CLASS_INFO");
            studentSize = selfBuiltClassGroup.getMembersCount();
            // The success callback overwrites studentSize with the size of the fetched list and
            // calls showStudentNo again.
            getGroupInfo((int) selfBuiltClassGroup.getId(), selfBuiltClassGroup.getName(), studentSize);
            className = selfBuiltClassGroup.getName();
        }
       // Shows the Intent-based count; for groups, a later successful fetch replaces it.
       if (mView != null) {
           mView.showClassName(className);
           mView.showEdit(clazzType);
           mView.showStudentNo(studentSize);
       }

    }

    public SelfBuiltClassGroup getSelfBuiltClassGroup() {
        return selfBuiltClassGroup;
    }

    /**
     * Returns null if initClassInfo has not run yet.
     */
    public BaseClass getBaseClazz() {
        return classInfo != null ? classInfo : selfBuiltClassGroup;
    }

    /**
     * Removes a single member from the self-built group by sending a one-element StudentDto list,
     * built from the member's fields, through the same addMinusStudent call used for batch
     * removal.
     */
    @Override
    public void deleteStudentFromGroup(CustomClazzMemberDTO customClazzMemberDTO) {
        List<StudentDto> list = new ArrayList<>();
        StudentDto studentDto = new StudentDto();
        studentDto.setFromSchoolId(customClazzMemberDTO.getFromSchoolId());
        studentDto.setClazzType(customClazzMemberDTO.getFromClazzType());
        studentDto.setFromClazzName(customClazzMemberDTO.getFromClazzName());
        studentDto.setUserName(customClazzMemberDTO.getName());
        studentDto.setUserId(customClazzMemberDTO.getUserId());
        list.add(studentDto);
        classDetailModel.addMinusStudent((int) selfBuiltClassGroup.getId(), list,new HttpCallBack<BaseResponse<String>>() {

            @Override
            public void netSuccess(BaseResponse<String> data) {
                if (mView != null) {
                    // The local database row is deleted only after server success and only while
                    // the view is attached; customClazzMemberDTOList is left as is until refresh
                    // reloads it.
                    DBFactory.getCustomClazzMemberService().delete(customClazzMemberDTO);
                    mView.deleteSuccess(customClazzMemberDTO);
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
    public void editClazzName(String newGroupName) {
        // The local name changes only after the server accepts the rename and the view is still
        // attached.
        classDetailModel.editClazzName(newGroupName, selfBuiltClassGroup, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                if (mView != null) {
                    selfBuiltClassGroup.setName(newGroupName);
                    mView.editClazzName(newGroupName);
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

    public ArrayList<CustomClazzMemberDTO> getCustomClazzMemberDTOList() {
        return customClazzMemberDTOList;
    }

    /**
     * Used by refresh; the three-argument overload used by initClassInfo also passes the member
     * count to the model, and both success handlers do the same work.
     */
    private void getGroupInfo(int groupId, String groupName) {
        model.getGroupInfo(groupId, groupName, new HttpCallBack<List<CustomClazzMemberDTO>>() {
            @Override
            public void netSuccess(List<CustomClazzMemberDTO> list) {
                customClazzMemberDTOList.clear();
                customClazzMemberDTOList.addAll(list);
                studentSize = customClazzMemberDTOList.size();
                if (mView != null) {
                    mView.showStudentNo(studentSize);
                    mView.showGroup(list);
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

    private void getGroupInfo(int groupId, String groupName, int memberCount) {
        model.getGroupInfo(groupId, groupName, memberCount,new HttpCallBack<List<CustomClazzMemberDTO>>() {
            @Override
            public void netSuccess(List<CustomClazzMemberDTO> list) {
                customClazzMemberDTOList.clear();
                customClazzMemberDTOList.addAll(list);
                studentSize = customClazzMemberDTOList.size();
                if (mView != null) {
                    mView.showStudentNo(studentSize);
                    mView.showGroup(list);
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


    private void getClassInfo(int clazzId) {
        // Sends the stored classInfo rather than the id argument, and shows the returned
        // StudentDto list without caching it.
        classDetailModel.getClassInfo(classInfo, new HttpCallBack<List<StudentDto>>() {
            @Override
            public void netSuccess(List<StudentDto> list) {
                if (mView != null) {
                    mView.showClass(list);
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

    /**
     * initClassInfo sets the group only for types other than 0 and 1, so a type-1 class does not
     * reload here.
     */
    public void refresh() {
        if (clazzType != 0 && selfBuiltClassGroup != null) {
            getGroupInfo((int) selfBuiltClassGroup.getId(), selfBuiltClassGroup.getName());
        }
    }

    /**
     * The classInfoList extra is passed through unchanged; it is null when the Intent did not
     * carry it.
     */
    public List<ClassInfo> getClassInfos() {
        return classInfoList;
    }
}
