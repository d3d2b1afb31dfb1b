/*
 * A filter panel built from code that swallows stray touches, offers a close button and a radio
 * group of filters, and reports through CallBack. Each change of the checked radio button is
 * mapped to an Integer code and a display string. A null code is paired with the "all" string.
 */
package com.xh.module.checkhomework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.xh.module.checkhomework.R;
import com.xh.module_base.util.OnClickHelper;

public class HomeWorkOralFilterView extends FrameLayout {

    private CallBack callBack;

    public HomeWorkOralFilterView(@NonNull Context context) {
        super(context);
        init();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.homework_filter, this);
        // Touches that no child takes are consumed here, so they do not fall through to whatever
        // lies behind the panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that OnClickHelper counts as a fast double click are dropped before the
                // close callback.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (callBack != null) {
                    callBack.onClose(HomeWorkOralFilterView.this);
                }
            }
        });

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String filterText = getString(R.string.check_homework_check_all);
                Integer filterType = null;
                if (checkedId == R.id.wei_lian) {
                    filterType = 3;
                    filterText = getString(R.string.check_homework_check_unPractice);
                } else if (checkedId == R.id.wei_jiao) {
                    filterType = 2;
                    filterText = getString(R.string.check_homework_check_unSubmit);
                } else if (checkedId == R.id.shang_jiao) {
                    filterType = 1;
                    filterText = getString(R.string.check_homework_check_submit);
                }
                if (callBack != null) {
                    callBack.onSelect(filterType, filterText, HomeWorkOralFilterView.this);
                }
            }
        });
    }

    /**
     * Shorthand for resource strings used by the radio mapping above.
     */
    public final String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public interface CallBack {
        /**
         * stateType is null for the "all" choice; the view is passed back so one callback can
         * serve several panels.
         */
        void onSelect(Integer stateType, String stateName, HomeWorkOralFilterView view);

        void onClose(HomeWorkOralFilterView view);
    }
}
