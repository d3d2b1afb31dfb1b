/*
 * Lets the user view and edit the self-practice settings. The activity gives the launching intent
 * to the presenter, asks it for the stored settings, and receives them in showPractices. That
 * method copies them into fields and labels. Two ChooseFractionDialog instances edit the class
 * score and the speaking percentage, and a switch toggles the translation flag. Save sends the
 * field values, not the label text, to the presenter, and saveSuccess closes the screen. If
 * showPractices never arrives, the field defaults are what gets saved.
 */
package com.xh.module.mine.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module.mine.R;
import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.module.mine.common.utils.DialogUtil;
import com.xh.module.mine.common.widget.ChooseFractionDialog;
import com.xh.module.mine.presenter.impl.SelfPracticeSettingPresenter;
import com.xh.module.mine.ui.ISelfPracticeSettingView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.ViewUitls;

public class SelfPracticeSettingActivity extends BaseActivity<ISelfPracticeSettingView, SelfPracticeSettingPresenter> implements ISelfPracticeSettingView {

    private TextView saveTv;

    /**
     * Each dialog is created lazily on its first click and then reused, so the score passed to its
     * constructor is the one read on that first open.
     */
    private ChooseFractionDialog chooseFractionDialog = null;
    private ChooseFractionDialog chooseFractionPercentDialog = null;

    private ImageView textShowImg;
    private TextView textShowTv;
    private RelativeLayout rlTranslateShow;

    private TextView minimumFractionSpeakTv, classFractionTv, practicesTimesTv;

    private boolean translateSetRlShow = false;

    /**
     * These fields are the state that save sends. For isTranslate, 1 means shown and 2 means
     * hidden, matching how the switch handlers set it.
     */
    private int isTextDisplay = 1;
    private int isTranslate = 1;
    private int practiceNum = 6;
    private int outsideClass = 60;
    /**
     * Stored as a fraction of the full score, so 0.3f means 30 percent.
     */
    private float oralEnglish = 0.3f;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_self_practice_setting;
    }

    @Override
    public SelfPracticeSettingPresenter initPresenter() {
        return new SelfPracticeSettingPresenter();
    }

    @Override
    public void initView() {

        // The intent goes to the presenter before the settings request at the end of this method.
        presenter.initData(getIntent());

        TextView titleTV = (TextView) findViewById(R.id.pager_title_tv);
        titleTV.setText(R.string.self_practice_set);

        // The title bar's right-hand text view serves as the save button.
        saveTv = (TextView) findViewById(R.id.title_right_tv);
        saveTv.setText(R.string.save);

        textShowImg = (ImageView) findViewById(R.id.text_show_hide_img);
        textShowTv = (TextView) findViewById(R.id.text_show_hide_tv);


        minimumFractionSpeakTv = (TextView) findViewById(R.id.minimum_fraction_speak_tv);
        classFractionTv = (TextView) findViewById(R.id.class_fraction_tv);
        practicesTimesTv = (TextView) findViewById(R.id.practices_times);


        // The reply arrives in showPractices and overwrites the field defaults.
        presenter.getPracticesSetting();

    }

    @Override
    public void addListener() {

        findViewById(R.id.come_back).setOnClickListener(this);

        findViewById(R.id.fraction_rl).setOnClickListener(this);

        findViewById(R.id.minimum_fraction_speak).setOnClickListener(this);

        findViewById(R.id.text_set_rl).setOnClickListener(this);

        saveTv.setOnClickListener(this);

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();

        if (id == R.id.come_back) {

            AppUtils.killCurrentActivity();

        } else if (id == R.id.title_right_tv) {

            // On success the presenter calls saveSuccess, which closes the screen.
            presenter.savePractices(practiceNum, outsideClass, oralEnglish, isTextDisplay, isTranslate);

        } else if (id == R.id.text_set_rl) {

            switchTranslateShowClick();

        } else if (id == R.id.fraction_rl) {

            // Recovers the current score from its label by stripping the "分" suffix, so "60分"
            // becomes 60 as the dialog's starting value.
            long score = NumberUtil.toInt(ViewUitls.getText(classFractionTv).replace("分", ""));

            // Dismisses any showing instance before it is reused or created.
            DialogUtil.dismiss(chooseFractionDialog);
            if (chooseFractionDialog == null) {
                chooseFractionDialog = new ChooseFractionDialog(this, score, false);
                chooseFractionDialog.setFractionOnclickListener(new ChooseFractionListener());
            }
            chooseFractionDialog.show();
            DialogUtil.fullScreenShowDialog(chooseFractionDialog);
            chooseFractionDialog.setFractionSetTvTips("自练/最低上交成绩设置");

        } else if (id == R.id.minimum_fraction_speak) {

            // Strips the percentage label's suffix, so "30%x总分" becomes 30.
            long score = NumberUtil.toInt(ViewUitls.getText(minimumFractionSpeakTv).replace("%x总分", ""));

            DialogUtil.dismiss(chooseFractionPercentDialog);
            if (chooseFractionPercentDialog == null) {
                chooseFractionPercentDialog = new ChooseFractionDialog(this, score, true);
                chooseFractionPercentDialog.setFractionOnclickListener(new ChooseFractionPercentListener());
            }
            chooseFractionPercentDialog.show();
            DialogUtil.fullScreenShowDialog(chooseFractionPercentDialog);
            chooseFractionPercentDialog.setFractionSetTvTips("中考口语最低上交成绩设置");

        }
    }

    private class ChooseFractionListener implements ChooseFractionDialog.FractionOnclickListener {
        @Override
        public void fraction(int fraction) {
            // Stores the raw score for save and relabels it, so 75 becomes "75分".
            outsideClass = fraction;
            classFractionTv.setText(fraction + "分");
        }
    }

    private class ChooseFractionPercentListener implements ChooseFractionDialog.FractionOnclickListener {
        @Override
        public void fraction(int fraction) {
            // Converts the chosen whole percentage to a fraction, so 45 becomes 0.45f.
            float percent = fraction * 1.0f / 100;
            oralEnglish = percent;

            minimumFractionSpeakTv.setText(fraction + "%×总分");
        }
    }

    /**
     * Renders the server's isTranslate value without changing it. Only 1 shows the switch on; any
     * other value shows it off.
     */
    private void switchTranslateShow() {
        if (isTranslate == 1) {
            textShowImg.setImageResource(R.mipmap.switch_on);
            textShowTv.setText(R.string.show);
            translateSetRlShow = true;
        } else {
            textShowImg.setImageResource(R.mipmap.switch_off);
            textShowTv.setText(R.string.hide);
        }
    }

    /**
     * Toggles the flag: 2 becomes 1 and is shown on, while any other value, 1 included, becomes 2
     * and is shown off.
     */
    private void switchTranslateShowClick(){
        if (isTranslate == 2) {
            isTranslate = 1;
            textShowImg.setImageResource(R.mipmap.switch_on);
            textShowTv.setText(R.string.show);
            translateSetRlShow = true;
        } else {
            isTranslate = 2;
            textShowImg.setImageResource(R.mipmap.switch_off);
            textShowTv.setText(R.string.hide);
        }
    }

    @Override
    public void showPractices(PracticeDTO dto) {

        isTextDisplay = dto.getIsTextDisplay();
        isTranslate = dto.getIsTranslate();

        switchTranslateShow();

        outsideClass = dto.getOutsideClass();
        classFractionTv.setText(outsideClass + "分");

        oralEnglish = dto.getOralEnglish();
        // The fraction is scaled back to a whole percentage, and the cast drops any fractional
        // part, so 0.3 gives "30%x总分".
        minimumFractionSpeakTv.setText((int) (oralEnglish * 100) + "%x总分");

        practiceNum = dto.getPracticeNum();
        // The practice limit is only displayed here, so 6 gives "限6次". It is sent back unchanged
        // on save.
        practicesTimesTv.setText("限" + practiceNum + "次");

    }

    @Override
    public void saveSuccess() {
        AppUtils.killCurrentActivity();
    }
}
