/*
 * Shows a list of classes, each row with a choose icon and a score threshold shown with "%" when
 * show is true or "分" otherwise. Selection and score are stored on the BaseClass objects
 * themselves, so the caller's list is changed directly. Classes passed in as checks start out
 * selected: every bind applies them again until the first tap on a choose icon clears the
 * adapter's copy. Score taps open the hosting activity's dialog, and the chosen value returns
 * through ChooseFraction. Choose-icon taps and preselect restores report the class to
 * SelectClassListener.
 */
package com.xh.module.assignhomework.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.holder.ClassInfoRecycleViewHolder;
import com.xh.module.assignhomework.ui.impl.LayoutObjectSetActivity;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * @字段说明：已选班级列表适配类
 */
public class ClassInfoRecycleViewAdapter extends RecyclerView.Adapter<ClassInfoRecycleViewHolder> {


    /**
     * Hosting screen; used only to open the score dialog.
     */
    private LayoutObjectSetActivity mActivity;
    /**
     * Same list object the caller passed in, not a copy, so setData and the selection flags change
     * the caller's data.
     */
    List<BaseClass> classInfoList;
    //已选班级集合
    private List<BaseClass> checks = new ArrayList<>();

    /**
     * checks is copied into the adapter's own list, so clearing or trimming it later never touches
     * the caller's list; null or empty means nothing is preselected.
     */
    public ClassInfoRecycleViewAdapter(LayoutObjectSetActivity mActivity, List<BaseClass> classInfoList, List<BaseClass> checks, boolean show) {
        this.mActivity = mActivity;
        this.classInfoList = classInfoList;
        //已选班级集合赋值
        if (checks != null && checks.size() != 0) {
            this.checks.addAll(checks);
        }
        //是否展示正确率
        this.show = show;

        // The unit is fixed here for the adapter's life and is both appended to the score text and
        // stripped from it again when the dialog opens.
        if (show) {
            unit = "%";
        } else {
            unit = "分";
        }
    }

    /**
     * True when the threshold is a rate shown with "%".
     */
    private boolean show;

    @Override
    public ClassInfoRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_class_info, null);
        return new ClassInfoRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassInfoRecycleViewHolder holder, int position) {
        // Type 1 entries must be ClassInfo; every other type is cast to SelfBuiltClassGroup.
        final BaseClass baseClass = classInfoList.get(position);
        String className = "";
        //获取实体类班级名称
        if (baseClass.getType() == 1) {
            className = ((ClassInfo) baseClass).getClazzName();
        } else {
            className = ((SelfBuiltClassGroup) baseClass).getName();
        }
        holder.classNameTv.setText(className);
        holder.schoolNameTv.setText(UserInfoUtil.getSchoolName());
        // The school name appears only above the first row, as a single header for the whole list.
        if (position == 0) {
            holder.schoolNameRl.setVisibility(View.VISIBLE);
        } else {
            holder.schoolNameRl.setVisibility(View.GONE);
        }
        //判断分数之后，改变文字的颜色
        if (baseClass.isClickChooseFraction()) {
            ViewUitls.setDrawableRight(holder.fractionTv, R.mipmap.icon_grades_down_white);
            holder.fractionTv.setBackgroundResource(R.drawable.bg_cornet_8_5a80eb);
            holder.fractionTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_ffffff));
        } else {
            ViewUitls.setDrawableRight(holder.fractionTv, R.mipmap.icon_grades_down_black);
            holder.fractionTv.setBackgroundResource(R.drawable.bg_stroke_8);
            holder.fractionTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_999999));

        }

        // For example, a fraction of 80 with unit "分" shows "80分", which the score dialog later
        // parses back to 80.
        holder.fractionTv.setText(baseClass.getFraction() + unit);

        //如果已经选中，设置选中样式
        if (baseClass.isChoose()) {
            holder.fractionTv.setText(baseClass.getFraction() + unit);
            holder.chooseStatusImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
            holder.classNameTv.setTextColor(ContextCompat.getColor(AppUtils.getCurrentActivity(), R.color.color_5a80eb));
        } else {
            //没有选中的样式
            holder.fractionTv.setText(baseClass.getFraction() + unit);
            holder.classNameTv.setTextColor(ContextCompat.getColor(AppUtils.getCurrentActivity(), R.color.color_333333));
            holder.chooseStatusImg.setImageResource(R.mipmap.icon_choose_24dp_default);
        }
        //选中班级点击事件
        holder.chooseStatusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //该班级还没有学生不可以选中
                if (baseClass.getStNumber() == 0) {
                    CustomToastUtil.showErrorToast("该班级还没有学生哦！");
                    return;
                }
                // Any manual tap discards the preselected classes, so the restore loop at the end
                // of bind stops forcing them back on later rebinds. Rows not bound yet are marked
                // chosen first so their preselection is kept.
                for (BaseClass item : classInfoList) {
                    for (BaseClass pre : checks) {
                        if (pre.getTempId() == item.getTempId() && !item.isChoose()) {
                            item.setChoose(true);
                            item.setFraction(pre.getFraction());
                            item.setClickChooseFraction(true);
                            if (selectClassListener != null) {
                                selectClassListener.selectClass(item);
                            }
                        }
                    }
                }
                // After this point the restore block at the end of bind never runs again for this
                // adapter.
                checks.clear();
                //目前未选中，进行选中操作
                if (!baseClass.isChoose()) {
                    baseClass.setChoose(true);
                    holder.chooseStatusImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
                    holder.classNameTv.setTextColor(ContextCompat.getColor(AppUtils.getCurrentActivity(), R.color.color_5a80eb));
                } else {
                    //已经选中，进行取消选中操作
                    holder.classNameTv.setTextColor(ContextCompat.getColor(AppUtils.getCurrentActivity(), R.color.color_333333));
                    holder.chooseStatusImg.setImageResource(R.mipmap.icon_choose_24dp_default);
                    baseClass.setChoose(false);
                }
                // The listener gets the same object for select and unselect, so it must read
                // isChoose to tell which happened.
                if (selectClassListener != null) {
                    selectClassListener.selectClass(baseClass);
                }


            }
        });

        //分数点击事件
        holder.fractionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                /**
                 * 弹出选择分数框：传递参数：分数：当前文本框的值，回调方法
                 */
                mActivity.showChooseScoreDialog(Integer.parseInt(holder.fractionTv.getText().toString().replace(unit, "")), new ChooseFraction() {
                    @Override
                    public void onChoose(int fraction) {
                        //把分数 设置到该bean中
                        baseClass.setFraction(fraction);
                        // Walks backwards so removals don't shift entries not yet checked.
                        // Dropping the match stops the restore block from replacing the new score
                        // with the preselected one on a later bind.
                        for (int i = checks.size() - 1; i >= 0; i--) {
                            if (checks.get(i).getTempId() == baseClass.getTempId()) {
                                checks.remove(i);
                            }
                        }
                        holder.fractionTv.setText(fraction + unit);
                        //改变点击事件后的样式
                        ViewUitls.setDrawableRight(holder.fractionTv, R.mipmap.icon_grades_down_white);
                        holder.fractionTv.setBackgroundResource(R.drawable.bg_cornet_8_5a80eb);
                        holder.fractionTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_ffffff));
                        //分数点击事件设置为true
                        baseClass.setClickChooseFraction(true);
                    }
                });
            }
        });
        //进入页面时，初始化赋值状态
        if (checks.size() != 0) {
            for (BaseClass baseClass1 : checks) {
                if (baseClass1.getTempId() == baseClass.getTempId()) {
                    baseClass.setChoose(true);
                    baseClass.setFraction(baseClass1.getFraction());
                    holder.fractionTv.setText(baseClass1.getFraction() + unit);
                    ViewUitls.setDrawableRight(holder.fractionTv, R.mipmap.icon_grades_down_white);
                    holder.classNameTv.setTextColor(ContextCompat.getColor(AppUtils.getCurrentActivity(), R.color.color_5a80eb));
                    holder.fractionTv.setBackgroundResource(R.drawable.bg_cornet_8_5a80eb);
                    holder.fractionTv.setTextColor(ContextCompat.getColor(XHApplication.getXHApplication(), R.color.color_ffffff));
                    baseClass.setClickChooseFraction(true);
                    holder.chooseStatusImg.setImageResource(R.mipmap.icon_choose_24dp_selected);
                    if (selectClassListener != null) {
                        selectClassListener.selectClass(baseClass);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (classInfoList != null) {
            return classInfoList.size();
        }
        return 0;
    }

    /**
     * Lets the activity's score dialog return the integer the user picked.
     */
    public interface ChooseFraction {
        void onChoose(int fraction);
    }


    /**
     * May stay null; every call site checks before notifying.
     */
    SelectClassListener selectClassListener;
    /**
     * "%" or "分", set in the constructor.
     */
    private String unit;


    public void setSelectClassListener(SelectClassListener listener) {
        selectClassListener = listener;
    }

    public interface SelectClassListener {
        void selectClass(BaseClass baseClass);
    }

    /**
     * Replaces the contents of the shared list in place and redraws every row. Preselected checks
     * are kept and are applied again when the new rows bind.
     */
    public void setData(List<ClassInfo> classInfos) {
        this.classInfoList.clear();
        this.classInfoList.addAll(classInfos);
        notifyDataSetChanged();
    }
}
