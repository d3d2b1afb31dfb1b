/*
 * Builds a drop-down for picking a statistics period and reports the chosen period back to the
 * caller. getSemesterData supplies six fixed options. showSemesterPop adds one text row per option
 * to the inflated layout root, with a one-pixel divider between rows. The row whose id equals the
 * current selection gets the highlight color. A click closes the window and then passes that
 * option's bean to the optional CallBack.
 */
package com.xh.module.statis.pop;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.module.statis.R;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SemesterPopHelper {
    /**
     * A new list is built on every call, in display order, with ids 1 to 6, so each id is unique
     * and at most one row can match the current selection.
     */
    public static List<SemesterSelectBean> getSemesterData(){
        List<SemesterSelectBean> semesterData = new ArrayList<>();
        semesterData.add(new SemesterSelectBean("本周", 1));
        semesterData.add(new SemesterSelectBean("上周", 2));
        semesterData.add(new SemesterSelectBean("本月", 3));
        semesterData.add(new SemesterSelectBean("上月", 4));
        semesterData.add(new SemesterSelectBean("本学期", 5));
        semesterData.add(new SemesterSelectBean("上学期", 6));
        return semesterData;
    }
    
    /**
     * selectDimGroupId only chooses which row gets the highlight color; an id outside 1 to 6, such
     * as 0, leaves every row in the neutral color. callBack may be null, and then a click only
     * closes the window.
     */
    public static PopupWindow showSemesterPop(Context context, int selectDimGroupId, CallBack<SemesterSelectBean> callBack){
        // Width is fixed at 154dp while height wraps the rows, so the window's total height is six
        // 64dp rows plus five 1px dividers.
        int mPopWindowWidth = DensityUtil.dp2px(154);
        int mPopWindowHeight = DensityUtil.dp2px(64);
        Resources resources = context.getResources();
        List<SemesterSelectBean> data = getSemesterData();
        return new CommonPopupWindow
                .Builder(context)
                .setView(R.layout.pop_semester_select_new)
                .setWidthAndHeight(mPopWindowWidth,ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewInitListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(PopupWindow popupWindow, View view) {
                        // The cast needs the layout pop_semester_select_new to have a ViewGroup at
                        // its root, because rows and dividers are added to it directly.
                        ViewGroup llPopRoot = (ViewGroup) view;
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            SemesterSelectBean item = data.get(i);
                            // Computed per row, so with selectDimGroupId 3 only the third option
                            // is drawn in the highlight color.
                            boolean select = item.getDimGroupId() == selectDimGroupId;
                            TextView tvPopItem = new TextView(context);
                            tvPopItem.setText(item.getName());
                            tvPopItem.setTextColor(resources.getColor(select ? R.color.ui_color_brand2
                                    : R.color.ui_color_neutral_wihte1));
                            tvPopItem.setGravity(Gravity.CENTER);
                            // The size is given in sp, which is the unit TextView.setTextSize uses
                            // by default.
                            tvPopItem.setTextSize(18f);
                            // Each lambda captures its own item, so the callback receives the bean
                            // of the row that was tapped and not the one from the last loop pass.
                            tvPopItem.setOnClickListener(v -> {
                                // Dismissing before the callback runs closes the window even if
                                // the callback throws or opens another screen.
                                popupWindow.dismiss();
                                if (callBack != null){
                                    callBack.select(item);
                                }
                            });
                            llPopRoot.addView(tvPopItem,ViewGroup.LayoutParams.MATCH_PARENT,mPopWindowHeight);
                            // Dividers go only between rows: six options give five dividers and
                            // none after the last row.
                            if (i != size - 1){
                                View divider = new View(context);
                                divider.setBackgroundResource(R.color.ui_color_divide3);
                                // The divider height of 1 is in raw pixels, not dp.
                                llPopRoot.addView(divider,ViewGroup.LayoutParams.MATCH_PARENT,1);
                            }
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }
}
