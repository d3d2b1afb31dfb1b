/*
 * Builds and shows a modal date-and-time picker dialog with up to four NumberPicker columns: a
 * date, a fixed list of offset labels, an hour and a minute. The calls must go in order:
 * construct, then builder() to inflate the views and fill the pickers, then the chained setters,
 * then show() or showNoButton(). A listener shared by the pickers keeps the picked date index,
 * date label, hour and minute in fields. The positive button hands those fields to a
 * TimeManagementOnListener and then dismisses the dialog.
 */
package com.xh.module.checkhomework.widget;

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

import com.xh.module.checkhomework.R;
import com.xh.module_base.util.DateUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.xhcore.common.util.XHLog;

import java.lang.reflect.Field;

public class TimeManagementDialog {
    /**
     * Used to inflate the layout, create the Dialog and look up colors and resources.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout dayLl, timeLl, hourLl, minuteLl;
    private TextView txtTitle;
    private Button btnNeg;
    private Button btnPos;
    private NumberPicker mNumDay, mNumTime, mNumHour, mNumMinute;
    private ImageView imgLine, imgDriver;

    /**
     * Read only in builder(), to size the dialog's background layout from the display width.
     */
    private Display display;

    /**
     * These flags are set by the setters but applied to view visibility only in setLayout(), which
     * runs from show() and not from showNoButton().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private boolean showHour = false;
    private boolean showMinute = false;

    /**
     * Label arrays shown by the pickers; each picker value is an index into its array, so value 0
     * is the first label.
     */
    private String[] mDay;
    private String[] mTime;
    private String[] mHour;
    private String[] mMinute;
    /**
     * These change only through mOnValueChangedListener, so they stay 0 until the user moves a
     * picker; 0 matches the value that builder() gives each picker.
     */
    private int day = 0;
    private int hour = 0;
    private int minute = 0;

    /**
     * builder() replaces this with the first date label, and the day picker then keeps it equal to
     * the selected date label.
     */
    private String time = "5";
    /**
     * Number of days from today to the first date in the list; builder() reads it once.
     */
    private int dayOffset = 4;

    /**
     * One listener serves all the pickers and tells them apart by identity. A change on mNumTime
     * updates no field.
     */
    private NumberPicker.OnValueChangeListener mOnValueChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mNumDay) {
                day = newVal;
                // Keeps the date label in step with the index, so the callback gets both the index
                // and its text.
                time = mDay[day];
            } else if (picker == mNumTime) {
            } else if (picker == mNumHour) {
                hour = newVal;
            } else if (picker == mNumMinute) {
                minute = newVal;
            }
        }
    };

    /**
     * Receives the clicked view, the date index, the date label, the hour (0-23) and the minute
     * (0-59).
     */
    public interface TimeManagementOnListener {
        void onTime(View view, int day, String time, int hour, int minute);

    }


    /**
     * Only the default display is captured here; the views do not exist until builder() runs.
     */
    public TimeManagementDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before any setter or show call, since those use views and the dialog created here
     * and would throw a NullPointerException otherwise.
     */
    public TimeManagementDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_timemanagementdialog, null);

        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txtTitle = view.findViewById(R.id.txt_title);
        // Title, buttons and button divider start hidden; setLayout() later decides which to show.
        txtTitle.setVisibility(View.GONE);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnNeg.setVisibility(View.GONE);
        btnPos =  view.findViewById(R.id.btn_pos);
        btnPos.setVisibility(View.GONE);
        imgLine = view.findViewById(R.id.img_line);
        imgLine.setVisibility(View.GONE);
        imgDriver =  view.findViewById(R.id.driver_img);
        mNumDay = view.findViewById(R.id.np_day);
        mNumTime = view.findViewById(R.id.np_time);
        mNumHour = view.findViewById(R.id.np_hour);
        mNumMinute = view.findViewById(R.id.np_minute);
        dayLl = view.findViewById(R.id.day);
        timeLl = view.findViewById(R.id.time);
        hourLl = view.findViewById(R.id.hour);
        minuteLl = view.findViewById(R.id.minute);

        // The dialog starts non-cancelable; setCancelable() can enable the back key later, but
        // touching outside still does not close it.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Dialog width is 60% of the display width
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.6), FrameLayout.LayoutParams.WRAP_CONTENT));

        // Next 30 dates, starting dayOffset days from today
        mDay = new String[30];
        // With dayOffset 4, index 0 is the date four days from today and index 29 is 33 days from
        // today.
        for (int i = 0; i < mDay.length; i++) {
            mDay[i] =  DateUtils.getFutureDateStrYMD(dayOffset + i);
        }
        // Seeds the label so that confirming without touching the day picker still reports the
        // first date.
        time = mDay[0];
        mNumDay.setOnValueChangedListener(mOnValueChangedListener);
        mNumDay.setDisplayedValues(mDay);
        mNumDay.setMaxValue(mDay.length - 1);
        mNumDay.setValue(0);

        // Block keyboard editing inside the pickers
        mNumDay.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mTime = new String[]{"-15", "-10", "-5", "+5", "+10", "+15", "+20", "+25", "+30"};
        mNumTime.setOnValueChangedListener(mOnValueChangedListener);
        mNumTime.setMaxValue(mTime.length - 1);
        mNumTime.setDisplayedValues(mTime);
        // Index 3 selects the "+5" label.
        mNumTime.setValue(3);

        // Divider styling is applied to the day, hour and minute pickers but not to mNumTime.
        setNumberPickerDividerColor(mNumDay);

        mHour = new String[24];
        for (int i = 0; i < mHour.length; i++) {
            // Zero-pads to two digits, for example 7 becomes "07"; the default locale is used.
            mHour[i] = String.format("%02d", i);
        }
        mNumHour.setOnValueChangedListener(mOnValueChangedListener);
        mNumHour.setDisplayedValues(mHour);
        mNumHour.setMaxValue(mHour.length - 1);
        // Because the labels run 00 to 23 in order, the picked index is also the hour itself.
        mNumHour.setValue(0);
        mNumHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mNumHour);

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
     * GONE removes the whole column from the layout, so the remaining columns share its space.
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
     * Only has an effect if called before builder(), because the date list is built there.
     */
    public TimeManagementDialog setDayOffset(int offset) {
        dayOffset = offset;
        return this;
    }

    /**
     * An empty title is replaced by a default text. The title becomes visible only when show()
     * runs setLayout().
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

    /**
     * Overrides the non-cancelable default set in builder().
     */
    public TimeManagementDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * @param text     if 'text' is '', the default text is '确定'.
     * @param listener Action that is executed when the button is clicked.
     */
    public TimeManagementDialog setPositiveButton(String text, final TimeManagementOnListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btnPos.setText("确定");
        } else {
            btnPos.setText(text);
        }
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the click when OnClickHelper.isFastDoubleClick(500) returns true, so a
                // fast second tap does not fire the callback again.
                if (OnClickHelper.isFastDoubleClick(500)) {
                    return;
                }
                if (listener != null) {
                    // A null listener is allowed; the dialog still dismisses.
                    listener.onTime(v, day, time, hour, minute);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * @param text     if 'text' is '', the default text is '取消'.
     * @param listener Action that is executed when the button is clicked.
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
                // The negative button uses a longer 1000 ms window than the positive button.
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
     * Turns the flags into visibility. With no title, a default title text is shown. With no
     * buttons, a single positive button appears that only dismisses. With both buttons, left and
     * right backgrounds and a divider are used. With one button, it gets the single-button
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
            // This listener replaces nothing user-set, because it runs only when no button setter
            // was called.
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
        if ((showPosBtn && !showNegBtn)) {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPosBtn && showNegBtn) {
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * setLayout() runs on every call, so flags changed between shows take effect.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Skips setLayout(), so the title, buttons and divider stay hidden as builder() left them.
     */
    public void showNoButton() {
        if (showMsg) {
            imgDriver.setVisibility(View.INVISIBLE);
        }
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }


    // Sets the picker's divider height and makes the divider transparent via reflection
    private void setNumberPickerDividerColor(NumberPicker number) {
        // Finds private NumberPicker fields by name. If a field is missing on the running
        // platform, its loop matches nothing and the picker keeps its default look.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDividerHeight".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    // Sets the selection divider height to 1 pixel; any failure is only logged.
                    pf.set(number, 1);
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                // Stops at the first match; the second loop scans the same field array again.
                break;
            }
        }

        for (Field df : pickerFields) {
            if ("mSelectionDivider".equals(df.getName())) {
                df.setAccessible(true);
                try {
                    // Replaces the divider drawable with a transparent color, so the divider is
                    // not drawn visibly.
                    df.set(number, new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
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


}
