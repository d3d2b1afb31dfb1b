/*
 * Alert dialog that shows a single message with no title. A Builder puts the message into the
 * arguments and attaches the confirm callback directly to the dialog instance. The message is read
 * in initData, its view is bound in initView, and the text is set in init. Confirm dismisses first
 * and then runs the callback.
 */
package com.xh.module_base.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xh.common.resource.R;

public class SimpleAlertDialog extends BaseAlertDialog {
    public static final String MESSAGE = "message";
    private TextView messageTv;
    private String message;
    /**
     * May stay null, in which case confirm only dismisses.
     */
    private Callback onConfirmCallback;

    void setOnConfirmCallback(Callback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_simaple_content_alert;
    }

    @Override
    protected void initData(Bundle args) {
        super.initData(args);
        // Defaults to an empty string, so a missing message leaves the text view blank.
        message = args.getString(MESSAGE,"");
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Always hides the title, overriding any setTitle value applied by super.initView.
        hideTitle();
        // The message view id comes from this module's R, unlike the frame ids, which come from
        // the common resource R.
        messageTv = rootView.findViewById(com.xh.module_base.R.id.message_tv);
    }

    @Override
    protected void init() {
        messageTv.setText(message);
    }

    @Override
    protected void onConfirmViewClick(TextView tv) {
        super.onConfirmViewClick(tv);
        if (onConfirmCallback != null) {
            onConfirmCallback.onConfirm();
        }
    }

    public interface Callback {
        void onConfirm();
    }

    public static class Builder extends BaseAlertDialog.BaseBuilder<Builder, SimpleAlertDialog> {

        public Builder() {
            super(new SimpleAlertDialog());
        }

        public Builder setMessage(String message) {
            bundle.putString(MESSAGE, message);
            return this;
        }

        public Builder setOnConfirmCallback(Callback callback) {
            v.setOnConfirmCallback(callback);
            return this;
        }
    }
}
