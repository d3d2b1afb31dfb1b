/*
 * Header for one student's oral report card with two panels. The normal panel shows the score, an
 * excellent toggle and an audio row; the error panel shows the name and a tip. setCardBean picks
 * the panel from haveDoTest, fills it, and reports a ModelType through CallBack.onModelChange.
 * Playback goes through an externally supplied MediaPlayerWarpHelper. The view hands it a
 * PlayerItemWarp whose callbacks drive the play icon's selected state, the 0–100 seek bar and the
 * mm:ss labels. The field total, in milliseconds, is shared by every conversion between seek
 * percent and time.
 */
package com.xh.module.checkhomework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.library.data.bean.Detail;
import com.xh.library.media.player.MediaPlayerWarpHelper;
import com.xh.library.media.player.PlayerItemWarp;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.MusicPlayBean;
import com.xh.module.checkhomework.bean.OralReportCardStuBean;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.media.MediaWarpViewCallBack;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OralReportCardHeaderView extends FrameLayout {
    /**
     * Holds the last argument given to updateViewModel; true means the normal panel is showing.
     */
    private boolean model;

    private OralReportCardStuBean cardStuBean;
    /**
     * Source for the audio row; refreshed from the bean in setCardBean and updateByPlay.
     */
    private MusicPlayBean musicPlayBean;
    private View normalV;
    private TextView userNameTv;
    private TextView testScoreTv;
    private TextView excellentTv;
    private ImageView excellentIv;
    private boolean excellentModel;
    private View errorV;
    private TextView errorUserNameTv;
    private TextView errorTipTv;
    private ImageView playIv;
    private TextView playCurrentTimeTv;
    private TextView playTotalTimeTv;
    private SeekBar playSeekBar;
    private CallBack callBack;

    /**
     * The normal panel reports NORMAL or EXCELLENT; the error panel reports REDO, WITH_PRACTICE or
     * NONE.
     */
    @IntDef({ModelType.NORMAL, ModelType.EXCELLENT, ModelType.REDO, ModelType.WITH_PRACTICE, ModelType.NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType {
        int NORMAL = 0;
        int EXCELLENT = 1;
        int REDO = 2;
        int WITH_PRACTICE = 3;
        int NONE = 4;
    }

    public OralReportCardHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public OralReportCardHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OralReportCardHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.check_homework_view_oral_report_card, this);
        normalV = findViewById(R.id.v_normal);
        errorV = findViewById(R.id.v_error);

        userNameTv = findViewById(R.id.tv_orc_user_name);
        testScoreTv = findViewById(R.id.tv_orc_score);
        excellentTv = findViewById(R.id.tv_orc_excellent);
        excellentIv = findViewById(R.id.iv_orc_label_excellent);

        errorUserNameTv = findViewById(R.id.tv_orc_error_user_name);
        errorTipTv = findViewById(R.id.tv_orc_error_tip);

        playIv = findViewById(R.id.iv_orc_play);
        playCurrentTimeTv = findViewById(R.id.tv_orc_player_current_time);
        playTotalTimeTv = findViewById(R.id.tv_orc_player_total_time);
        playSeekBar = findViewById(R.id.sb_orc_progress);
    }

    public void setExcellentModel(boolean excellentModel) {
        this.excellentModel = excellentModel;
    }

    /**
     * Optional; while it is null, tapping play only shows a toast, and seek gestures move the bar
     * without pausing or seeking.
     */
    private MediaPlayerWarpHelper mm;

    public void setMediaPlayerHelper(MediaPlayerWarpHelper mm) {
        this.mm = mm;
    }

    public OralReportCardStuBean getCardStuBean() {
        return cardStuBean;
    }

    public boolean isModel() {
        return model;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * bean and its Detail must not be null. Panel visibility is switched before the content is
     * filled, and onModelChange fires during the fill.
     */
    public void setCardBean(OralReportCardStuBean bean) {
        cardStuBean = bean;
        musicPlayBean = bean.getMergePlayPath();
        // This local shadows the field; the field itself is set inside updateViewModel.
        boolean model = bean.haveDoTest();
        updateViewModel(model);
        setUserName(bean.getDetail().getUserName());
        if (model) {
            initNormalView(bean);
        } else {
            initErrorView(bean);
        }
    }

    private void initNormalView(OralReportCardStuBean bean) {
        Detail detail = bean.getDetail();
        // %d needs an integer score from getOralScore; a string would throw at format time.
        testScoreTv.setText(StringUtil.format("%d分", detail.getOralScore()));
        updateNormalExcellent();
        initPlayView();
    }

    public void updateByPlay(OralReportCardStuBean currentItem) {
        // Compares by identity, so only the exact bean now bound to this header refreshes the
        // audio row.
        if (cardStuBean == currentItem) {
            musicPlayBean = currentItem.getMergePlayPath();
            initPlayView();
        }
    }


    private void initPlayView() {
        // Resetting first clears times, progress and the old seek listener before the new
        // recording is applied; with no MusicPlayBean the row stays disabled at 00:00.
        resetPlayView();
        MusicPlayBean musicPlayBean = this.musicPlayBean;
        if (musicPlayBean == null) {
            return;
        }
        if (musicPlayBean.canPlay()) {
            playIv.setEnabled(true);
            playIv.setSelected(false);
            // total is kept in ms while the label shows seconds: 95000 becomes 95, shown as
            // "01:35".
            total = musicPlayBean.getTotalTime();
            setPlayTotalTime(musicPlayBean.getTotalTime() / 1000);
            addPlayCallBack(playIv, musicPlayBean.getPath());
        } else {
            playIv.setOnClickListener(view -> {
                MessageHelper.showToast(musicPlayBean.getErrorInfo());
            });
        }
    }

    private void resetPlayView() {
        playIv.setEnabled(false);
        setPlayCurrentTime(0);
        setPlayTotalTime(0);
        playSeekBar.setEnabled(false);
        playSeekBar.setProgress(0);
        // Dropping the listener stops seek handlers bound to an earlier PlayerItemWarp from
        // reacting.
        playSeekBar.setOnSeekBarChangeListener(null);
    }

    /**
     * Duration in ms of the bound recording. It is set from the bean and then overwritten by
     * player progress reports.
     */
    private long total;

    private void setPlayCurrentTime(long time) {
        playCurrentTimeTv.setText(getShowTime(time));
    }

    private void setPlayTotalTime(long time) {
        playTotalTimeTv.setText(getShowTime(time));
    }

    /**
     * One PlayerItemWarp is built per setup, and the same instance is handed to both playItem and
     * seekTo.
     */
    private void addPlayCallBack(ImageView iv, String path) {
        PlayerItemWarp playItem = getPlayerItem(path);
        initPlaySB(playItem);
        iv.setOnClickListener(view -> {
            if (OnClickHelper.isFastDoubleClick()) return;
            if (mm != null) {
                mm.playItem(playItem);
            } else {
                MessageHelper.showToast("缺少音乐播放器");
            }
        });
    }

    private void initPlaySB(PlayerItemWarp playItem) {
        playSeekBar.setEnabled(true);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setPlayCurrentTime((progress * total / 100) / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mm != null) {
                    mm.onPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mm != null) {
                    // progress times the long total is computed as a long, so 100 × 95000 does not
                    // overflow an int.
                    long seekPosition = (seekBar.getProgress() * total / 100);
                    mm.seekTo(seekPosition, playItem);
                }
            }
        });
    }

    /**
     * Maps player events to the play icon: selected means playing. onStop resets the bar only when
     * playback reached its end.
     */
    private MediaWarpViewCallBack getMediaWarpViewCallBack() {
        return new MediaWarpViewCallBack() {
            @Override
            public void onPlay() {
                playIv.setSelected(true);
            }

            @Override
            public void onStop(boolean notPlayEnd) {
                playIv.setSelected(false);
                if (!notPlayEnd) {
                    playSeekBar.setProgress(0);
                    setPlayCurrentTime(0);
                }
            }

            @Override
            public void complete() {
                playIv.setSelected(false);
            }

            @Override
            public void error() {
                playIv.setSelected(false);
            }

            @Override
            public void prepared() {
                playIv.setSelected(true);
            }

            @Override
            public boolean isPlay() {
                return playIv.isSelected();
            }

            @Override
            public void onProgress(long current, long duration) {
                // current 30000 with duration 120000 gives 25; a zero duration throws
                // ArithmeticException, which the catch absorbs and leaves the views unchanged.
                try {
                    playSeekBar.setProgress((int) ((100 * current) / duration));
                    setPlayCurrentTime(current / 1000);
                    setPlayTotalTime(duration / 1000);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public String getTag() {
                return "OralReportCardHeaderView:mege";
            }
        };
    }

    /**
     * Callbacks for one recording, which update the icon, seek bar and labels of this header.
     */
    private PlayerItemWarp getPlayerItem(String path) {
        return new PlayerItemWarp() {
            @Override
            public String getPlayerPath() {
                return path;
            }

            @Override
            public void onPlayerStart() {
                playIv.setSelected(true);
            }

            @Override
            public void onPlayerEnd() {
                playIv.setSelected(false);
                playSeekBar.setProgress(0);
                setPlayCurrentTime(0);
            }

            @Override
            public void onPlayerPause() {
                playIv.setSelected(false);
            }

            @Override
            public long getCurrentPositionMs() {
                // Derived from the bar, not the player: progress 50 with total 95000 returns
                // 47500.
                return (playSeekBar.getProgress() * total / 100);
            }

            @Override
            public void onPlayerProgress(long current, long duration, int progress) {
                try {
                    // Later seek conversions then use the duration the player reported rather than
                    // the bean's value.
                    total = duration;
                    playSeekBar.setProgress(progress);
                    setPlayCurrentTime(current / 1000);
                    setPlayTotalTime(duration / 1000);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
    }

    /**
     * Takes seconds; minutes are not capped, so 3725 becomes "62:05".
     */
    private String getShowTime(long time) {
        long fen = time / 60;
        long miao = time % 60;
        return StringUtil.format("%02d:%02d", fen, miao);
    }

    /**
     * Hidden when excellentModel is true. The lambda captures both the bean and the flag as they
     * were at this call, so a tap on an excellent card sends onChangeExcellent(bean, false).
     */
    public void updateNormalExcellent() {
        OralReportCardStuBean cardStuBean = this.cardStuBean;
        if (cardStuBean == null) {
            return;
        }
        boolean excellent = cardStuBean.getDetail().isExcellent();
        excellentTv.setVisibility(excellentModel ? GONE : VISIBLE);
        excellentTv.setText(excellent ? "取消优展" : "优展");
        excellentIv.setVisibility(excellent ? VISIBLE : GONE);
        excellentTv.setTextColor(excellentTv.getResources().getColor(excellent ? R.color.ui_color_text2 : R.color.ui_color_brand1));
        excellentTv.setSelected(excellent);
        if (excellent) {
            callModelChange(ModelType.EXCELLENT);
        } else {
            callModelChange(ModelType.NORMAL);
        }
        excellentTv.setOnClickListener(view -> {
            if (callBack == null || OnClickHelper.isFastDoubleClick()) {
                return;
            }
            callBack.onChangeExcellent(cardStuBean, !excellent);
        });
    }

    /**
     * haveDoSentence is checked before isRedo, so a bean for which both are true reports
     * WITH_PRACTICE.
     */
    private void initErrorView(OralReportCardStuBean bean) {
        if (bean.haveDoSentence()) {
            callModelChange(ModelType.WITH_PRACTICE);
            errorTipTv.setText(R.string.check_homework_oral_card_tip_error1);
        } else if (bean.getDetail().isRedo()) {
            callModelChange(ModelType.REDO);
            errorTipTv.setText(R.string.check_homework_oral_card_tip_error3);
        } else {
            callModelChange(ModelType.NONE);
            errorTipTv.setText(R.string.check_homework_oral_card_tip_error2);
        }
    }

    /**
     * Both panels get the name, so whichever one is visible shows it.
     */
    public void setUserName(String userName) {
        userNameTv.setText(userName);
        errorUserNameTv.setText(userName);
    }

    /**
     * Only toggles panel visibility; the panel's content is filled by setCardBean.
     */
    public void updateViewModel(boolean model) {
        this.model = model;
        normalV.setVisibility(model ? VISIBLE : GONE);
        errorV.setVisibility(model ? GONE : VISIBLE);
    }

    private void callModelChange(@ModelType int model) {
        if (callBack != null) {
            this.callBack.onModelChange(model);
        }
    }

    public interface CallBack {
        void onModelChange(@ModelType int model);

        void onChangeExcellent(OralReportCardStuBean cardStuBean, boolean isChangeExcellent);
    }
}
