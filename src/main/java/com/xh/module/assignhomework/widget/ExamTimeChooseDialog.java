/*
 * Shows a dialog with a wheel of exam lengths in minutes, from 10 to 180 in steps of 5, and
 * reports the chosen value. Callers chain setCallback and setInitSelect before the base dialog
 * runs init, which fills the wheel and selects the preset value. Confirming reads the wheel
 * position back through the same data list and hands the value to the callback once.
 */
package com.xh.module.assignhomework.widget;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.xh.module.assignhomework.R;
import com.xh.module_base.dialog.BaseAlertDialog;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamTimeChooseDialog extends BaseAlertDialog {

    private Callback callback;
    private WheelView wheelView;
    /**
     * -1 is not in the generated list, so it leaves the wheel on its first item.
     */
    private int initSelect = -1;
    private List<Integer> data = new ArrayList<>();

    public ExamTimeChooseDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ExamTimeChooseDialog setInitSelect(int initSelect) {
        this.initSelect = initSelect;
        return this;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.assign_homework_dialog_exam_time_choose;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        wheelView = rootView.findViewById(R.id.wheelview);
    }

    @Override
    protected void setCancelText(String cancelText) {
        // The argument is ignored, so the cancel label is always this fixed text.
        super.setCancelText("取消");
    }

    @Override
    protected void setTitleText(String titleText) {
        super.setTitleText("考试时长(单位:分钟)");
    }

    @Override
    protected void init() {
        // getRange(10, 180, 5) gives 10, 15, … 180, which is 35 values because 170 divides evenly
        // by 5.
        data.addAll(getRange(10, 180, 5));
        wheelView.setAdapter(new ArrayWheelAdapter<>(data));
        // indexOf is -1 when the preset value is not one of the listed minutes, such as 12, so the
        // wheel falls back to index 0, which is 10 minutes.
        int index = data.indexOf(initSelect);
        wheelView.setCurrentItem(index < 0 ? 0 : index);
        wheelView.setItemsVisibleCount(5);
        wheelView.setTextSize(28);
        wheelView.setTextColorCenter(getResources().getColor(R.color.color_4C6AFF));
        wheelView.setTextColorOut(getResources().getColor(R.color.color_33080B1A));
        wheelView.setDividerColor(getResources().getColor(R.color.color_0F080B1A));
        wheelView.setDividerWidth(DensityUtil.dp2px(1));
        wheelView.setLineSpacingMultiplier(2);
        wheelView.setAlphaGradient(true);
    }

    @Override
    protected void onConfirmViewClick(TextView confirmView) {
        if (callback != null) {
            int select = getSelect();
            if (select != -1) {
                callback.onConfirm(select);
            }
        }
        // The callback is cleared after the first confirm, so a repeated click cannot report
        // again.
        callback = null;
        super.onConfirmViewClick(confirmView);
    }

    /**
     * Maps the wheel position to its minute value, or -1 if the position is outside the list.
     */
    private int getSelect() {
        int index = wheelView.getCurrentItem();
        if (index >= 0 && index < data.size()) {
            return data.get(index);
        }
        return -1;
    }

    public interface Callback {
        void onConfirm(int val);
    }

    /**
     * Lists begin, then steps of range up to end, and adds end itself when the span is not a
     * multiple of range; for begin 10, end 23, range 5, s is 13, size is 2 and m is 3, giving 10,
     * 15, 20, 23. A range of zero divides by zero and throws.
     */
    public static List<Integer> getRange(int begin, int end, int range) {
        List<Integer> dataList = new ArrayList<>();
        int s = end - begin;
        int m = s % range;
        int size = s / range;
        dataList.add(begin);
        for (int i = 1; i <= size; i++) {
            dataList.add(begin + range * i);
        }
        if (m != 0) {
            dataList.add(end);
        }
        return dataList;
    }
}
