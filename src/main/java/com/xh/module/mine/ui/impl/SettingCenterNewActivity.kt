/*
 * Shows four practice and task settings on a settings screen and lets the user change three of
 * them through selection dialogs. Each setting comes from an observable holder on the presenter,
 * and an observer registered in initView shows the formatted text, or hides the text and its icon
 * when the value is null. Clicks on a setting's text or icon open a dialog seeded with the current
 * value. The dialog's choice goes to changePractice or changeTask, whose update callback writes
 * the stored value back into the holder, and that in turn refreshes the label through the same
 * observer.
 */
package com.xh.module.mine.ui.impl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.xh.module.mine.R
import com.xh.module.mine.contract.SettingCenterContract
import com.xh.module.mine.presenter.impl.SettingCenterNewPresenter
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.helper.SelectDialogHelper
import com.xh.tingsd.commoncore.ext.hide
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commoncore.ext.toPercentStr
import com.xh.tingsd.commoncore.ext.toRemoveZeroDecimalsStr

/**
 * 设置中心
 */
class SettingCenterNewActivity : BaseTitleActivity<SettingCenterContract.View,
        SettingCenterNewPresenter>(), SettingCenterContract.View {
    companion object {
        /**
         * Starts the screen from any Activity with a plain explicit Intent that carries no extras,
         * so this screen reads all of its data through the presenter.
         */
        fun open(activity: Activity) {
            activity.startActivity(
                    Intent(
                            activity,
                            SettingCenterNewActivity::class.java,
                    ),
            )
        }
    }

    override fun initPresenter(): SettingCenterNewPresenter {
        return SettingCenterNewPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mine_activity_setting_center
    }

    /**
     * Observers are attached before presenter?.init() is called, and each uses a safe call, so a
     * null presenter or a null holder leaves that row unbound with no error.
     */
    override fun initView() {
        super.initView()
        initSelfCount()
        initSelfScoreMin()
        initSelfExamScoreMin()
        initRecordRate()
        presenter?.init()
    }

    /**
     * The count row registers only its text view, since it has no icon, while each other row
     * registers both its text and icon ids so that either one opens the same dialog.
     */
    override fun addListener() {
        super.addListener()
        addSnakeClickListener(R.id.tv_self_count)

        addSnakeClickListener(R.id.tv_self_score_min, R.id.iv_self_score_min)
        addSnakeClickListener(R.id.tv_self_exam_score_min, R.id.iv_self_exam_score_min)
        addSnakeClickListener(R.id.tv_record_rate, R.id.iv_record_rate)
    }

    private fun initSelfCount() {
        presenter?.selfCount?.observe(this, Observer {
            if (it != null) {
                // A count of 3 is shown as "限3次". A null value hides the label instead of showing
                // placeholder text.
                findViewById<TextView>(R.id.tv_self_count).text = "限${it}次"
                findViewById<TextView>(R.id.tv_self_count).show()
            } else {
                findViewById<TextView>(R.id.tv_self_count).hide()
            }
        })
    }

    private fun initSelfScoreMin() {
        presenter?.selfMinScore?.observe(this, Observer {
            if (it != null) {
                // The text and its icon are shown or hidden together, so a row never shows an icon
                // with no value. For example, 60 is shown as "60分".
                findViewById<TextView>(R.id.tv_self_score_min).text = "${it}分"
                findViewById<TextView>(R.id.tv_self_score_min).show()
                findViewById<ImageView>(R.id.iv_self_score_min).show()
            } else {
                findViewById<TextView>(R.id.tv_self_score_min).hide()
                findViewById<ImageView>(R.id.iv_self_score_min).hide()
            }
        })
    }

    private fun initSelfExamScoreMin() {
        presenter?.selfExamMinScore?.observe(this, Observer {
            if (it != null) {
                findViewById<TextView>(R.id.tv_self_exam_score_min).text = "${it.toPercentStr()}*总分"
                findViewById<TextView>(R.id.tv_self_exam_score_min).show()
                findViewById<ImageView>(R.id.iv_self_exam_score_min).show()
            } else {
                findViewById<TextView>(R.id.tv_self_exam_score_min).hide()
                findViewById<ImageView>(R.id.iv_self_exam_score_min).hide()
            }
        })
    }

    private fun initRecordRate() {
        presenter?.recordRate?.observe(this, Observer {
            if (it != null) {
                findViewById<TextView>(R.id.tv_record_rate).text = "${it.toRemoveZeroDecimalsStr()}倍"
                findViewById<TextView>(R.id.tv_record_rate).show()
                findViewById<ImageView>(R.id.iv_record_rate).show()
            } else {
                findViewById<TextView>(R.id.tv_record_rate).hide()
                findViewById<ImageView>(R.id.iv_record_rate).hide()
            }
        })
    }

    /**
     * Ids are matched after the base class handles the click. An id that matches none of these
     * branches does nothing here.
     */
    override fun onViewClick(v: View, viewId: Int) {
        super.onViewClick(v, viewId)

        if  (viewId == R.id.tv_self_count) {
            changeSelfCount()
        } else if (viewId == R.id.tv_self_score_min || viewId == R.id.iv_self_score_min) {
            changeSelfScoreMin()
        } else if (viewId == R.id.tv_self_exam_score_min || viewId == R.id.iv_self_exam_score_min) {
            changeSelfExamScoreMin()
        } else if (viewId == R.id.tv_record_rate || viewId == R.id.iv_record_rate) {
            changeRecordRate()
        }
    }

    private fun changeSelfCount() {
        //无法修改
    }

    private fun changeSelfScoreMin() {
        presenter?.let { pre ->
            pre.selfMinScore?.let { minScore ->
                val value = minScore.value ?: return
                // block sets outsideClass to the chosen score on the object the presenter passes
                // in. update then copies safeOutsideClass from that object back into the holder,
                // which makes the label change through the observer.
                SelectDialogHelper.createSelfSubmitMinScore(value) { score ->
                    pre.changePractice(
                            block = {
                                outsideClass = score
                            },
                            update = {
                                minScore.value = safeOutsideClass
                            }
                    )
                }.show(supportFragmentManager)
            }
        }
    }

    private fun changeSelfExamScoreMin() {
        presenter?.let { pre ->
            pre.selfExamMinScore?.let { minScore ->
                val value = minScore.value ?: return
                // This follows the same pattern as the minimum score, but the chosen value is
                // written to oralEnglish and read back through safeOralEnglish.
                SelectDialogHelper.createSelfExamScoreMin(value) { score ->
                    pre.changePractice(
                            block = {
                                oralEnglish = score
                            },
                            update = {
                                minScore.value = safeOralEnglish
                            }
                    )
                }.show(supportFragmentManager)
            }
        }
    }

    private fun changeRecordRate() {
        presenter?.let { pre ->
            pre.recordRate?.let { rate ->
                val value = rate.value ?: return
                // Unlike the two score settings, this one goes through changeTask rather than
                // changePractice. The chosen rate is written to rateTime, and safeRateTime is
                // copied back into recordRate.
                SelectDialogHelper.createRecordRate(value) { newRate ->
                    pre.changeTask(
                            block = {
                                rateTime = newRate
                            },
                            update = {
                                rate.value = safeRateTime
                            }
                    )
                }.show(supportFragmentManager)
            }
        }
    }
}
