/*
 * Base for alert dialogs that share one frame: a title, a content area filled by the subclass, and
 * cancel and confirm buttons. Builders write the texts into the argument bundle. initData reads
 * them back, then initView binds the frame views, applies the texts and inflates
 * getContentViewId() into the content container. Clicks arrive through the anti-shake handler,
 * which routes them to overridable cancel and confirm hooks.
 */
package com.xh.module_base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xh.common.resource.R;
import com.xh.module_base.base.BaseSimpleDialogFragment;

public abstract class BaseAlertDialog extends BaseSimpleDialogFragment {
    protected TextView titleTv;
    protected TextView cancelTv;
    protected TextView confirmTv;
    protected FrameLayout contentView;
    protected View titleLine;
    protected View bottomLine;
    protected View bottomVLine;
    public static final String TITLE_TEXT = "title_text";
    public static final String CANCEL_TEXT = "cancel_text";
    public static final String CONFIRM_TEXT = "confirm_text";

    private String titleText;
    private String cancelText;
    /**
     * Default label kept when CONFIRM_TEXT is absent; the title and cancel texts have no default,
     * so they stay hidden unless set.
     */
    private String confirmText = "确定";

    protected abstract int getContentViewId();

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_base_alert;
    }

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        // args must be non-null; a missing key gives null, which later hides that view.
        titleText = args.getString(TITLE_TEXT);
        cancelText = args.getString(CANCEL_TEXT);
        // Falls back to the default label when the key is missing or maps to null; an empty string
        // is kept.
        confirmText = args.getString(CONFIRM_TEXT, confirmText);
    }

    @Override
    protected void initView(View rootView) {
        titleTv = rootView.findViewById(R.id.title_tv);
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        confirmTv = rootView.findViewById(R.id.confirm_tv);
        titleLine = rootView.findViewById(R.id.title_line);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        bottomVLine = rootView.findViewById(R.id.bottom_vertical_line);
        contentView = rootView.findViewById(R.id.content_fl);

        // Empty or null text hides the title or the cancel button along with its divider line.
        setTitleText(titleText);
        setCancelText(cancelText);
        confirmTv.setText(confirmText);
        int contentViewId = getContentViewId();
        // contentView is the inflate root, so the inflated layout is attached to it directly.
        View.inflate(contentView.getContext(), contentViewId, contentView);
        // Clicks on both buttons then reach onAntiShakeClickAdapter instead of plain listeners.
        addAntiShakeOnClickListener(cancelTv, confirmTv);
    }

    protected void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            hideTitle();
        } else {
            titleTv.setText(title);
            showTitle();
        }
    }

    protected void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            hideCancel();
        } else {
            cancelTv.setText(cancelText);
            showCancel();
        }
    }

    protected void hideTitle() {
        titleTv.setVisibility(View.GONE);
        updateTitleLine(false);
    }

    protected void showTitle() {
        titleTv.setVisibility(View.VISIBLE);
        updateTitleLine(true);
    }

    private void updateTitleLine(boolean isShow) {
        titleLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void updateBottomVLine(boolean isShow) {
        bottomVLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void hideCancel() {
        cancelTv.setVisibility(View.GONE);
        updateBottomVLine(false);
    }

    protected void showCancel() {
        cancelTv.setVisibility(View.VISIBLE);
        updateBottomVLine(true);
    }

    @Override
    protected void onAntiShakeClickAdapter(View v, int id) {
        super.onAntiShakeClickAdapter(v, id);
        // Dispatches by view id after the superclass handling.
        if (id == R.id.cancel_tv) {
            onCancelViewClick(cancelTv);
        } else if (id == R.id.confirm_tv) {
            onConfirmViewClick(confirmTv);
        }
    }

    /**
     * Override hooks; the defaults call cancel() and dismiss() respectively, with no further
     * action.
     */
    protected void onCancelViewClick(TextView tv) {
        cancel();
    }

    protected void onConfirmViewClick(TextView tv) {
        dismiss();
    }

    /**
     * Self-typed builder: B is the concrete builder, so the unchecked casts return it and chained
     * calls keep the subclass setters available.
     */
    public static abstract class BaseBuilder<B, V extends BaseSimpleDialogFragment> extends BaseSimpleDialogFragment.BaseBuilder<B, V> {
        public BaseBuilder(V instance) {
            super(instance);
        }

        public B setTitle(String title) {
            bundle.putString(TITLE_TEXT, title);
            return (B) this;
        }

        public B setCancelText(String cancelText) {
            bundle.putString(CANCEL_TEXT, cancelText);
            return (B) this;
        }

        /**
         * Stores the fixed cancel label, which makes the cancel button and its divider visible.
         */
        public B setCancelDefText(){
            bundle.putString(CANCEL_TEXT, "取消");
            return (B) this;
        }

        public B setConfirmText(String text) {
            bundle.putString(CONFIRM_TEXT, text);
            return (B) this;
        }
    }
}
