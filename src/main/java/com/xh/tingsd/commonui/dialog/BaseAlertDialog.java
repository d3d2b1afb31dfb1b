/*
 * A base alert dialog with an optional title, an optional cancel button and a confirm button
 * around a subclass-supplied content layout. The setters store text in the dialog's bundle,
 * initData copies it into fields, and initView applies those fields to the views, hiding empty
 * parts with their dividers and inflating the subclass content. Button clicks pass through the
 * anti-shake listener into overridable handlers.
 */
package com.xh.tingsd.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xh.tingsd.commoncore.base.BaseDialog;
import com.xh.tingsd.commonui.R;

/**
 * B is the concrete subclass type, so the setters can return it for chained calls.
 */
public abstract class BaseAlertDialog<B extends BaseAlertDialog> extends BaseDialog {

    public static final String TITLE_TEXT = "title_text";
    public static final String CANCEL_TEXT = "cancel_text";
    public static final String CONFIRM_TEXT = "confirm_text";

    private String titleText, cancelText;
    /**
     * Default label kept when the bundle has no CONFIRM_TEXT entry.
     */
    private String confirmText = "确定";

    protected TextView titleTv, cancelTv, confirmTv;
    protected View titleLine;
    protected View bottomLine, bottomVLine;
    protected FrameLayout contentView;

    /**
     * Each setter writes only to the bundle; the text reaches the views when initData and then
     * initView run.
     */
    public B setTitle(String title) {
        getBundle().putString(TITLE_TEXT, title);
        return (B) this;
    }

    public B setCancelText(String cancelText) {
        getBundle().putString(CANCEL_TEXT, cancelText);
        return (B) this;
    }

    public B setConfirmText(String confirmText) {
        getBundle().putString(CONFIRM_TEXT, confirmText);
        return (B) this;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        titleText = bundle.getString(TITLE_TEXT);
        cancelText = bundle.getString(CANCEL_TEXT);
        // The current field value is the fallback, so an absent key keeps "确定".
        confirmText = bundle.getString(CONFIRM_TEXT, confirmText);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_ui_dialog_base_alert;
    }

    @Override
    protected void initView(View view) {
        titleTv = view.findViewById(R.id.title_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        confirmTv = view.findViewById(R.id.confirm_tv);

        titleLine = view.findViewById(R.id.title_line);
        bottomLine = view.findViewById(R.id.bottom_line);
        bottomVLine = view.findViewById(R.id.bottom_vertical_line);

        contentView = view.findViewById(R.id.content_fl);

        // Example: with no title set, titleText is null, so the title and its line are hidden;
        // with no cancel text, the cancel button and the vertical divider are hidden.
        initTitleText(titleText);
        initCancelText(cancelText);
        confirmTv.setText(confirmText);
        initConfirmText(confirmText);

        int contentViewId = getContentViewId();
        // The subclass layout is inflated straight into content_fl, which becomes its parent.
        View.inflate(contentView.getContext(), contentViewId, contentView);

        addAntiShakeOnClickListener(cancelTv, confirmTv);
    }

    protected void initTitleText(String text) {
        // An empty or null title hides both the title text and its divider line.
        if (TextUtils.isEmpty(text)) {
            hideTitle();
        } else {
            titleTv.setText(text);
            showTitle();
        }
    }

    protected void initConfirmText(String confirmText) {
        confirmTv.setText(this.confirmText);
    }

    protected void initCancelText(String cancelText) {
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

    private void updateTitleLine(boolean showTitle) {
        titleLine.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * The vertical line ends up matching whichever cancel or confirm show or hide method ran last.
     */
    protected void updateBottomVLine(boolean showCancel) {
        bottomVLine.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    protected void hideCancel() {
        cancelTv.setVisibility(View.GONE);
        updateBottomVLine(false);
    }

    protected void showCancel() {
        cancelTv.setVisibility(View.VISIBLE);
        updateBottomVLine(true);
    }

    protected void hideConfirm() {
        confirmTv.setVisibility(View.GONE);
        updateBottomVLine(false);
    }

    protected void showConfirm() {
        confirmTv.setVisibility(View.VISIBLE);
        updateBottomVLine(true);
    }

    @Override
    protected void onAntiShakeClickAdapter(View v, int id) {
        super.onAntiShakeClickAdapter(v, id);
        // Routing is by view id, so a subclass that overrides this must call super to keep both
        // buttons working.
        if (id == R.id.cancel_tv) {
            onCancelViewClick(cancelTv);
        } else if (id == R.id.confirm_tv) {
            onConfirmViewClick(confirmTv);
        }
    }

    /**
     * Cancel closes the dialog through cancel() by default; subclasses override to add their own
     * action.
     */
    protected void onCancelViewClick(TextView tv) {
        cancel();
    }

    protected void onConfirmViewClick(TextView tv) {
        dismiss();
    }

    protected abstract int getContentViewId();

}
