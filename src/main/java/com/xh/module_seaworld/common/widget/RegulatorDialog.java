/*
 * Shows a dialog for picking one of three playback rates and one of two play modes, and returns
 * the pair when the user confirms. Starting values are set as arguments by getInstance and copied
 * into playRate and playMode in onCreate. They are painted once convertView has bound the layout's
 * views. After that, each option tap calls setRate or setMode, which stores the value and
 * re-highlights its group, and confirm passes the stored pair to the Callback before closing.
 */
package com.xh.module_seaworld.common.widget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.util.SeaWorldUtils;

/**
 * 播放控制选择弹窗，目前包括播放速率和模式
 */
public class RegulatorDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "RegulatorDialog";

    /**
     * Distinct codes that are passed in, stored and returned through Callback; only these five
     * values match a case in setRate or setMode.
     */
    public static final int RATE_NORMAL = 0x110;
    public static final int RATE_FAST = 0x111;
    public static final int RATE_FASTER = 0x112;
    public static final int MODE_SINGLE = 0x101;
    public static final int MODE_LOOP = 0x102;
    /**
     * Bundle keys shared by getInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String KEY_RATE = "RATE",
            KEY_MODE = "MODE";
    private TextView mTvRateNormal, mTvRateFast, mTvRateFaster;
    private ImageView mIvRateNormal, mIvRateFast, mIvRateFaster;
    private TextView mTvModeSingle, mTvModeLoop;
    private ImageView mIvModeSingle, mIvModeLoop;
    private TextView mTvRateTitle;
    private Callback mCallback;
    /**
     * Current selection, replaced by each tap, so onConfirm reports the last option tapped in each
     * group.
     */
    private int playRate = RATE_NORMAL;
    private int playMode = MODE_SINGLE;

    /**
     * The values are only stored as arguments here; nothing is shown until onCreate copies them
     * and convertView paints them.
     */
    public static RegulatorDialog getInstance(int rate, int mode) {
        RegulatorDialog dialog = new RegulatorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RATE, rate);
        bundle.putInt(KEY_MODE, mode);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so the call can be chained after getInstance; with no callback set, confirm
     * still closes the dialog but reports nothing.
     */
    public RegulatorDialog setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        if ((bundle = getArguments()) != null) {
            // getInt yields 0 for an absent key, and 0 matches no constant, so setRate and setMode
            // would then store 0 and leave every option in that group unhighlighted.
            playRate = bundle.getInt(KEY_RATE);
            playMode = bundle.getInt(KEY_MODE);
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.sw_dialog_regulator;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        holder.getView(R.id.sw_tv_confirm).setOnClickListener(this);
        // 控件初始化
        mTvRateTitle = holder.getView(R.id.sw_tv_play_rate_title);
        mTvRateNormal = holder.getView(R.id.sw_tv_play_rate_normal);
        mTvRateFast = holder.getView(R.id.sw_tv_play_rate_fast);
        mTvRateFaster = holder.getView(R.id.sw_tv_play_rate_faster);

        mTvModeSingle = holder.getView(R.id.sw_tv_play_mode_single);
        mTvModeLoop = holder.getView(R.id.sw_tv_play_mode_loop);

        mIvRateNormal = holder.getView(R.id.sw_iv_play_rate_normal);
        mIvRateFast = holder.getView(R.id.sw_iv_play_rate_fast);
        mIvRateFaster = holder.getView(R.id.sw_iv_play_rate_faster);
        mIvModeSingle = holder.getView(R.id.sw_iv_play_mode_single);
        mIvModeLoop = holder.getView(R.id.sw_iv_play_mode_loop);

        mTvRateNormal.setOnClickListener(this);
        mTvRateFast.setOnClickListener(this);
        mTvRateFaster.setOnClickListener(this);
        mTvModeSingle.setOnClickListener(this);
        mTvModeLoop.setOnClickListener(this);

        // Has to come after the views above are bound, since setMode and setRate write straight to
        // them.
        setMode(playMode);
        setRate(this.playRate);

        // The rate options stay selectable below API 23; only the title gains a warning note.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android版本太低无法使用播放速率设置功能
            SpannableString spannableString = new SpannableString("播放速率 (注意:您的系统版本太低,速率调整无效)");
            // Indices 4 to 25 start right after the four-character title and run to the end of the
            // 25-character string, so only the space and bracketed note shrink to 70% and turn
            // red.
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 4, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 4, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRateTitle.setText(spannableString);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The callback fires before dismiss, and it receives whatever the last taps stored, not
        // the values the dialog opened with.
        if (id == R.id.sw_tv_confirm) {
            if (this.mCallback != null) {
                this.mCallback.onConfirm(this.playRate, this.playMode);
            }
            dismiss();
        } else if (id == R.id.sw_tv_play_rate_normal) {
            setRate(RATE_NORMAL);
        } else if (id == R.id.sw_tv_play_rate_fast) {
            setRate(RATE_FAST);
        } else if (id == R.id.sw_tv_play_rate_faster) {
            setRate(RATE_FASTER);
        } else if (id == R.id.sw_tv_play_mode_single) {
            setMode(MODE_SINGLE);
        } else if (id == R.id.sw_tv_play_mode_loop) {
            setMode(MODE_LOOP);
        }

    }

    /**
     * Stores the mode first, then colours the chosen label blue with its icon visible and greys
     * the other with its icon hidden; an unknown value is stored but changes no view.
     */
    private void setMode(int mode) {
        this.playMode = mode;
        switch (mode) {
            case MODE_SINGLE:
                mTvModeSingle.setTextColor(SeaWorldUtils.getColor(R.color.blue_5a80eb));
                mIvModeSingle.setVisibility(View.VISIBLE);
                mTvModeLoop.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvModeLoop.setVisibility(View.INVISIBLE);
                break;
            case MODE_LOOP:
                mTvModeSingle.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvModeSingle.setVisibility(View.INVISIBLE);
                mTvModeLoop.setTextColor(SeaWorldUtils.getColor(R.color.blue_5a80eb));
                mIvModeLoop.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern as setMode over three options: for example, RATE_FAST greys the normal and
     * faster labels and hides their icons, while fast turns blue with its icon shown. INVISIBLE
     * keeps each icon's space, so the rows do not shift.
     */
    private void setRate(int rate) {
        this.playRate = rate;
        switch (rate) {
            case RATE_NORMAL:
                mTvRateNormal.setTextColor(SeaWorldUtils.getColor(R.color.blue_5a80eb));
                mIvRateNormal.setVisibility(View.VISIBLE);
                mTvRateFast.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateFast.setVisibility(View.INVISIBLE);
                mTvRateFaster.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateFaster.setVisibility(View.INVISIBLE);
                break;
            case RATE_FAST:
                mTvRateNormal.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateNormal.setVisibility(View.INVISIBLE);
                mTvRateFast.setTextColor(SeaWorldUtils.getColor(R.color.blue_5a80eb));
                mIvRateFast.setVisibility(View.VISIBLE);
                mTvRateFaster.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateFaster.setVisibility(View.INVISIBLE);
                break;
            case RATE_FASTER:
                mTvRateNormal.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateNormal.setVisibility(View.INVISIBLE);
                mTvRateFast.setTextColor(SeaWorldUtils.getColor(R.color.gray));
                mIvRateFast.setVisibility(View.INVISIBLE);
                mTvRateFaster.setTextColor(SeaWorldUtils.getColor(R.color.blue_5a80eb));
                mIvRateFaster.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the rate and mode codes defined above, once, when confirm is pressed.
     */
    public interface Callback {
        void onConfirm(int playRate, int playMode);
    }
}
