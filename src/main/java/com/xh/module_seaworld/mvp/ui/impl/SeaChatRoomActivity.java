/*
 * Runs a voice-recorded dialogue chat for one book. initView keeps the screen on, wires the
 * toolbar and recorder controls, and sends each click through onViewClick to the presenter. The
 * presenter drives the screen through setRecoderStatus, setRecoderTip and sendMessage, and every
 * inserted message scrolls the list to its end. Leaving the page stops any recording in progress,
 * and onDestroy releases the adapter, the observer, the presenter and the screen-on flag.
 * "BACK_HOME" closes the page, "RELPAY" clears the chat and starts it again, and the system back
 * key is blocked.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.eventbus.MessageEvent;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.ScreenLightUtil;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaChatAdapter;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.mvp.presenter.impl.SeaChatRoomPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaChatRoomView;
import com.xh.xhcore.common.util.XHLog;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 英语海洋>聊天界面
 **/
public class SeaChatRoomActivity extends BaseActivity<ISeaChatRoomView, SeaChatRoomPresenter> implements ISeaChatRoomView {

    private static final String TAG = "SeaChatRoomActivity";
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private SeaChatAdapter mAdapter;

    /**
     * 录音按钮
     */
    private ImageView mIvRecoder;
    /**
     * 重录按钮
     */
    private TextView mTvReMake;
    /**
     * 控制容器,在录音识别期间会被动态隐藏
     */
    private RelativeLayout mControllerContainer;
    /**
     * 录音提示文本
     */
    private TextView mTvRecoderTip;
    /**
     * 提示按钮
     */
    private ImageView mIvPrompt;

    /**
     * Holds the last status given to setRecoderStatus and is handed back to the presenter on each
     * recorder click. It starts at 0, the int default, which is the same as the case 0 layout.
     */
    private int currentRecoderStatus;
    private TextView mTvRecognizingTip;
    private TextView mTvSent;
    private RecyclerView.AdapterDataObserver mDataObserver;

    @Override
    public int getLayoutResId() {
        return R.layout.sw_activity_sea_chat_room;
    }

    @Override
    public SeaChatRoomPresenter initPresenter() {
        return new SeaChatRoomPresenter(getIntent());
    }

    @Override
    public void initView() {
        // The screen stays on for the whole chat. onDestroy undoes this.
        ScreenLightUtil.keepOn(this);
        mControllerContainer = (RelativeLayout) findViewById(R.id.sw_rl_controller_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.sw_rv);
        mTvTitle = (TextView) findViewById(R.id.sw_toolbar_tv_title);
        mTvRecognizingTip = (TextView) findViewById(R.id.sw_tv_recognizing_tip);

        //隐藏右上角按钮
        findViewById(R.id.sw_toolbar_tv_right_one).setVisibility(View.GONE);
        mIvRecoder = (ImageView) findViewById(R.id.sw_iv_recoder);
        mIvPrompt = (ImageView) findViewById(R.id.sw_toolbar_iv);
        mIvPrompt.setVisibility(View.VISIBLE);
        mIvPrompt.setImageResource(R.drawable.sw_icon_prompt_highlight);
        mTvRecoderTip = (TextView) findViewById(R.id.sw_tv_recoder_tip);
        mTvReMake = (TextView) findViewById(R.id.sw_tv_remake);
        mTvSent = (TextView) findViewById(R.id.sw_tv_sent);
        findViewById(R.id.sw_toolbar_iv_back).setOnClickListener(this);
        mIvPrompt.setOnClickListener(this);
        mIvRecoder.setOnClickListener(this);
        mTvReMake.setOnClickListener(this);
        mTvSent.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter's book id and starts with no messages.
        mAdapter = new SeaChatAdapter(null, presenter.getBookId());
        mRecyclerView.setAdapter(mAdapter);

        mTvTitle.setText(presenter.getDialogTheme());
        // Only insertions are handled, so other kinds of list change do not scroll.
        mDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (mRecyclerView == null || mAdapter == null) return;
                //新消息插入后滚动到最后一条
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }, 200);
            }
        };
        mAdapter.registerAdapterDataObserver(mDataObserver);

        presenter.initData();
    }

    /**
     * 根据点击的控件分发到presenter
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.sw_toolbar_iv_back) {
            // Any recording in progress is stopped before the page closes.
            if (presenter.isRecoding()) {
                presenter.stopRecoder();
            }
            finish();
        } else if (id == R.id.sw_toolbar_iv) {
            XHLog.d(TAG, "提示按钮");
            presenter.sendHelpMessage();
        } else if (id == R.id.sw_iv_recoder) {
            XHLog.d(TAG, "录音按钮,涉及多状态多逻辑");
            // The current status goes along with the click, so the presenter can give this one
            // button a different action in each state.
            presenter.recoderClick(currentRecoderStatus);
        } else if (id == R.id.sw_tv_remake) {
            XHLog.d(TAG, "重录按钮");
            presenter.redo();
        } else if (id == R.id.sw_tv_sent) {
            XHLog.d(TAG, "发送按钮");
            presenter.send();
        }

    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            // The presenter is told before the activity finishes its own pause.
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void setRecoderTip(String tip) {
        if (mTvRecoderTip != null) {
            // A null or empty tip clears the text.
            mTvRecoderTip.setText(TextUtils.isEmpty(tip) ? "" : tip);
        }
    }

    @Override
    protected void onStop() {
        // A recording still running when the page leaves the foreground is stopped here as well as
        // on toolbar back.
        if (presenter != null && presenter.isRecoding()) {
            presenter.stopRecoder();
        }
        super.onStop();
    }

    /**
     * 根据不同状态做不同控件的隐藏和展示
     */
    @Override
    public void setRecoderStatus(int status) {
        // The status is stored first so the next recorder click reports it. Each call re-shows the
        // controls and hides the recognizing tip, and case -1 then reverses both. Unknown codes
        // keep this reset but leave the buttons unchanged.
        currentRecoderStatus = status;
        //检查控制容器是否可见
        if (mControllerContainer.getVisibility() != View.VISIBLE) {
            mControllerContainer.setVisibility(View.VISIBLE);
        }
        mTvRecognizingTip.setVisibility(View.GONE);
        switch (status) {
            case 4:
                mIvRecoder.setImageResource(R.drawable.sw_icon_record_complete);
                mTvReMake.setVisibility(View.INVISIBLE);
                mTvSent.setVisibility(View.INVISIBLE);
                mIvPrompt.setVisibility(View.GONE);
                setRecoderTip("");
                break;
            case 3:
                mIvRecoder.setImageResource(R.drawable.sw_icon_player_stop);
                mTvReMake.setVisibility(View.INVISIBLE);
                mTvSent.setVisibility(View.INVISIBLE);
                mIvPrompt.setVisibility(View.GONE);
                setRecoderTip("");
                break;
            case 2:
                // In this state redo and send are shown next to the play icon.
                mIvRecoder.setImageResource(R.drawable.sw_icon_player_play);
                mTvReMake.setVisibility(View.VISIBLE);
                mTvSent.setVisibility(View.VISIBLE);
                mIvPrompt.setVisibility(View.GONE);
                setRecoderTip("");
                break;
            case 0:
                mIvRecoder.setImageResource(R.drawable.sw_icon_record);
                mTvReMake.setVisibility(View.INVISIBLE);
                mTvSent.setVisibility(View.INVISIBLE);
                // The tip includes the presenter's remaining count through %s, so a count of 3
                // reads "…还能说或回答3句". The prompt button is visible only in this state.
                setRecoderTip(String.format(Locale.getDefault(), "点击开始录音,你还能说或回答%s句", presenter.getRestCount()));
                mIvPrompt.setVisibility(View.VISIBLE);
                break;
            case 1:
                mIvRecoder.setImageResource(R.drawable.sw_icon_recording);
                mTvReMake.setVisibility(View.INVISIBLE);
                mTvSent.setVisibility(View.INVISIBLE);
                mIvPrompt.setVisibility(View.GONE);
                setRecoderTip("点击结束录音");
                break;
            case -1:
                //识别的时候控制容器被隐藏
                mControllerContainer.setVisibility(View.INVISIBLE);
                mTvRecognizingTip.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    @Override
    public void sendMessage(XHDialogueEntity entity) {
        if (mAdapter != null) {
            // Appending one message fires the insertion observer, which scrolls to it.
            mAdapter.addData(entity);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // This runs on the posting thread, because no thread mode is set.
        if (TextUtils.equals(event.getMessage(), "BACK_HOME")) {
            finish();
        } else if (TextUtils.equals(event.getMessage(), "RELPAY")) {
            if (presenter != null) {
                if (mAdapter != null) {
                    // The old messages and the adapter cache are cleared before initData, so the
                    // restarted chat does not mix with the previous one. The first message is then
                    // sent again.
                    mAdapter.setNewData(null);
                    mAdapter.clearCache();
                }
                presenter.initData();
                presenter.sendFirstMessage();
            }
        }
    }

    /**
     * 覆写, 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        // The base back handling is never called, so the system back key cannot close the page.
        // Only toolbar back or "BACK_HOME" can.
        AppUtils.showToast("当前场景,返回键已被封印");
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // 清除屏幕常亮标志
        ScreenLightUtil.keepOff(this);
        if (mAdapter != null) {
            mAdapter.release();
            if (mDataObserver != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

}
