/*
 * Modal download-progress dialog. Callers push status text and progress through setContent, and
 * the confirm button forwards to an ICommonDialog callback set by setParams before dismissing.
 * Views are bound only in onCreate, so setContent does nothing until the dialog has been shown.
 * While setEx has flagged extraction, clicks are refused with a toast instead of closing the
 * dialog.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.module_base.util.OnClickHelper;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.dao.ICommonDialog;
import com.xh.module_bookshelf.service.DowloadBookService;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.module_bookshelf.utils.ViewUtil;
import com.xh.xhcore.common.util.XHLog;

@Deprecated
 public class DownLoadDialog extends Dialog implements View.OnClickListener {

    private final String TAG = DownLoadDialog.class.getSimpleName();
    private TextView confirm;
    private TextView content;
     private TextView speed;
    private SeekBar bar;
    private ICommonDialog common;
    private DowloadBookService downLoadService;
     private boolean isEx = false;
     private boolean isCopy = false;

    public DownLoadDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public DownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DownLoadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Passing true sets both flags. Passing false clears only isEx, so isCopy keeps blocking
     * clicks once it has been set.
     */
    public void setEx(boolean isEx) {
        this.isEx = isEx;
        if(this.isEx){
            isCopy = true;
        }
    }
    /**
     * msg is split on line breaks. The first line fills content, and a second line such as
     * "speed=2MB/s" is shown in speed with the "speed=" prefix swapped for a Chinese label, giving
     * the label followed by 2MB/s. With no second line, speed is hidden. A progress of -1 leaves
     * the bar untouched.
     */
    public void setContent(String msg,int progress) {
        if(msg == null || content == null){
            return;
        }
        String[] str =  msg.split("\n");
        if (str != null ) {
            try {
                content.setText(str[0]);
            } catch (Exception e) {
                XHLog.e("Exception",e.toString());
            }
            if(1 <  str.length){
                speed.setVisibility(View.VISIBLE);
                speed.setText(str[1].replace("speed=","下载速度："));
            } else {
                speed.setVisibility(View.GONE);
            }
        }

        if (-1 != progress) {
            bar.setProgress(progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither back nor an outside tap closes the dialog; only onClick dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_download);

        View decorView = getWindow().getDecorView();
        confirm = (TextView) ViewUtil.getView(decorView, R.id.confirm);
        content = (TextView) ViewUtil.getView(decorView, R.id.content);
         speed = (TextView) ViewUtil.getView(decorView, R.id.speed);
        bar = (SeekBar) ViewUtil.getView(decorView, R.id.bar);
        // Consuming every touch keeps the user from dragging the progress bar.
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        confirm.setOnClickListener(this);
    }

    public void setParams(ICommonDialog common) {
          this.common = common;
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the previous one are dropped.
        if (OnClickHelper.isFastDoubleClick(1000)) {
            return;
        }
         if(isEx || isCopy){
            VToast.showShort("正在解压，请稍后。。。");
            return;
         }
        if (v == confirm && common != null) {
            common.confirm(TAG);
        }
        this.dismiss();
    }

    public void show(String msg) {
        super.show();
    }
}
