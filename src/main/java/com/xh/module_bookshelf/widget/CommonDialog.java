/*
 * Shows a modal message dialog with cancel and confirm buttons. Its text, button labels and
 * cancelability are stored by the setters and applied once in onCreate, so the setters must be
 * called before the first show. Either button reports to the ICommonDialog callback with the
 * class's simple name as a tag, and then the dialog closes.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.dao.ICommonDialog;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private final String TAG = CommonDialog.class.getSimpleName();
    private Context context;
    private String text;
    private boolean canCancel = true;
    private TextView content;
    private TextView cancel;
    private TextView confirm;
    private ICommonDialog common;
    private String cText;
    private String fText;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canCancel controls both back-press cancelling and outside-touch cancelling; it defaults
        // to true.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
        setContentView(R.layout.dialog_common);
        getWindow().getDecorView();
        content = findViewById(R.id.content);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // Null or empty strings keep the labels and message defined in the layout.
        if (cText != null && !"".equals(cText)) {
            cancel.setText(cText);
        }
        if (fText != null && !"".equals(fText)) {
            confirm.setText(fText);
        }
        if (text != null && !"".equals(text)) {
            content.setText(text);
        }
    }

    public void setCancel(boolean can) {
        canCancel = can;
    }

    /**
     * Both values are read later, in onCreate and onClick. If common is null, clicks only dismiss
     * the dialog.
     */
    public void setParams(String text, ICommonDialog common) {
        this.text = text;
        this.common = common;
    }

    public void changeButton(String cText, String fText) {
        this.cText = cText;
        this.fText = fText;
    }

    @Override
    public void onClick(View v) {
        // Both callbacks receive TAG, which getSimpleName makes "CommonDialog". The dialog is
        // dismissed after any click, even when no callback was set.
        if (v == cancel) {
            if (common != null) {
                common.cancel(TAG);
            }
        } else if (v == confirm) {
            if (common != null) {
                common.confirm(TAG);
            }
        }
        dismiss();
    }
}
