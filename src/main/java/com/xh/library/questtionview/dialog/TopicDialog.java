/*
 * Shows a bottom-anchored dialog for one question: its name, a type label, the stem text and a
 * play button for the question's local audio. `setParams` must supply the `Questions` before the
 * dialog is first shown, because `onCreate` reads it once to set the audio path and fill the
 * texts. The dialog registers itself as the `MediaManager`'s state listener, so `error` and
 * `complete` reset the play button. The `isPlay` flag is shared between `onPause`, `onResume` and
 * `complete`, so audio playing when the host pauses is restarted when it resumes.
 */
package com.xh.library.questtionview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.library.data.bean.question.Questions;
import com.xh.library.questtionview.R;
import com.xh.module_base.media.MediaManager;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.HtmlUtil;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.ReportErrorDialog;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class TopicDialog extends Dialog implements MediaManager.IPlayMediaState {
    private final String SENT = "单词/短语";
    private final String PARA = "口语题";
    private String text;

    private TextView title;
    private TextView content;
    private TextView type;
    private TextView play;
    private View reportError;
    private ImageView close;
    private MediaManager mediaManager;
    private Context context;
    private Questions questions;
    private boolean isPlay = false;

    /**
     * Uses the `type_dialog` style; the context is kept because the audio path is set against it
     * here and again in `complete`.
     */
    public TopicDialog(Context context) {
        super(context, R.style.type_dialog);
        this.context = context;
    }

    public TopicDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_topic_);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, height following content, so the dialog sits as a sheet at the
        // bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaManager = new MediaManager();
        close = findViewById(R.id.img_close);
        reportError = findViewById(R.id.reportError);
        this.title = findViewById(R.id.title);
        type = findViewById(R.id.type);
        this.play = findViewById(R.id.play);
        content = findViewById(R.id.content);
        // Without `setParams` beforehand no audio path is set and the title, type and content keep
        // their layout defaults.
        if (questions != null) {
            mediaManager.setPath(context, FileUtils.getBookPath() + "/" + questions.getBookId() + "/" + questions.getQuestion().getLocalListeningUrl());
            mediaManager.setPlayMediaState(this);

            this.title.setText(questions.getName());
            List<Questions> son = questions.getSons();
            // A question with no sons is shown as a single stem under the `PARA` label.
            if (son == null || son.size() == 0) {
                //口语题
                type.setText(PARA);
                content.setText(HtmlUtil.splitAndFilterString(HtmlUtil.dropNotes(questions.getQuestion().getStemContent())));
            } else {
                //类似于句子短语等
                type.setText(SENT);
                text = "";
                for (Questions questions1 : son) {
                    // Each son's stem also goes through `dropBit`, and the stems are joined one
                    // per line.
                    text += HtmlUtil.splitAndFilterString(HtmlUtil.dropNotes(HtmlUtil.dropBit(questions1.getQuestion().getStemContent()))) + "\n";
                }
                // Trimming drops the newline added after the last son.
                text = text.trim();
                content.setText(text);
            }
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are ignored, so a quick double tap does
                // not pause and then restart at once.
                if (OnClickHelper.isFastDoubleClick(500)) {
                    return;
                }
                // The button's selected state tracks whether audio is playing, and the listener
                // callbacks clear it again.
                if (mediaManager.isPlaying()) {
                    mediaManager.pauseMedia();
                    play.setSelected(false);
                } else {
                    mediaManager.restartMedia();
                    play.setSelected(true);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // `dismiss` below also pauses, so this call is repeated there.
                    mediaManager.pauseMedia();
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                dismiss();
            }
        });
        reportError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportErrorDialog.getInstance(getContext(), questions.getQuestion().getId()).show();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The manager is created in `onCreate`, so `dismiss` can run before it exists.
        if (mediaManager != null)
        try {
            mediaManager.pauseMedia();
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Must be called before the first `show`, since `onCreate` reads the question only once.
     */
    public void setParams(Questions questions) {
        this.questions = questions;
    }

    @Override
    public void error(String errorMsg) {
        try {
            play.setSelected(false);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    /**
     * Resets the button and reloads the source so the next tap can play again; this reload uses
     * the same book folder and book id prefix used in onCreate.
     */
    @Override
    public void complete() {
        try {
            play.setSelected(false);
            mediaManager.setPath(context, FileUtils.getBookPath() + "/" + questions.getBookId() + "/" + questions.getQuestion().getLocalListeningUrl());
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        isPlay = false;
    }

    @Override
    public void prepared() {

    }

    /**
     * Called by the host from its own lifecycle: `isPlay` records whether playback was running, so
     * `onResume` knows whether to restart it.
     */
    public void onPause() {
        if (mediaManager != null && mediaManager.isPlaying()){
            mediaManager.pauseMedia();
            isPlay = true;
        }else {
            isPlay = false;
        }
    }

    /**
     * Restarts only when `onPause` found audio playing and `complete` has not since cleared the
     * flag, so finished audio is not replayed.
     */
    public void onResume() {
        if (isPlay)
            mediaManager.restartMedia();
    }
}
