/*
 * Shows one class's students as a single page of CreateGroupActivity's pager and lets the user
 * toggle them into or out of a group. initView reads the mode from the host, sets up an empty
 * adapter and asks the presenter for the class, keyed by the first student's fromClazzId.
 * showClass fills the list after a delay, marking students who are already group members and
 * reporting them to the host. Each tap changes the student's selected flag according to the mode,
 * tells the host, and then posts the StudentDto on EventBus through the host. onEvent, enabled by
 * useEventBus, copies that flag onto matching rows.
 */
package com.xh.module.mine.ui.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.R;
import com.xh.module.mine.adapter.StudentInfoAdapter;
import com.xh.module.mine.presenter.impl.ClassDetailsListPresenter;
import com.xh.module.mine.ui.IClassDetailsListView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.Utils;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDetailsListFragment extends BaseFragment<IClassDetailsListView, ClassDetailsListPresenter> implements IClassDetailsListView {
    private RecyclerView studentInfoRV;
    private StudentInfoAdapter studentInfoAdapter;
    private int type;
    /**
     * Filled in initView with the user ids of students already selected at that moment.
     */
    private List<Long> tempList = new ArrayList<>();
    private List<StudentDto> studentDtoList;

    /**
     * With this constructor the list stays empty, so initView sends no class request.
     */
    public ClassDetailsListFragment() {
        this.studentDtoList = new ArrayList<>();
    }

    /**
     * Only this constructor fills studentDtoList. A fragment made with the empty constructor, for
     * example when the system recreates it, starts with an empty list.
     */
    public ClassDetailsListFragment(List<StudentDto> studentDtoList) {
        this.studentDtoList = studentDtoList;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_class_details_list;
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public void initView() {
        // The host must be a CreateGroupActivity; otherwise this cast throws ClassCastException.
        final CreateGroupActivity activity = (CreateGroupActivity) getActivity();
        type = activity.getType();
        for (StudentDto dto : studentDtoList) {
            if (dto.isSelected()) {
                tempList.add(dto.getUserId());
            }
        }

        // The host's existing group members. In mode 0, these are the students who may not be
        // deselected.
        final ArrayList<CustomClazzMemberDTO> groupList = ((CreateGroupActivity) getActivity()).getGroupList();

        studentInfoRV = mRootView.findViewById(R.id.student_info_rv);
        ViewUitls.initRv(getActivity(), studentInfoRV);
        // Starts empty; showClass supplies the real data later.
        studentInfoAdapter = new StudentInfoAdapter(new ArrayList<StudentDto>());
        studentInfoRV.setAdapter(studentInfoAdapter);
        studentInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (OnClickHelper.isFastDoubleClick(500)) {
                    if (studentDtoList.size() >= position) {
                        return;
                    }
                }
                synchronized (getActivity()) {
                    StudentDto studentDto = (StudentDto) adapter.getData().get(position);
                    // Mode 0 adds to an existing group. Both selecting and deselecting go to
                    // addMoreStudent, and the dto's selected flag tells them apart. Original
                    // members stay selected and show a toast instead.
                    if (type == 0) {
                        if (!studentDto.isSelected()) {
                            studentDto.setSelected(true);
                            // The tapped row's highlight and icon are changed directly on its
                            // view, not through notifyItemChanged.
                            view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.color_eaf0ff));
                            ImageView selImgIv = view.findViewById(R.id.selected_img);

                            selImgIv.setImageResource(R.mipmap.icon_choose_24dp_selected);
                            activity.addMoreStudent(studentDto);
                        } else {
                            showProgress();
                            if (isContain(groupList, studentDto)) {
                                studentDto.setSelected(true);
                                CustomToastUtil.showErrorToast("原有的自建组成员不能删除哦");

                            } else {
                                studentDto.setSelected(false);
                                ImageView selImgIv = view.findViewById(R.id.selected_img);
                                selImgIv.setImageResource(R.mipmap.icon_choose_24dp_default);
                                view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                                activity.addMoreStudent(studentDto);
                            }
                            hideProgress();
                        }
                    } else if (type == 1) {
                        // Mode 1 only allows deselecting. Tapping an unselected student just shows
                        // a toast.
                        if (studentDto.isSelected()) {
                            studentDto.setSelected(false);
                            ImageView selImgIv = view.findViewById(R.id.selected_img);
                            selImgIv.setImageResource(R.mipmap.icon_choose_24dp_default);
                            view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                            activity.addMinusStudent(studentDto);
                        } else {
                            CustomToastUtil.showErrorToast("只能删除学生哦");
                        }
                    } else if (type == 3) {
                        // Mode 3 toggles freely, and addStudent receives the dto after either
                        // branch.
                        if (!studentDto.isSelected()) {
                            studentDto.setSelected(true);
                            view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.color_eaf0ff));
                            ImageView selImgIv = view.findViewById(R.id.selected_img);
                            selImgIv.setImageResource(R.mipmap.icon_choose_24dp_selected);
                        } else {
                            studentDto.setSelected(false);
                            ImageView selImgIv = view.findViewById(R.id.selected_img);
                            selImgIv.setImageResource(R.mipmap.icon_choose_24dp_default);
                            view.findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                        }
                        activity.addStudent(studentDto);
                    }
                    // Runs for every tap that gets past the guard, including refused ones, which
                    // post the dto with its flag unchanged.
                    activity.refresh(studentDto);
                }
            }
        });

        if (!Utils.isListEmpty(studentDtoList)) {
            // The whole list is taken to come from one class, identified by the first entry's
            // fromClazzId.
            long classId = studentDtoList.get(0).getFromClazzId();
            presenter.getClassInfo(classId);
        }
    }

    /**
     * Linear scan that matches on user id. For example, if the group holds ids 3 and 7 and the
     * student's id is 7, it returns true.
     */
    public boolean isContain(List<CustomClazzMemberDTO> groupList, StudentDto studentDto) {
        for (CustomClazzMemberDTO dto : groupList) {
            if (dto.getUserId() == studentDto.getUserId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. The loop does not stop at a match, so every row with that user id
     * gets the new flag, and indexOf finds the position for a single-row redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StudentDto studentDto) {
        for (StudentDto dto : studentInfoAdapter.getData()) {
            if (dto.getUserId() == studentDto.getUserId()) {
                dto.setSelected(studentDto.getIsSelected());
                int position = studentInfoAdapter.getData().indexOf(dto);
                studentInfoAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public ClassDetailsListPresenter initPresenter() {
        return new ClassDetailsListPresenter();
    }

    @Override
    public void showClass(final List<StudentDto> studentDtos) {
        // Takes the foreground activity and casts it to CreateGroupActivity, so this throws
        // ClassCastException if another activity is in front when the result arrives.
        final CreateGroupActivity currentActivity = (CreateGroupActivity) AppUtils.getCurrentActivity();
        final ArrayList<CustomClazzMemberDTO> groupList = ((CreateGroupActivity) getActivity()).getGroupList();
        // For 300 ms after the result arrives, the adapter still shows an empty list.
        XHApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Utils.isListEmpty(groupList)) {
                    for (CustomClazzMemberDTO dto : groupList) {
                        for (StudentDto dt : studentDtos) {
                            if (dt.getUserId() == dto.getUserId()) {
                                dt.setSelected(true);
                                // For a group member with id 7 in this class, the matching dto is
                                // selected. Mode 0 reports it through addMoreStudent and mode 1
                                // through addStudent. In mode 3 it is only marked.
                                if (type == 0) {
                                    currentActivity.addMoreStudent(dt);
                                } else if (type == 1) {
                                    currentActivity.addStudent(dt);
                                }
                            }
                        }
                    }
                }
                // The adapter then holds the same dto objects that were just marked, so later taps
                // toggle those objects.
                studentInfoAdapter.setNewData(studentDtos);
            }
        }, 300);
    }

}
