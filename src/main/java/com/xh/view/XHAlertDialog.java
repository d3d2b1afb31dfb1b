/*
 * Defers all view setup to onCreate, which reads the DialogProperty captured at construction and
 * routes the two button clicks to DialogActionListener. Empty labels fall back to fixed texts, and
 * an empty title hides its view. noNegative removes the negative button together with its divider.
 */
package com.xh.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xh.alstch.R;

/**
 * 通用提示弹框：标题、内容、取消/确定按钮。按钮只回调监听，是否关闭由监听决定（没有监听时直接关闭）。
 */
public class XHAlertDialog extends Dialog {

    private final DialogProperty property;
    private final DialogActionListener listener;

    public XHAlertDialog(Context context, DialogProperty property, DialogActionListener listener) {
        super(context);
        // A null property becomes an empty one, so onCreate can read it without null checks.
        this.property = property != null ? property : new DialogProperty();
        this.listener = listener;
        // The back key and outside touches cannot close the dialog; only the buttons or an
        // explicit dismiss call do.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Dialog requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xh_view_alert_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleTv = findViewById(R.id.xh_alert_title);
        TextView contentTv = findViewById(R.id.xh_alert_content);
        TextView negativeTv = findViewById(R.id.xh_alert_negative);
        TextView positiveTv = findViewById(R.id.xh_alert_positive);
        View buttonLine = findViewById(R.id.xh_alert_button_line);

        if (TextUtils.isEmpty(property.getTitle())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(property.getTitle());
        }
        contentTv.setText(property.getContent());
        positiveTv.setText(TextUtils.isEmpty(property.getPositiveLab()) ? "确定" : property.getPositiveLab());
        if (property.noNegative) {
            negativeTv.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
        } else {
            negativeTv.setText(TextUtils.isEmpty(property.getNegativeLab()) ? "取消" : property.getNegativeLab());
        }
        // With a listener, the dialog stays open until the listener dismisses it, as
        // TipDialogHelper's listeners do.
        positiveTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveAction(this);
            } else {
                dismiss();
            }
        });
        negativeTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeAction(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * 弹框内容
     */
    public static class DialogProperty {
        /**
         * All four fields stay null until set; onCreate replaces empty button labels with defaults
         * but shows content as given.
         */
        private String title;
        private String content;
        private String negativeLab;
        private String positiveLab;
        /**
         * 只有确定按钮
         */
        boolean noNegative;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNegativeLab() {
            return negativeLab;
        }

        public void setNegativeLab(String negativeLab) {
            this.negativeLab = negativeLab;
        }

        public String getPositiveLab() {
            return positiveLab;
        }

        public void setPositiveLab(String positiveLab) {
            this.positiveLab = positiveLab;
        }
    }

    /**
     * 按钮事件
     */
    public interface DialogActionListener {
        void onPositiveAction(Dialog dialog);

        void onNegativeAction(Dialog dialog);

        /**
         * No button in this dialog calls onReportAction, but implementations still have to provide
         * it.
         */
        void onReportAction(Dialog dialog);
    }
}
