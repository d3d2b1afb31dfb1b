/*
 * Renders a question-and-answer chat for one book, where each dialogue entry's type picks one of
 * six layouts: welcome, machine question, user reply, help, pass and unpass. Machine rows
 * auto-play their question audio once per question id, and user rows replay the user's recording.
 * Help rows show a reference answer with its audio and, for multi-answer questions, a random
 * alternative. Playback goes through MediaWraper and is refused while isRecoding is set, a flag
 * kept current by EventBus events. The adapter registers with EventBus in its constructor, so
 * release must be called to unregister it and clear its caches.
 */
package com.xh.module_seaworld.common.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.util.HtmlUtil;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeaChatAdapter extends BaseMultiItemQuickAdapter<XHDialogueEntity, BaseViewHolder> {

    private static final String TAG = "SeaChatAdapter";
    private String mBookId;
    /**
     * Question ids whose audio has already auto-played, so rebinding a recycled row does not
     * replay it. The list is emptied by clearCache.
     */
    private ArrayList<String> machineplayedIds = new ArrayList<>();
    /**
     * An entry exists once a help row with answers for that question has been bound and not yet
     * closed. addData checks it to refuse a second help row, and the audio buttons read it at tap
     * time.
     */
    private HashMap<String, AnswerDetail> mAnswerAudioMap = new HashMap<>();//答案的map.根据question的id
    private HashMap<String, AnswerDetail> mAnswerAudioMap2 = new HashMap<>();
    private boolean isRecoding = false;//是否在录音,录音的时候不允许播放
    /**
     * Answer audio buttons are shown only on API 21 and above.
     */
    private boolean isShowAnswerAudio = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public SeaChatAdapter(List<XHDialogueEntity> data, String mBookId) {
        super(data);
        this.mBookId = mBookId;
        // convert dispatches on these same type numbers, so a new type needs both a layout here
        // and a case there.
        addItemType(3, R.layout.sw_item_chat_welcome);//欢迎语
        addItemType(0, R.layout.sw_item_chat_xiaohai);
        addItemType(1, R.layout.sw_item_chat_user);
        addItemType(6, R.layout.sw_item_chat_see_help);
        addItemType(4, R.layout.sw_item_chat_pass);
        addItemType(5, R.layout.sw_item_chat_unpass);
        // Registration lasts until release, and onEvent is the subscriber method EventBus
        // requires.
        EventBus.getDefault().register(this);
        isRecoding = false;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final XHDialogueEntity item) {
        switch (item.getItemType()) {
            case 3:
                bindWelcomeData(holder, item);
                break;
            case 0:
                bindMachineData(holder, item);
                break;
            case 1:
                bindUserData(holder, item);
                break;
            case 6:
                bindHelpData(holder, item);
                break;
            case 4:
                bindPassData(holder, item);
                break;
            case 5:
                bindUnPassData(holder, item);
                break;
        }
    }

    /**
     * item欢迎语
     */
    private void bindWelcomeData(final BaseViewHolder holder, final XHDialogueEntity item) {
        holder.setText(R.id.sw_tv_tip, item.getExplain());
    }

    /**
     * item 机器说的话
     */
    private void bindMachineData(final BaseViewHolder holder, final XHDialogueEntity item) {
        // The question text is filled in here but hidden below; the original-text toggle reveals
        // it.
        holder.setText(R.id.sw_tv_question_content, HtmlUtil.fromHtml(item.getQuestion().getStemContent()))
                .setText(R.id.sw_tv_see_text, SeaWorldUtils.getString(R.string.sw_see_text))
                .setTextColor(R.id.sw_tv_see_text, SeaWorldUtils.getColor(R.color.blue_5a80eb));

        final View questionContent = holder.getView(R.id.sw_tv_question_content);
        // Each bind resets the row to hidden, matching the label that was just reset to the
        // see-text string.
        questionContent.setVisibility(View.GONE);
        holder.getView(R.id.sw_iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap while anything is playing only stops it, even if it is another row's
                // audio. A later tap plays this question unless recording is under way.
                if (MediaWraper.isPlaying()) {
                    MediaWraper.stop();
                } else if (!isRecoding) {
                    MediaWraper.play(SeaFileUtil.getQuestionAudioPath(mBookId, item.getQuestion()));
                }
            }
        });

        //查看原文
        final TextView view = holder.getView(R.id.sw_tv_see_text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle keeps no flag of its own: the label's current text tells which state
                // the row is in.
                if (TextUtils.equals(view.getText().toString(), SeaWorldUtils.getString(R.string.sw_see_text))) {
                    questionContent.setVisibility(View.VISIBLE);

                    holder.setText(R.id.sw_tv_see_text, SeaWorldUtils.getString(R.string.sw_close_text));
                    holder.setTextColor(R.id.sw_tv_see_text, SeaWorldUtils.getColor(R.color.gray_999));
                } else {
                    holder.setTextColor(R.id.sw_tv_see_text, SeaWorldUtils.getColor(R.color.blue_5a80eb));
                    holder.setText(R.id.sw_tv_see_text, SeaWorldUtils.getString(R.string.sw_see_text));
                    questionContent.setVisibility(View.GONE);
                }
            }
        });

        //保证每个item只会播放一次
        if (!machineplayedIds.contains(item.getQuestion().getId())) {
            //进来自动播放一次
            MediaWraper.play(SeaFileUtil.getQuestionAudioPath(mBookId, item.getQuestion()));
            // The id is recorded right after the first play, so only that bind triggers playback.
            machineplayedIds.add(item.getQuestion().getId());
        }
    }

    /**
     * item 用户说的话
     */
    private void bindUserData(final BaseViewHolder holder, final XHDialogueEntity item) {
        holder.getView(R.id.sw_iv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MediaWraper.isPlaying()) {
                    MediaWraper.stop();
                } else if (!isRecoding) {
                    // Plays the entry's own recorded file, under the same stop-or-play rule as
                    // question audio.
                    MediaWraper.play(item.getMyTmpAudioPath());
                }
                XHLog.d(TAG, "播放:" + item.getMyTmpAudioPath());
            }
        });
    }

    /**
     * item 帮助信息
     */
    private void bindHelpData(final BaseViewHolder holder, final XHDialogueEntity item) {
        // The question id keys this row's entry in mAnswerAudioMap.
        final String id = item.getQuestion().getId();

        holder.getView(R.id.sw_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception raised while stopping or removing is caught and only logged.
                try {
                    if (holder.getAdapterPosition() < getItemCount()) {
                        AnswerDetail detail = mAnswerAudioMap.get(id);
                        String answerAudio = getAnswerAudio(detail);
                        //如果关闭的时候有该item有在播放，则停止
                        if (TextUtils.equals(MediaWraper.getCurrentSource(), answerAudio)) {
                            MediaWraper.stop();
                        }
                        remove(holder.getAdapterPosition());
                        // Dropping the entry lets addData accept a new help row for this question.
                        mAnswerAudioMap.remove(id);
                    }
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
            }
        });

        List<Answer> answerList = item.getAnswerList();
        // With no answers, no map entry is stored, so addData will not block another help row for
        // this question.
        if (SeaWorldUtils.isListEmpty(answerList)) {
            holder.setText(R.id.sw_tv_answer_content, "无参考答案");
            holder.setVisible(R.id.sw_tv_next_one, false);
            holder.setVisible(R.id.sw_iv_answer_audio, false);//答案播放
        } else {
            final Answer answer = answerList.get(0);
            // Content type 5 holds several reference answers, so only then is the next-answer link
            // shown.
            holder.setVisible(R.id.sw_tv_next_one, answer.getContentType() == 5);
            holder.setVisible(R.id.sw_iv_answer_audio, isShowAnswerAudio);//答案播放

            //点击换一个答案
            holder.getView(R.id.sw_tv_next_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<AnswerDetail> answerDetails = SeaWorldUtils.getAnswerDetails(answer);
                    if (!SeaWorldUtils.isListEmpty(answerDetails)) {
                        // nextInt(size) picks an index from 0 to size-1 and can repeat the answer
                        // already shown: with 3 details it returns 0, 1 or 2. The map entry is
                        // replaced so that the audio button and the close handler use the answer
                        // now on screen.
                        AnswerDetail detail = answerDetails.get(new Random().nextInt(answerDetails.size()));
                        mAnswerAudioMap.put(id, detail);
                        holder.setText(R.id.sw_tv_answer_content, detail.getAnswerContent());
                    }
                }
            });

            final AnswerDetail theAnswerDetail = getTheAnswerDetail(answer);
            // getTheAnswerDetail returns an empty AnswerDetail when nothing matches, and an empty
            // content falls back to the English notice.
            holder.setText(R.id.sw_tv_answer_content, TextUtils.isEmpty(theAnswerDetail.getAnswerContent()) ? "sorry,no answer,You may not be able to continue" : theAnswerDetail.getAnswerContent());
            mAnswerAudioMap.put(id, theAnswerDetail);

            holder.getView(R.id.sw_iv_answer_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap within 1000 ms only shows a toast and returns.
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        AppUtils.showToast("网络音频请求中");
                        return;
                    }
                    // The detail is read at tap time, so the latest next-answer choice is the one
                    // played.
                    AnswerDetail detail = mAnswerAudioMap.get(id);
                    String answerAudio = getAnswerAudio(detail);
                    if (MediaWraper.isPlaying()) {
                        MediaWraper.stop();
                    } else if (!isRecoding) {
                        MediaWraper.play(answerAudio);
                    }
                }
            });
        }
    }

    /**
     * item PASS 表情
     */
    private void bindPassData(final BaseViewHolder holder, final XHDialogueEntity item) {
        holder.setText(R.id.sw_tv_tip, item.getExplain());
    }

    /**
     * item UNPASS 表情
     */
    private void bindUnPassData(final BaseViewHolder holder, final XHDialogueEntity item) {
        holder.setText(R.id.sw_tv_tip, item.getExplain());
    }

    /**
     * 获取参考答案详情,只有answer有1到多个answerDetail
     */
    private AnswerDetail getTheAnswerDetail(Answer answer) {
        // Content type 3 yields the single detail and type 5 the first of its list. A null answer,
        // any other type, or an empty type 5 list gives a new empty AnswerDetail.
        if (answer != null) {
            if (answer.getContentType() == 3) {//单个参考答案
                return SeaWorldUtils.getAnswerDetail(answer);
            } else if (answer.getContentType() == 5) {//多个参考答案
                List<AnswerDetail> answerDetails = SeaWorldUtils.getAnswerDetails(answer);
                if (!SeaWorldUtils.isListEmpty(answerDetails)) {
                    return answerDetails.get(0);
                }
            }
        }
        return new AnswerDetail();
    }

    /**
     * 获取参考答案音频路径
     */
    private String getAnswerAudio(AnswerDetail detail) {
        // A null detail maps to a fixed placeholder string, so a missing detail never yields null
        // here.
        return detail == null ? "sorry,no answer!" : detail.getAnswerAudioUrl();
    }

    /**
     * Events are delivered on the main thread, the same thread that runs the click handlers
     * reading isRecoding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        if (event != null) {
            if (TextUtils.equals(event.getMessage(), "RECODER_STATUS")) {//收到录音器状态是否在录音中,如果在录音,禁止点击item播放等操作
                // A bundle without the key reads as false, which allows playback again.
                isRecoding = event.getBundle().getBoolean("RECODER_STATUS");
            }
        }
    }

    /*
    * 如果该题已经有帮助信息,再次点击帮助只提示已经有一条了
    * */
    @Override
    public void addData(XHDialogueEntity newData) {
        // The map entry is stored when a help row binds, not when it is added, so a second help
        // row added before the first one binds is not blocked.
        if (newData.getItemType() == 6) {//帮助被点击
            AnswerDetail detail = mAnswerAudioMap.get(newData.getQuestion().getId());
            if (detail != null) {
                AppUtils.showToast("小海已提示,注意查看最后一条帮助信息");
                return;
            }
        }

        super.addData(newData);
    }

    /**
     * Call this when the adapter is discarded; until then EventBus keeps a reference to it and
     * keeps updating isRecoding.
     */
    public void release() {
        clearCache();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the auto-play history and the answer entries, so questions auto-play again when
     * rebound and help rows can be added again.
     */
    public void clearCache() {
        if (machineplayedIds != null) {
            machineplayedIds.clear();
        }
        if (mAnswerAudioMap != null) {
            mAnswerAudioMap.clear();
        }
    }

}
