/*
 * Dialog for typing a class name, capped at 10 characters with emoji filtered out. On confirm, the
 * trimmed text is passed to StringListener, but only when it is non-empty. Both buttons then close
 * the dialog.
 */
package com.xh.module.mine.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xh.module.mine.R;
import com.xh.module.mine.common.utils.EditUtil;
import com.xh.module_base.util.OnClickHelper;

public class EditClazzNameDialog extends Dialog implements View.OnClickListener{

    private EditText editContent;
    private StringListener stringListener;

    public EditClazzNameDialog(Context context) {
        super(context, R.style.input_comment_dialog);
    }

    public EditClazzNameDialog(Context context, int theme) {
        super(context, R.style.input_comment_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_name);
        findViewById(R.id.confirm_dialog_tv).setOnClickListener(this);
        findViewById(R.id.cancel_dialog_tv).setOnClickListener(this);
        editContent = (EditText)findViewById(R.id.edit_content_et);
        // Installs the emoji filter and a 10-character limit, replacing any filters the layout
        // defined.
        EditUtil.purify(editContent,10);

    }
    public void setStringListener(StringListener stringListener) {
        this.stringListener = stringListener;
    }
    @Override
    public void onClick(View v) {
        // Clicks that OnClickHelper reports as a fast repeat within 1000 ms are ignored, and the
        // dialog stays open.
        if (OnClickHelper.isFastDoubleClick(1000)) return;
        if(v.getId()==R.id.confirm_dialog_tv){
            String contentStr= editContent.getText().toString().trim();
            // Blank or whitespace-only input is not forwarded, yet the dialog still closes below.
            if(stringListener!=null&&!TextUtils.isEmpty(contentStr)){
                stringListener.getStr(contentStr);
            }

        }else if(v.getId()==R.id.cancel_dialog_tv){

        }
        // Reached for confirm, cancel and any other view routed here.
        dismiss();
    }

    public interface StringListener {
        void getStr(String str);
    }

    public void initContent() {
        // editContent is assigned in onCreate, so this only works after the dialog has been
        // created.
        editContent.setText("");
    }
}
