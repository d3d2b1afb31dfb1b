/*
 * Wraps a ShortcutSelectTimeView and a text view, showing the picker when editing and only the
 * formatted date when read-only; initMulti and initMultiOpen pick the mode.
 */
package com.xh.module_base.widget.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.xh.module_base.R;
import com.xh.module_base.util.DateUtils;

public class SubmitTimeSelectView extends FrameLayout {
    private ShortcutSelectTimeView selectTimeView;
    private TextView tv;

    public SubmitTimeSelectView(Context context) {
        this(context,null);
    }

    public SubmitTimeSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubmitTimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_sumbit_time_select, this);
        selectTimeView = findViewById(R.id.sst);
        tv = findViewById(R.id.tv);
    }

    /**
     * true shows the text and hides the picker.
     */
    private void updateView(boolean isShow) {
        selectTimeView.setVisibility(isShow ?GONE:VISIBLE);
        tv.setVisibility(isShow ?VISIBLE:GONE);
    }

    /**
     * Fragment manager and callback are set before showMultiSelect so that the list, the dialog
     * and validation work from the first tap.
     */
    public void initMulti(FragmentManager fragmentManager,ShortcutSelectTimeView.CallBack callBack) {
        updateView(false);
        selectTimeView.setFragmentManager(fragmentManager);
        selectTimeView.setCallBack(callBack);
        selectTimeView.showMultiSelect();
    }

    public int getShortcutCount() {
        return selectTimeView.getShortcutCount();
    }

    /**
     * Passes the value through unchanged: values up to getShortcutCount select a shortcut, and
     * larger ones are timestamps for the custom tile.
     */
    public void setMultiSelectTime(long time) {
        selectTimeView.setSelectTime(time);
    }

    /**
     * Read-only mode; the time is formatted with DateUtils.getFormatDate.
     */
    public void initMultiOpen(long time) {
        updateView(true);
        String showTime = DateUtils.getFormatDate(time);
        tv.setText(showTime);
    }
}
