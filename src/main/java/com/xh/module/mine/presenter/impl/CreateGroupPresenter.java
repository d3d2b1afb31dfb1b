/*
 * Drives creating a self-built group and adding or removing members of an existing one. There are
 * three selection lists: studentDtoList feeds createGroup, addMoreStuList feeds
 * addMoreStudentToNet, and addMinusStuList feeds addMinusStudentToNet. Each selection change
 * rebuilds a comma-separated name string and a count for the view. showGroup reads the Intent and,
 * with a view attached, loads the existing members and the teacher's classes; getFragment then
 * builds one fragment per loaded class. Each successful create, add or remove sets the shared
 * MineConst.REFRESH_MYCLASS flag.
 */
package com.xh.module.mine.presenter.impl;

import android.content.Intent;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.common.MineConst;
import com.xh.module.mine.common.http.response.BaseResponse;
import com.xh.module.mine.model.IClassDetailModel;
import com.xh.module.mine.model.ICreateGroupModel;
import com.xh.module.mine.model.IMyClassModel;
import com.xh.module.mine.model.impl.ClassDetailModel;
import com.xh.module.mine.model.impl.CreateGroupModel;
import com.xh.module.mine.model.impl.MyClassModel;
import com.xh.module.mine.presenter.ICreateGroupPresenter;
import com.xh.module.mine.ui.ICreateGroupView;
import com.xh.module.mine.ui.impl.ClassDetailsListFragment;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupPresenter extends XhBasePresenter<ICreateGroupView> implements ICreateGroupPresenter {

    private IClassDetailModel classDetailModel = null;
    /**
     * First taken from the CLASS_INFO extra, then replaced by each successful getMineClass;
     * getFragment reads it.
     */
    private List<ClassInfo> classInfoList;
    /**
     * Holds each pick at most once by equals; unselecting removes it again.
     */
    private List<StudentDto> addMoreStuList = new ArrayList<>();
    /**
     * Nothing ever removes entries from this list, so a student stays marked for removal for the
     * presenter's lifetime.
     */
    private List<StudentDto> addMinusStuList = new ArrayList<>();
    /**
     * The GROUP_INFO extra; getGroupStudent, addMoreStudentToNet and addMinusStudentToNet all need
     * it non-null.
     */
    private SelfBuiltClassGroup oldGroup;
    /**
     * Written at the end of showGroup from the Intent and again by getGroupStudent's success, so
     * whichever runs last decides its contents.
     */
    private ArrayList<CustomClazzMemberDTO> customClazzMemberDTOs;

    private ICreateGroupModel icreateGroupModel = null;
    private IMyClassModel model = null;

    public CreateGroupPresenter() {
        this.model = new MyClassModel();
        this.icreateGroupModel = new CreateGroupModel();
        this.classDetailModel = new ClassDetailModel();
    }

    @Override
    public void getMineClass() {
        // Stores the result before checking mView, so getFragment can use it even if the view has
        // detached.
        model.getClassInfo(-1, new HttpCallBack<List<ClassInfo>>() {
            @Override
            public void netSuccess(List<ClassInfo> list) {
                classInfoList = list;
                if (mView != null) {
                    mView.loadClass(list);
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
    public List<ClassDetailsListFragment> getFragment() {
        // Returns an empty list until classes are loaded; otherwise there is one fragment per
        // class, in list order, each given that class's members.
        List<ClassDetailsListFragment> list = new ArrayList<>();
        if (classInfoList != null) {
            for (int i = 0; i < classInfoList.size(); i++) {
                list.add(new ClassDetailsListFragment(classInfoList.get(i).getMembers()));
            }
        }
        return list;
    }

    @Override
    public void createGroup(String value) {
        // Sends the studentDtoList field declared below, holding the picks made through
        // addStudent.
        icreateGroupModel.createGroup(value, studentDtoList, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                CustomToastUtil.showSuccessToast("创建成功");
                MineConst.REFRESH_MYCLASS = true;
                if (mView != null) {
                    mView.createSuccess();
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
     * Selection for a brand-new group; addStudent maintains it.
     */
    List<StudentDto> studentDtoList = new ArrayList<>();

    @Override
    public void addStudent(StudentDto studentDto) {
        // Example: selecting A and then B shows "A, B" with count 2; unselecting A shows "B" with
        // count 1, and unselecting someone not in the list changes nothing.
        if (studentDto.isSelected()) {
            if (!studentDtoList.contains(studentDto)) {
                studentDtoList.add(studentDto);
            }
        } else {
            studentDtoList.remove(studentDto);
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < studentDtoList.size(); i++) {
            if (i == 0) {
                names.append(studentDtoList.get(i).getUserName());
            } else {
                names.append(", " + studentDtoList.get(i).getUserName());
            }
        }
        if (mView != null) {
            mView.showStudentName(names.toString());
            mView.showGroupNumber(studentDtoList.size() + "");

        }
    }

    public ArrayList<CustomClazzMemberDTO> getCustomClazzMemberDTOs() {
        return customClazzMemberDTOs;
    }

    @Override
    public void showGroup(Intent intent) {
        oldGroup = (SelfBuiltClassGroup) intent.getSerializableExtra("GROUP_INFO");
        classInfoList = (List<ClassInfo>) intent.getSerializableExtra("CLASS_INFO");
        // Bundle.getInt gives 0 when the key is absent.
        int addOrDelete = intent.getExtras().getInt("ADD_OR_DELETE_STU");
        if (mView != null) {
            // With a group, getGroupStudent calls getMineClass after it succeeds, so when
            // classInfoList is also present the classes are requested twice.
            if (oldGroup != null) {
                mView.showGroup(oldGroup);
                getGroupStudent();
            }
            if (classInfoList != null) {
                getMineClass();
            }
            mView.setType(addOrDelete);
        }
        // Runs even when no view is attached, unlike the fetches above.
        customClazzMemberDTOs = (ArrayList<CustomClazzMemberDTO>) intent.getSerializableExtra("GROUP_INFO_STUDENT");
    }

    @Override
    public void getGroupStudent() {
        int id = (int) oldGroup.getId();
        // Class loading is chained after the member fetch, so classes are requested only once the
        // members have arrived.
        classDetailModel.getGroupInfo(id, oldGroup.getName(),new HttpCallBack<List<CustomClazzMemberDTO>>() {
            @Override
            public void netSuccess(List<CustomClazzMemberDTO> list) {
                customClazzMemberDTOs = (ArrayList<CustomClazzMemberDTO>) list;
                getMineClass();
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
    public void addMoreStudent(StudentDto studentDto) {

        // A duplicate selection returns early and skips the view update; unselecting removes the
        // entry if it is present.
        if (studentDto.isSelected()) {
            if (addMoreStuList.contains(studentDto)) {
                return;
            }
            addMoreStuList.add(studentDto);
        } else {
            if (addMoreStuList.contains(studentDto)) {
                addMoreStuList.remove(studentDto);
            }
        }

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < addMoreStuList.size(); i++) {
            if (i == 0) {
                names.append(addMoreStuList.get(i).getUserName());
            } else {
                names.append(", " + addMoreStuList.get(i).getUserName());
            }
        }
        if (mView != null) {
            mView.showStudentName(names.toString());
            mView.showGroupNumber(addMoreStuList.size() + "");
        }
    }

    @Override
    public void addMinusStudent(StudentDto studentDto) {
        // Called when a member is unselected for removal; keeps each student once.
        if (!addMinusStuList.contains(studentDto)) {
            addMinusStuList.add(studentDto);
        }

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < addMinusStuList.size(); i++) {
            if (i == 0) {
                names.append(addMinusStuList.get(i).getUserName());
            } else {
                names.append(", " + addMinusStuList.get(i).getUserName());
            }
        }
        if (mView != null) {
            mView.showStudentName(names.toString());
            // Reports the count through showDeleteNumber, not showGroupNumber.
            mView.showDeleteNumber(addMinusStuList.size() + "");
        }

    }

    /**
     * Example: with 3 picks, 2 of which match current members by userId, picked falls to 1 and the
     * request is sent; if all 3 match, or nothing is picked, picked is 0 and only the error toast
     * appears. When customClazzMemberDTOs is null, no picks are discounted.
     */
    @Override
    public void addMoreStudentToNet(String groupName) {
        // Refuses when every picked student is already in the group; the list also holds the
        // members it had.
        int picked = addMoreStuList.size();
        if (customClazzMemberDTOs != null) {
            for (StudentDto dto : addMoreStuList) {
                for (CustomClazzMemberDTO member : customClazzMemberDTOs) {
                    if (member.getUserId() == dto.getUserId()) {
                        picked--;
                        break;
                    }
                }
            }
        }
        if (picked == 0) {
            CustomToastUtil.showErrorToast("请至少选择一个学生");
            return;
        }
        // Sends the whole addMoreStuList, including picks that are already members.
        classDetailModel.addStudent((int) oldGroup.getId(), addMoreStuList, new HttpCallBack<BaseResponse<String>>() {
            @Override
            public void netSuccess(BaseResponse<String> data) {
                CustomToastUtil.showSuccessToast("添加成功");
                MineConst.REFRESH_MYCLASS = true;
                if (mView != null) {
                    mView.addSuccess();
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
    public void addMinusStudentToNet(String groupName) {
        // Sends every student accumulated by addMinusStudent; oldGroup must be set.
        classDetailModel.addMinusStudent((int) oldGroup.getId(), addMinusStuList,new HttpCallBack<BaseResponse<String>>() {


            @Override
            public void netSuccess(BaseResponse<String> data) {
                CustomToastUtil.showSuccessToast("添加成功");
                MineConst.REFRESH_MYCLASS = true;
                if (mView != null) {
                    mView.addSuccess();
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
