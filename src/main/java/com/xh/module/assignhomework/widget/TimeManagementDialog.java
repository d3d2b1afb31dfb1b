/*
 * Builds a modal picker dialog with a column of 30 future dates, a column of offset labels, and
 * hour and minute columns. The order of calls matters. Construct it, call setDayOffset if needed,
 * then call builder(), which creates every view and the pickers. Only after that call the
 * show/hide, title and button setters, then show(). One change listener writes the chosen date
 * index, date string, hour and minute into fields, and the positive button passes those fields to
 * TimeManagementOnListener. setLayout runs inside show() and decides which title and buttons are
 * visible and which backgrounds they use.
 */
package com.xh.module.assignhomework.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.module.assignhomework.R;
import com.xh.module_base.util.DateUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.xhcore.common.util.XHLog;

import java.lang.reflect.Field;

/**
 * 自定义提示框
 */
public class TimeManagementDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout timeLl, dayLl, hourLl, minuteLl;
    private TextView txtTitle;
    private Button btnNeg;
    private Button btnPos;
    private ImageView imgLine, imgDriver;

    /**
     * Used only to size the dialog to a fraction of the screen width.
     */
    private Display display;

    /**
     * These flags are set by the title and button setters and read by setLayout when the dialog is
     * shown.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private boolean showHour = false;
    private boolean showMinute = false;

    /**
     * The day value is the index into mDay, so 0 is the first listed date, not today.
     */
    private int day = 0;
    private int hour = 0;
    private int minute = 0;
    /**
     * Holds the selected date string; builder replaces this initial value with the first date.
     */
    private String time = "5";
    /**
     * Days from today to the first listed date; it is read only inside builder.
     */
    private int dayOffset = 4;

    public TimeManagementDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("SetTextI18n")
    public TimeManagementDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_timemanagementdialog, null);

        // 获取自定义Dialog布局中的控件
        LinearLayout lLayout_bg = (LinearLayout) view
                .findViewById(R.id.lLayout_bg);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.GONE);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        btnPos.setVisibility(View.GONE);
        imgLine = (ImageView) view.findViewById(R.id.img_line);
        imgLine.setVisibility(View.GONE);
        imgDriver = view.findViewById(R.id.driver_img);

        mNumDay = (NumberPicker) view.findViewById(R.id.np_day);
        mNumTime = view.findViewById(R.id.np_time);

        mNumHour = (NumberPicker) view.findViewById(R.id.np_hour);
        mNumMinute = (NumberPicker) view.findViewById(R.id.np_minute);

        dayLl = (LinearLayout) view.findViewById(R.id.day);
        timeLl = (LinearLayout) view.findViewById(R.id.time);
        hourLl = (LinearLayout) view.findViewById(R.id.hour);
        minuteLl = (LinearLayout) view.findViewById(R.id.minute);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The dialog closes only through its buttons unless setCancelable(true) is called later.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // 调整dialog背景大小
        lLayout_bg
                .setLayoutParams(new FrameLayout.LayoutParams(
                        (int) (display.getWidth() * 0.6), FrameLayout.LayoutParams.WRAP_CONTENT));

        // Entry i is the date dayOffset + i days ahead, so the default offset of 4 lists days 4
        // through 33.
        mDay = new String[30];
        for (int i = 0; i < mDay.length; i++) {
            mDay[i] = DateUtils.getFutureDateStrYMD(dayOffset + i);
        }
        // Keeps time in step with the picker's start value 0, so confirming without scrolling
        // reports the first date.
        time = mDay[0];
        mNumDay.setOnValueChangedListener(mOnValueChangedListener);
        mNumDay.setDisplayedValues(mDay);
        mNumDay.setMaxValue(mDay.length - 1);
        mNumDay.setValue(0);
        // Blocking descendant focus stops the picker's inner edit field from taking focus and
        // opening the keyboard.
        mNumDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mNumTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The offset labels show only after isShowTime(true) and are never read; onTime still
        // reports the chosen date string in time.
        mTime = new String[]{"-15", "-10", "-5", "+5", "+10", "+15", "+20", "+25", "+30"};
        mNumTime.setOnValueChangedListener(mOnValueChangedListener);
        mNumTime.setMaxValue(mTime.length - 1);
        mNumTime.setDisplayedValues(mTime);
        // Index 3 is the "+5" label.
        mNumTime.setValue(3);
        setNumberPickerDividerColor(mNumDay);

        mHour = new String[24];
        for (int i = 0; i < mHour.length; i++) {
            // Labels are zero-padded ("00" to "23") and each value equals its index, so the picker
            // value is the hour itself.
            mHour[i] = String.format("%02d", i);
        }
        mNumHour.setOnValueChangedListener(mOnValueChangedListener);
        mNumHour.setDisplayedValues(mHour);
        mNumHour.setMaxValue(mHour.length - 1);
        mNumHour.setValue(0);
        mNumHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mNumHour);

        // Sixty labels from "00" to "59"; as with hours, the picker value equals the minute.
        mMinute = new String[60];
        for (int i = 0; i < mMinute.length; i++) {
            mMinute[i] = String.format("%02d", i);
        }
        mNumMinute.setOnValueChangedListener(mOnValueChangedListener);
        mNumMinute.setDisplayedValues(mMinute);
        mNumMinute.setMaxValue(mMinute.length - 1);
        mNumMinute.setValue(0);
        mNumMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mNumMinute);

        return this;
    }

    /**
     * This and the other row toggles need builder() to have run first, since the row fields are
     * null before it.
     */
    public TimeManagementDialog isShowDay(boolean isShowDay) {
        if (isShowDay) {
            dayLl.setVisibility(View.VISIBLE);
        } else {
            dayLl.setVisibility(View.GONE);
        }
        return this;
    }

    public TimeManagementDialog isShowTime(boolean isShowTime) {
        if (isShowTime) {
            timeLl.setVisibility(View.VISIBLE);
        } else {
            timeLl.setVisibility(View.GONE);
        }
        return this;
    }

    public TimeManagementDialog isShowHour(boolean isShowHour) {
        if (isShowHour) {
            hourLl.setVisibility(View.VISIBLE);
        } else {
            hourLl.setVisibility(View.GONE);
        }
        return this;
    }

    public TimeManagementDialog isShowMinute(boolean isShowMinute) {
        if (isShowMinute) {
            minuteLl.setVisibility(View.VISIBLE);
        } else {
            minuteLl.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Has no effect on the listed dates once builder() has run, because the date labels are made
     * there.
     */
    public TimeManagementDialog setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
        return this;
    }

    /**
     * An empty title is replaced by a default label, and marking showTitle makes setLayout reveal
     * it.
     */
    public TimeManagementDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txtTitle.setText("标题");
        } else {
            txtTitle.setText(title);
        }
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        return this;
    }

    public TimeManagementDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Clicks within 500 ms of the previous click are ignored. Otherwise the listener gets the
     * values stored by the change listener, and the dialog then closes whether or not a listener
     * was given.
     */
    public TimeManagementDialog setPositiveButton(String text,
                                                  final TimeManagementOnListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btnPos.setText("确定");
        } else {
            btnPos.setText(text);
        }
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(500)) {
                    return;
                }
                if (listener != null) {
                    listener.onTime(v, day, time, hour, minute);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Uses a 1000 ms double-click guard, longer than the positive button's, and always dismisses
     * after the optional listener runs.
     */
    public TimeManagementDialog setNegativeButton(String text,
                                                  final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btnNeg.setText("取消");
        } else {
            btnNeg.setText(text);
        }
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickHelper.isFastDoubleClick(1000)) {
                    return;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * With no title or message set, a default heading is shown. With no buttons set, the positive
     * button becomes a lone confirm that only dismisses. With both buttons set, they get left and
     * right backgrounds and the divider between them. A single button gets the single-button
     * background.
     */
    private void setLayout() {
        if (!showTitle && !showMsg) {
            txtTitle.setText("提示");
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
            btnPos.setText("确定");
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (showPosBtn && showNegBtn) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            imgLine.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Skips setLayout, so the title and buttons stay hidden as builder left them.
     */
    public void showNoButton() {
        //隐藏
        if (showMsg) {
            imgDriver.setVisibility(View.INVISIBLE);
        }
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    /**
     * 设置NumberPicker分割线颜色
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field numberPickerField : numberPickerFields) {
            if ("mSelectionDividerHeight".equals(numberPickerField.getName())) {
                numberPickerField.setAccessible(true);
                try {
                    numberPickerField.set(picker, 1);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            }
        }
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(context.getResources()
                            .getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    XHLog.e("Exception", e.toString());
                } catch (Resources.NotFoundException e) {
                    XHLog.e("Exception", e.toString());
                } catch (IllegalAccessException e) {
                    XHLog.e("Exception", e.toString());
                }
                break;
            }
        }
    }

    /**
     * Receives the date index, the matching date string, the hour (0 to 23) and the minute (0 to
     * 59).
     */
    public interface TimeManagementOnListener {
        void onTime(View view, int day, String Time, int hour, int minute);
    }

    /**
     * Assigned in builder(); they are null before it runs.
     */
    private NumberPicker mNumDay, mNumTime;
    private NumberPicker mNumHour, mNumMinute;
    private String[] mDay, mTime;
    private String[] mHour, mMinute;

    /**
     * One listener is shared by all four pickers and tells them apart by reference, so each picker
     * must be compared against its own field.
     */
    private NumberPicker.OnValueChangeListener mOnValueChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mNumDay) {
                day = newVal;
                // The date string is looked up again whenever the index changes, so the two values
                // always point at the same date.
                time = mDay[day];
            } else if (picker == mNumTime) {
                // the offset picker does not change any stored value
            } else if (picker == mNumHour) {
                hour = newVal;
            } else if (picker == mNumMinute) {
                minute = newVal;
            }
        }
    };
}
