/*
 * Header for one student's report card, showing the name, then either the score or a redo message,
 * and an excellent toggle label with a badge. setDetail stores the Detail and picks the redo or
 * score branch. The score branch calls updateNormalExcellent, which redraws the toggle from
 * detail.isExcellent, reports NORMAL or EXCELLENT through CallBack.onModelChange, and installs a
 * click listener that hands the opposite flag to onChangeExcellent. The view only reads the flag,
 * so the toggle changes only when updateNormalExcellent runs again with updated data.
 */
package com.xh.module.checkhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.library.data.bean.Detail;
import com.xh.module.checkhomework.R;
import com.xh.module_base.util.OnClickHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HearReportCardHeaderView extends FrameLayout {
    private Detail detail;
    private TextView userNameTv;
    private TextView testScoreTv;
    private TextView testScoreLabelTv;
    private TextView excellentTv;
    private ImageView excellentIv;
    /**
     * When true, the toggle label is hidden while the badge still follows the excellent flag.
     */
    private boolean excellentModel;
    private CallBack callBack;

    @IntDef({ModelType.NORMAL, ModelType.EXCELLENT, ModelType.REDO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType {
        int NORMAL = 0;
        int EXCELLENT = 1;
        int REDO = 2;
    }

    public HearReportCardHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HearReportCardHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HearReportCardHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.check_homework_view_hear_report_card_header, this);
        userNameTv = findViewById(R.id.tv_orc_user_name);
        testScoreTv = findViewById(R.id.tv_orc_score);
        testScoreLabelTv = findViewById(R.id.tv_orc_score_label);
        excellentTv = findViewById(R.id.tv_orc_excellent);
        excellentIv = findViewById(R.id.iv_orc_label_excellent);
    }

    /**
     * Only read inside updateNormalExcellent, so a change shows up at the next setDetail or
     * updateNormalExcellent call.
     */
    public void setExcellentModel(boolean excellentModel) {
        this.excellentModel = excellentModel;
    }


    public Detail getDetail() {
        return detail;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * bean must not be null, since getUserName is called on it at once. The redo branch hides the
     * score label, toggle and badge, and sends no onModelChange.
     */
    public void setDetail(Detail bean) {
        this.detail = bean;
        setUserName(bean.getUserName());
        if (bean.isRedo()) {
            testScoreTv.setText("已被打回重做");
            testScoreLabelTv.setVisibility(GONE);
            excellentTv.setVisibility(GONE);
            excellentIv.setVisibility(GONE);
        } else {
            testScoreTv.setText(bean.getShowScore());
            testScoreLabelTv.setVisibility(VISIBLE);
            updateNormalExcellent();
        }
    }

    /**
     * Returns early when no Detail has been set yet. Otherwise it reads the flag fresh from the
     * stored Detail on each call.
     */
    public void updateNormalExcellent() {
        Detail detail = getDetail();
        if (detail == null) {
            return;
        }
        boolean excellent = detail.isExcellent();
        excellentTv.setVisibility(excellentModel ? GONE : VISIBLE);
        excellentTv.setText(excellent ? "取消优展" : "优展");
        excellentIv.setVisibility(excellent ? VISIBLE : GONE);
        excellentTv.setTextColor(excellentTv.getResources().getColor(excellent ? R.color.ui_color_text2 : R.color.ui_color_brand1));
        excellentTv.setSelected(excellent);
        // Reported on every call, even when the flag has not changed since the last one.
        if (excellent) {
            callModelChange(ModelType.EXCELLENT);
        } else {
            callModelChange(ModelType.NORMAL);
        }
        // The lambda captures excellent as it was at this call and replaces any earlier listener;
        // if excellent is true, a tap sends onChangeExcellent(detail, false).
        excellentTv.setOnClickListener(view -> {
            // callBack is read at tap time, so a callback set after this method still receives
            // taps.
            if (callBack == null || OnClickHelper.isFastDoubleClick()) {
                return;
            }
            callBack.onChangeExcellent(detail, !excellent);
        });
    }

    public void setUserName(String userName) {
        userNameTv.setText(userName);
    }

    private void callModelChange(@ModelType int model) {
        if (callBack != null) {
            this.callBack.onModelChange(model);
        }
    }

    public interface CallBack {
        void onModelChange(@ModelType int model);

        void onChangeExcellent(Detail detail, boolean isChangeExcellent);
    }
}
