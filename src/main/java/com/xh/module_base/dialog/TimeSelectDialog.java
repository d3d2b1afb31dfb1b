/*
 * Dialog for picking a date on a month calendar and, unless single-date mode is on, an hour and
 * minute on two wheels; on confirm it passes the combined value to a Callback. The setters write
 * their options into the base dialog's bundle, and initData copies them back into fields that
 * initView and init then read, so they must be applied before those run. initView binds the views
 * and opens the date tab, and init fills the calendar and wheels. Tab clicks and calendar taps
 * switch tabs through updateSelect, and notifyCallback rebuilds a Date from the calendar's current
 * date and the selected hour and minute strings.
 */
package com.xh.module_base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.necer.calendar.BaseCalendar;
import com.necer.listener.OnCalendarChangedListener;
import com.xh.module_base.R;
import com.xh.module_base.widget.MonthNewCalendar;
import com.xh.module_base.widget.innerPainters.InnerPainterXH;
import com.xh.xhcore.common.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * description：时间选择
 */
public class TimeSelectDialog extends BaseAlertDialog {

    /**
     * Defaults to false, and is also the fallback when the bundle lacks the key; when true, the
     * time tab is hidden and calendar taps no longer switch tabs.
     */
    private boolean isSingleDate = false;

    /**
     * Written to the bundle rather than the field, so it only takes effect once initData reads it
     * back.
     */
    public TimeSelectDialog setSingleDate(boolean singleDate) {
        getBundle().putBoolean("isSingleDate", singleDate);
        return this;
    }

    /**
     * Kept only as a field and never put in the bundle, unlike the other options.
     */
    public TimeSelectDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        /**
         * Receives the calendar's LocalDate and a Date that also holds the wheel time; the dialog
         * is passed in because notifyCallback does not dismiss it on success.
         */
        void onConfirm(LocalDate localDate, Date date, DialogFragment dialog);
    }

    private Callback callback;

    private View dateLine, timeLine;
    private TextView dateTv, timeTv;
    private LinearLayout dataLl;
    private MonthNewCalendar monthCalendar;
    private WheelView hourNp, minuteNp;
    private View timeFl;

    /**
     * Two-digit strings taken from the wheel adapters, e.g. "09", which updateTime and
     * notifyCallback join as hour and minute.
     */
    private String currentHour;
    private String currentMinute;
    private ArrayWheelAdapter<String> hourAdapter;
    private ArrayWheelAdapter<String> minuteAdapter;

    /**
     * Null means no preset, so the calendar keeps its own default and both wheels start at index 0
     * ("00").
     */
    private Date initDate;

    public TimeSelectDialog setInitDate(Date date) {
        getBundle().putSerializable("initDate", date);
        return this;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // Falls back to the field's current value, which is false unless changed beforehand.
        this.isSingleDate = bundle.getBoolean("isSingleDate", isSingleDate);
        this.initDate = (Date) bundle.getSerializable("initDate");
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        timeFl = contentView.findViewById(R.id.time_fl);
        dataLl = contentView.findViewById(R.id.data_ll);
        dateTv = contentView.findViewById(R.id.date_tv);
        timeTv = contentView.findViewById(R.id.time_tv);
        timeLine = contentView.findViewById(R.id.time_line);
        dateLine = contentView.findViewById(R.id.date_line);
        monthCalendar = contentView.findViewById(R.id.month_calendar);
        hourNp = contentView.findViewById(R.id.np_hour);
        minuteNp = contentView.findViewById(R.id.np_minute);


        // In single-date mode the time tab's container is gone, leaving the date tab as the only
        // choice.
        timeFl.setVisibility(isSingleDate ? View.GONE : View.VISIBLE);
        updateSelect(true);
    }

    @Override
    protected void setCancelText(String cancelText) {
        // Ignores the argument and always uses the fixed cancel label.
        super.setCancelText("取消");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_dialog_time_select;
    }

    @Override
    protected void init() {

        // Both steps use views bound in initView; initTime also sets the time tab text through
        // updateTime.
        initDate();

        initTime();

        addAntiShakeOnClickListener(dateTv, timeTv);
    }

    private void initDate() {
        monthCalendar.setCalendarPainter(new InnerPainterXH(monthCalendar));
        String date = getInitializeDate();
        // An empty result from getInitializeDate means no preset; a parse failure inside the
        // calendar is printed and the calendar keeps its default date.
        if (!TextUtils.isEmpty(date)) {
            try {
                monthCalendar.setInitializeDate(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each calendar change rewrites the date tab as year, month and day with Chinese unit
        // characters; null dates leave the text as it was.
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int i, int i2, LocalDate localDate) {
                setCurrentDate(localDate);
            }
        });


        monthCalendar.setOnClickCallBack(new MonthNewCalendar.OnClickCallBack() {
            @Override
            public void onClick(LocalDate date) {
                // In full mode, tapping a day moves on to the time tab so the user picks the time
                // next.
                if (!isSingleDate) {
                    updateSelect(false);
                }
            }
        });
    }

    private void initTime() {
        String[] time = getInitializeTime();
        // Hour items are "00" to "23", the same two-digit form that getInitializeTime produces.
        hourAdapter = new ArrayWheelAdapter<>(getRangeData(24));
        int hourIndex = 0;
        if (time != null) {
            // Looks up the preset hour string, e.g. an initDate at 09:05 gives {"09","05"}, so
            // hourIndex is 9 and later minuteIndex is 5; a miss falls back to 0.
            hourIndex = hourAdapter.indexOf(time[0]);
            if (hourIndex < 0) hourIndex = 0;
        }
        // Set before any scroll so the time tab text is right even if the wheel is never touched.
        currentHour = String.valueOf(hourAdapter.getItem(hourIndex));
        hourNp.setAdapter(hourAdapter);
        hourNp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentHour = String.valueOf(hourAdapter.getItem(index));
                updateTime();
            }
        });

        initWheelView(hourNp, hourIndex);

        int minuteIndex = 0;
        minuteAdapter = new ArrayWheelAdapter<>(getRangeData(60));
        if (time != null) {
            minuteIndex = minuteAdapter.indexOf(time[1]);
            if (minuteIndex < 0) minuteIndex = 0;
        }
        currentMinute = String.valueOf(minuteAdapter.getItem(minuteIndex));
        minuteNp.setAdapter(minuteAdapter);
        minuteNp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentMinute = String.valueOf(minuteAdapter.getItem(index));
                updateTime();
            }
        });

        initWheelView(minuteNp, minuteIndex);

        // Runs once both values are set, so the tab shows e.g. "09:05" from the start.
        updateTime();
    }

    private void setCurrentDate(LocalDate date) {
        if (date != null) {
            dateTv.setText(date.toString("yyyy年MM月dd日"));
        }
    }

    /**
     * Scrolls the wheel to the starting index and gives hour and minute wheels identical styling.
     */
    private void initWheelView(WheelView wheelView, int index) {
        wheelView.setCurrentItem(index);
        wheelView.setItemsVisibleCount(7);
        wheelView.setTextSize(28);
        wheelView.setTextColorCenter(getResources().getColor(R.color.color_4C6AFF));
        wheelView.setTextColorOut(getResources().getColor(R.color.color_33080B1A));
        wheelView.setDividerColor(getResources().getColor(R.color.color_0F080B1A));
        wheelView.setDividerWidth(DensityUtil.dp2px(1));
        wheelView.setLineSpacingMultiplier(2f);
        wheelView.setAlphaGradient(true);
    }

    /**
     * Formats "yyyy-MM-dd HH:mm" from the calendar date and wheel strings and parses it in the
     * default locale and time zone. With no callback or no calendar date it does nothing and the
     * dialog stays open. A parse or callback exception is printed and the dialog is dismissed. In
     * single-date mode the hidden wheels still supply their starting time, the preset's or 00:00.
     */
    private void notifyCallback() {
        Callback listener = callback;
        if (listener == null) return;
        LocalDate localDate = monthCalendar.getCurrentDate();
        if (localDate == null) return;
        try {
            String time = String.format(Locale.getDefault(), "%s %s:%s", localDate.toString("yyyy-MM-dd"), currentHour, currentMinute);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = format.parse(time);
            listener.onConfirm(localDate, date, this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Returns the preset date as "yyyy-MM-dd", or an empty result when there is no preset or
     * formatting fails.
     */
    private String getInitializeDate() {
        String result = "";
        if (initDate == null) return result;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            result = format.format(initDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns {hour, minute} zero-padded as "HH" and "mm" to match the adapter items, or null when
     * there is no preset.
     */
    private String[] getInitializeTime() {
        String[] result = null;
        if (initDate == null) return result;
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("HH", Locale.getDefault());
            SimpleDateFormat format2 = new SimpleDateFormat("mm", Locale.getDefault());
            String hour = format1.format(initDate);
            String minute = format2.format(initDate);
            result = new String[]{hour, minute};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onAntiShakeClickAdapter(View v, int id) {
        super.onAntiShakeClickAdapter(v, id);
        // The date tab shows the calendar container and the time tab hides it.
        if (id == R.id.date_tv) {
            updateSelect(true);
        } else if (id == R.id.time_tv) {
            updateSelect(false);
        }
    }

    @Override
    protected void onConfirmViewClick(TextView confirmTv) {
        // Confirm relies entirely on notifyCallback, which dismisses only on failure.
        notifyCallback();
    }

    /**
     * Switches the selected state, the underline and the calendar container; timeFl is left as
     * initView set it.
     */
    private void updateSelect(boolean isDate) {
        dateTv.setSelected(isDate);
        timeTv.setSelected(!isDate);
        dateLine.setVisibility(isDate ? View.VISIBLE : View.GONE);
        timeLine.setVisibility(isDate ? View.GONE : View.VISIBLE);
        dataLl.setVisibility(isDate ? View.VISIBLE : View.GONE);
    }

    private String formatTime(int time) {
        // Pads to two digits, e.g. 7 becomes "07", so items match the "HH" and "mm" strings.
        return String.format(Locale.getDefault(), "%02d", time);
    }

    /**
     * 生成范围数据
     *
     * @param range 数据量
     */
    private List<String> getRangeData(int range) {
        // Builds "00" through range minus one, e.g. 60 gives "00" to "59".
        List<String> list = new ArrayList<>(range);
        for (int i = 0; i < range; i++) {
            String text = formatTime(i);
            list.add(text);
        }
        return list;
    }

    private void updateTime() {
        // Called after each wheel change, so the tab always shows the latest hour and minute.
        timeTv.setText(String.format(Locale.getDefault(), "%s:%s", currentHour, currentMinute));
    }
}
