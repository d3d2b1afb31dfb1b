/*
 * Shows a dialog that the user cannot cancel, starts BookDownloadServiceEx for a book, and shows
 * that download's progress from BookDownloadEvent messages posted on EventBus. init inflates the
 * layout, looks up the views and registers for events once, guarded by inited. The public
 * constructor calls init right away, and onCreate covers the protected constructor. Events arrive
 * on the main thread and move the dialog between waiting, progress, error and closed states.
 * dismiss unregisters from EventBus, and a long press on the message text also closes the dialog.
 */
package com.xh.module_bookshelf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.module_base.eventbus.event.BookDownloadEvent;
import com.xh.module_bookshelf.R;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.module_bookshelf.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadDialogPlus extends Dialog {

    private final String TAG = DownLoadDialogPlus.class.getSimpleName();
    /**
     * Set at the end of init, so later calls, including the one from onCreate, return at once.
     */
    private boolean inited;
    private String mBookId;

    private TextView tvConfirm;
    private TextView tvContent;
    private TextView tvSpeed;
    private SeekBar progressBar;

    public DownLoadDialogPlus(Context context) {
        super(context, R.style.common_dialog);
        init();
    }

    /**
     * Does not call init; the views and the event registration come from onCreate when the dialog
     * is first shown.
     */
    protected DownLoadDialogPlus(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init(){
        if (inited) {
            return;
        }
        // Neither a back press nor an outside touch closes the dialog. Only these do: the confirm
        // button after an error, event type 6 or an unknown type, or a long press on the message.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download);

        if(null == getWindow()) {
            //道理上讲不可能出现
            this.dismiss();
        }

        View decorView = getWindow().getDecorView();
        tvConfirm = (TextView) ViewUtil.getView(decorView,R.id.confirm);
        tvContent = (TextView) ViewUtil.getView(decorView,R.id.content);
        tvSpeed = (TextView) ViewUtil.getView(decorView,R.id.speed);
        progressBar = (SeekBar) ViewUtil.getView(decorView,R.id.bar);
        inited = true;
        EventBus.getDefault().register(this);
        tvContent.setOnLongClickListener(v -> {
            DownLoadDialogPlus.this.dismiss();
            return true;
        });
    }

    /**
     * Unregistering here stops events reaching a closed dialog. Registration happens in init, and
     * show(bookId) registers again when a dismissed instance is shown again.
     */
    @Override
    public void dismiss() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Each call starts the download service with the id in the "bookId" extra and then shows the
     * dialog. Registration here happens only after init has run, because before that init
     * registers by itself.
     */
    public void show(String bookId) {
        this.mBookId = bookId;
        if (inited && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Context context = getContext();
        Intent intent =new Intent(context, BookDownloadServiceEx.class);
        intent.putExtra("bookId", mBookId);
        context.startService(intent);
        super.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onEvent(final BookDownloadEvent event) {
        if (null == event) return;

        // Events that arrive before init has found the views are dropped.
        if(null == tvContent || null == tvSpeed || null == progressBar || null == tvConfirm) {
            return;
        }

        // Type -1 is an error state. Types 0, 3, 4 and 5 show a message with a disabled waiting
        // button, 1 only replaces the message, and 2 reports progress. Type 6 or any other value
        // closes the dialog.
        switch (event.getType()) {
            case -1:
                 tvContent.setText(event.getDescription());
                 tvSpeed.setVisibility(View.GONE);
                 progressBar.setVisibility(View.GONE);
                 tvConfirm.setText("确定并上报");
                 tvConfirm.setEnabled(true);
                 // Only the error state enables the button, and its click just dismisses the
                 // dialog.
                 tvConfirm.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         DownLoadDialogPlus.this.dismiss();
                     }
                 });
                 break;
            case 0:
                tvContent.setText(event.getDescription());
                tvSpeed.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvConfirm.setText("请稍等");
                tvConfirm.setEnabled(false);

                break;
            case 1:
                     tvContent.setText(event.getDescription());
                    break;
            case 2:
                if(tvSpeed.getVisibility() != View.VISIBLE){
                    tvSpeed.setVisibility(View.VISIBLE);
                }
                String description = event.getDescription();
                // A description such as "speed=120KB/s" goes to the speed view with the prefix
                // replaced by the localized label. Any other text clears the speed view and goes
                // to the message instead.
                if(description.contains("speed=")) {
                    tvSpeed.setText(description.replace("speed=", "下载速度："));
                } else {
                    tvSpeed.setText("");
                    tvContent.setText(description);
                }
                if(progressBar.getVisibility() != View.VISIBLE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(event.getProgress());
                tvConfirm.setText("请稍等");
                tvConfirm.setEnabled(false);
                break;
            case 3:
                tvContent.setText(event.getDescription());
                tvSpeed.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvConfirm.setText("请稍等");
                tvConfirm.setEnabled(false);
                break;
            case 4:
                tvContent.setText(event.getDescription());
                tvSpeed.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvConfirm.setText("请稍等");
                tvConfirm.setEnabled(false);
                break;
            case 5:
                tvContent.setText(event.getDescription());
                tvSpeed.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvConfirm.setText("请稍等");
                tvConfirm.setEnabled(false);
                break;
            case 6:
                //关闭当前弹窗
                this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
    }
}
