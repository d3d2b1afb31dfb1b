/*
 * Drives an ExpandableListView of class groups that expand into their students, and tracks which
 * groups are chosen. addData appends groups, then marks every group whose BaseClass tempId matches
 * an entry of selectList, so setSelectList must come before addData for that preselection to
 * apply. A tap on a group's check icon flips its choose flag and updates selectData, and every
 * change to selectData is pushed to CallBack.onSelectChange. The score label shows the group's
 * fraction with a unit set by setOral, and a tap on it asks the callback to change that group's
 * score. getSelectResultList turns the chosen groups back into BaseClass objects.
 */
package com.xh.module.assignhomework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.bean.ClassMenuItem;
import com.xh.module.assignhomework.bean.ClassStudentItem;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ClassMenuItem> data = new ArrayList<>();
    private ExpandableListView expandableListView;

    /**
     * Unit suffix for the score label: "分" when oral, "%" otherwise; only setOral assigns it, and
     * the constructor calls setOral so it is set from the start.
     */
    private String endStr;
    private boolean isOral;

    private boolean isShowScore;
    private CallBack callBack;

    //学生组内选择元素
    private List<BaseClass> selectList = new ArrayList<>();
    //被选中的分组class
    private List<ClassMenuItem> selectData = new ArrayList<>();

    /**
     * Only checked() reads this list, and only addData runs checked(), so a later call changes
     * nothing until the next addData.
     */
    public void setSelectList(List<BaseClass> selectList) {
        this.selectList = ListUtils.safeList(selectList);
    }

    public void setOral(boolean oral) {
        isOral = oral;
        endStr = oral ? "分" : "%";
    }

    public ClassInfoExpandableAdapter(ExpandableListView expandableListView, Context context,
                                      boolean isShowScore, boolean isOral) {
        this.expandableListView = expandableListView;
        this.context = context;
        this.isShowScore = isShowScore;
        setOral(isOral);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Appends rather than replaces, then re-applies the preselection to the whole list on top of
     * the groups already chosen, and reports the result to the callback.
     */
    public void addData(List<ClassMenuItem> data) {
        // Appending means a second call keeps the earlier groups, and checked() then scans all of
        // them again.
        this.data.addAll(data);
        checked();
        notifyDataSetChanged();
    }

    /**
     * 初始化选中班级
     */
    private void checked() {
        // Starts from a copy of the current selection, so groups chosen earlier stay selected even
        // if they no longer match selectList; matching only ever sets choose to true and never
        // clears it.
        List<ClassMenuItem> temp = new ArrayList<>(selectData);

        List<BaseClass> srcArray = selectList;
        List<ClassMenuItem> valueArray = data;

        for (BaseClass bc : srcArray) {
            for (ClassMenuItem item : valueArray) {
                BaseClass baseClass = item.getBaseClass();
                if (baseClass.getTempId() == bc.getTempId()) {
                    baseClass.setChoose(true);
                    // The contains check keeps a group from being added twice when several
                    // selectList entries share its tempId.
                    if (!temp.contains(item)) {
                        temp.add(item);
                    }
                }
            }
        }
        selectChange(temp);
    }

    private void selectChange(List<ClassMenuItem> datas) {
        // The given list object itself becomes selectData and is handed to the callback, so a
        // callback that changes that list also changes the adapter's selection.
        this.selectData = datas;
        if (callBack != null) {
            callBack.onSelectChange(datas);
        }
    }

    /**
     * Adds the group only if it is absent and removes it on uncheck, then reports the whole
     * selection again.
     */
    private void upSelectChange(boolean checked, ClassMenuItem classMenuItem) {
        if (checked) {
            if (!selectData.contains(classMenuItem)) {
                selectData.add(classMenuItem);
            }
        } else {
            selectData.remove(classMenuItem);
        }
        selectChange(selectData);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are counted by getStuCount, so getSubItem is expected to return an item for
        // every position below that count.
        return data.get(groupPosition).getStuCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getSubItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat from one group to the next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_info, null);
        }

        ClassMenuItem classMenuItem = (ClassMenuItem) getGroup(groupPosition);
        BaseClass baseClass = classMenuItem.getBaseClass();

        TextView tvClassName = convertView.findViewById(R.id.class_name_tv);
        tvClassName.setText(classMenuItem.getClassName());
        //人数
        TextView tvCount = convertView.findViewById(R.id.class_count_tv);
        tvCount.setText(classMenuItem.getStuCount() + "名");
        //成绩

        TextView tvScore = convertView.findViewById(R.id.fraction_tv);
        //初始化分数显示
        updateFractionText(baseClass.isChoose(), tvScore);

        // The chosen or plain styling is applied before this branch, so a recycled row shows the
        // current state even while its label is hidden.
        if (isShowScore) {
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(baseClass.getFraction() + endStr);
            tvScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!OnClickHelper.isFastDoubleClick() && callBack != null) {
                        callBack.onChangeScore(classMenuItem);
                    }
                }
            });
        } else {
            tvScore.setVisibility(View.GONE);
        }
        //选中标志
        ImageView classSign = convertView.findViewById(R.id.class_choose_status_img);
        classSign.setImageResource(baseClass.isChoose() ?
                R.mipmap.icon_choose_24dp_selected : R.mipmap.icon_choose_24dp_default);
        classSign.setOnClickListener(v -> {
            // A group with no students cannot be chosen; a toast names the group and the tap does
            // nothing more.
            if (classMenuItem.getStuCount() < 1) {
                MessageHelper.showToast(String.format("\"%s\"组没有学生，不能选择", classMenuItem.getClassName()));
                return;
            }
            // Flips the flag, syncs the selection, then restyles the icon and score label of this
            // row in place without calling notifyDataSetChanged.
            baseClass.setChoose(!baseClass.isChoose());
            upSelectChange(baseClass.isChoose(), classMenuItem);
            classSign.setImageResource(baseClass.isChoose() ?
                    R.mipmap.icon_choose_24dp_selected : R.mipmap.icon_choose_24dp_default);
            updateFractionText(baseClass.isChoose(), tvScore);
        });

        //下拉标志
        View menuIv = convertView.findViewById(R.id.menu_iv);
        // The arrow is synced to the real expansion state on every bind, and the click handler
        // reads that state again instead of keeping its own flag.
        ViewUitls.setSwOpen(menuIv, expandableListView.isGroupExpanded(groupPosition), false);
        menuIv.setOnClickListener(v -> {
            boolean open = !expandableListView.isGroupExpanded(groupPosition);
            if (open) {
                expandableListView.expandGroup(groupPosition);
            } else {
                expandableListView.collapseGroup(groupPosition);
            }
            ViewUitls.setSwOpen(menuIv, open, true);
        });
        return convertView;
    }

    /**
     * A chosen group gets the brand background with white text, and an unchosen one gets the grey
     * background with normal text colour.
     */
    private void updateFractionText(boolean isChoose, TextView tvScore) {
        tvScore.setBackgroundResource(isChoose ?
                R.drawable.shape_rang_ui_color_brand1 : R.drawable.shape_rang_ui_color_bg_gary1);
        tvScore.setTextColor(tvScore.getResources().getColor(isChoose ?
                R.color.ui_color_neutral_wihte1 : R.color.ui_color_text2));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_class_info_stu, null);
        }
        ClassStudentItem child = (ClassStudentItem) getChild(groupPosition, childPosition);
        TextView tvStuName = convertView.findViewById(R.id.stu_name_tv);
        tvStuName.setText(child.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Students cannot be selected; choosing happens only at group level through the check
        // icon.
        return false;
    }

    public interface CallBack {
        //选中分数标志回调班级分数改变
        void onChangeScore(ClassMenuItem classMenuItem);

        //班级选择回调
        void onSelectChange(List<ClassMenuItem> menuItems);

    }


    /**
     * Builds a new list in selection order; it is empty when nothing is chosen.
     */
    public ArrayList<BaseClass> getSelectResultList(){
        ArrayList<BaseClass> resultList = new ArrayList<>();
        for (ClassMenuItem item : selectData) {
            resultList.add(item.getBaseClass());
        }
        return resultList;
    }
}
