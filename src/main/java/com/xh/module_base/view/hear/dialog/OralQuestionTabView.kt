/*
 * Shows one parent question as a header (selection toggle, play button, translate and role-play
 * markers, error report) above a list of its child questions. setData fills the header, loads the
 * children into OralQuestionSonAdapter and wires the adapter's selection callback and the play and
 * report clicks. Playback and selection changes leave the view through callBack, so the owner must
 * set callBack before the user taps. The header's selection toggle sets the adapter's openSelect
 * and then rebinds every row, keeping the header and the rows in step.
 */
package com.xh.module_base.view.hear.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.library.data.bean.question.Questions
import com.xh.module_base.R
import com.xh.module_base.helper.ClickHelper
import com.xh.module_base.helper.QuestionHelper
import com.xh.module_base.widget.AudioPlayerQueue
import com.xh.module_base.widget.ReportErrorDialog
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.commonui.popup.SelectPopWindow
import com.xh.tingsd.commonui.help.SelectPopWindowHelper
import com.xh.tingsd.commonui.widget.report.QuestionReportView
import com.xh.xhcore.common.util.DensityUtil

class OralQuestionTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var headerView: View
    private val selectTv: TextView
    private lateinit var playIv: ImageView
    private val translateIv: TextView
    private val roleIv: TextView
    private val errorReport: QuestionReportView
    private val rcv: RecyclerView

    /**
     * Passed to callBack.play with each play request; it mirrors the player's state into playIv's
     * selected state.
     */
    private val call by lazy {
        object : AudioPlayerQueue.OnStateChangedListener {
            override fun onStateChanged(isPlaying: Boolean) {
                playIv.isSelected = isPlaying
            }
        }
    }

    /**
     * The header is attached on first access, which happens at rcv.adapter = adapter, after
     * headerView is inflated. Touching it any earlier would add an uninitialised header.
     */
    private val adapter by lazy {
        OralQuestionSonAdapter().apply {
            addHeaderView(headerView)
        }
    }

    /**
     * Word inserted into the selection button text: "句子" until setData replaces it with the parent
     * question's user type name.
     */
    private var questionUserTypeName: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.business_bookhelper_hear_view_question_tab, this)
        headerView = LayoutInflater.from(context).inflate(R.layout.business_bookhelper_hear_view_question_tab_header, null)
        selectTv = headerView.findViewById(R.id.selectTv)
        playIv = headerView.findViewById(R.id.playIv)
        translateIv = headerView.findViewById(R.id.translateIv)
        roleIv = headerView.findViewById(R.id.roleIv)
        errorReport = headerView.findViewById(R.id.qrv)
        rcv = findViewById(R.id.rcv)

        questionUserTypeName = "句子"
        rcv.layoutManager = LinearLayoutManager(context)
        rcv.adapter = adapter
    }

    fun setData(questions: Questions?, openSelect: Boolean = false) {
        questions ?: return
        // A missing user type is passed as -1.
        questionUserTypeName = QuestionHelper.getUserTypeName(questions.question?.questionUserType ?: -1)

        if (openSelect) {
            initSelectView(questions)
        }

        adapter.setNewData(questions.sons)

        translateIv.visibility = if (questions.isTranslatePlay) View.VISIBLE else View.GONE
        roleIv.visibility = if (questions.isRolePlay) View.VISIBLE else View.GONE

        // This is replaced on every setData, so child selections are always reported with the
        // current parent question attached.
        adapter.callBack = object : OralQuestionSonAdapter.CallBack {
            override fun onSelect(item: Questions, position: Int) {
                callBack?.onSelectChange(questions, item)
            }
        }


        initPlay(questions)
        initErrorReport(questions)
    }

    private fun initSelectView(questions: Questions) {
        selectTv.visibility = View.VISIBLE
        // The starting state comes from the parent question, but toggling only updates the view
        // and the adapter, not questions.isSelect.
        selectTv.isSelected = questions.isSelect

        updateSelectView()
        selectTv.setOnClickListener {
            selectTv.isSelected = !selectTv.isSelected
            updateSelectView()

            // Rebinds every row so each selection icon and margin follows the new openSelect
            // value.
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateSelectView() {
        adapter.openSelect = selectTv.isSelected
        if (selectTv.isSelected) {
            // With the default name this reads "取消选句子布置" when selected and "选句子布置" otherwise.
            selectTv.text = "取消选" + questionUserTypeName + "布置"
        } else {
            selectTv.text = "选" + questionUserTypeName + "布置"
        }
    }

    private fun initPlay(questions: Questions) {
        // Collects playable URLs in child order. For example, with three children whose second URL
        // is blank, the list holds two URLs and the log reports 题目序号:2.
        val list = ArrayList<String>().apply {
            questions.sons?.forEachIndexed { index: Int, questions: Questions ->
                val listeningUrl = questions.question?.listeningUrl
                if (listeningUrl.isNullOrBlank()) {
                    //单句听力音频为空,打印日志,排除该音频
                    LogHelper.i(this@OralQuestionTabView::class.java.simpleName,"题目序号:"+(index+1)+" 题目id: "+questions.question?.id +" 路径:" + listeningUrl +" 暂无音频 自动过滤")
                } else {
                    add(listeningUrl)
                }
            }
        }
        // With no playable audio, this method neither changes playIv's visibility nor attaches a
        // click handler.
        if (list.isNotEmpty()) {
            playIv.visibility = View.VISIBLE
            ClickHelper.snakeClick(playIv) { _, _ ->
                this@OralQuestionTabView.callBack?.play(list, call)
            }
        }

    }

    private fun initErrorReport(questions: Questions) {
        // The id is captured once here, so the report click uses the question from the latest
        // setData call.
        val id = questions.question?.validQuestionId
        errorReport.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The popup opens only when errorReport's timeIntervalHelper.canDo() returns true.
                // Once the user picks an item, the dialog opens only if the captured id is not
                // blank; otherwise a toast is shown.
                if (errorReport.timeIntervalHelper.canDo()) {
                    SelectPopWindowHelper.createQuestionErrorReport(context, object : Action<SelectPopWindow.Item> {
                        override fun apply(t: SelectPopWindow.Item?) {
                            if (id.isNullOrBlank()) {
                                MessageHelper.showToast("题目id丢失，无法报错")
                            } else {
                                ReportErrorDialog.getInstance(context, id).show()
                            }
                        }

                    }).showAtAnchorView(v, 2, 4, -DensityUtil.dp2px(24f), -DensityUtil.dp2px(24f))
                }
            }
        })
    }

    /**
     * All calls through it use safe calls, so while it is null, play taps and child selection
     * changes are dropped.
     */
    var callBack: CallBack? = null

    interface CallBack {
        /**
         * Receives only the non-blank child URLs, in child order, along with the listener that
         * keeps playIv in step with playback.
         */
        fun play(playPathList: ArrayList<String>, call: AudioPlayerQueue.OnStateChangedListener)
        fun onSelectChange(questions: Questions, changeQuestions: Questions)
    }
}
