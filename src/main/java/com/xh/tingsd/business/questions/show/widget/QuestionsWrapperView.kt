package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.xh.module_base.helper.ExamProgressHelper
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo
import com.xh.tingsd.business.questions.show.controll.ChildController

/**
 * 题目展示：每个大题一张卡片（题头 + 小题），小题按答案输入方式选用选择、填空或语音视图。
 * 全部卡片建好后回调 onHandleChildrenViewDone(卡片容器) 与 onViewBuildSuccess(本视图)。
 */
class QuestionsWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface OnViewBuildSuccessListener {

        fun onViewBuildSuccess(view: ViewGroup)

        fun onHandleChildrenViewDone(layout: LinearLayout) {
        }

        /**
         * 修改小题得分
         * @param aScore 当前得分
         * @param bScore 最低分
         * @param dScore 满分
         */
        fun onChangeScoreItemClick(questionId: String, aScore: Float, bScore: Float, dScore: Float, controller: ChildController) {
        }

        fun onReportItemClick(questionId: String)
    }

    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private var listener: OnViewBuildSuccessListener? = null

    init {
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: OnViewBuildSuccessListener?) {
        this.listener = listener
    }

    fun startBuildQuestionsUi(list: List<QuestionWrapperInfo>?) {
        removeAllQuestion()
        list?.forEach { info ->
            container.addView(buildCard(info), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        listener?.onHandleChildrenViewDone(container)
        listener?.onViewBuildSuccess(this)
    }

    fun removeAllQuestion() {
        container.removeAllViews()
    }

    private fun buildCard(info: QuestionWrapperInfo): View {
        return QuestionsContainerView<QuestionsContainerView.Configuration>(context).apply {
            bindConfig(QuestionsContainerView.Configuration().also {
                it.questionHeaderInfo = info.header
                it.children = ArrayList(info.body.map { item -> buildChild(item) })
                it.listener = listener
            })
            assembleView()
        }
    }

    private fun buildChild(item: QuestionsSmallItemInfo): IQuestionChildView {
        val child: BaseQuestionsChildView<BaseQuestionsChildView.Configuration> = when (item.inputType) {
            ExamProgressHelper.ANSWER_INPUT_CHOICE -> QuestionsChildChoiceView(context)
            ExamProgressHelper.ANSWER_INPUT_KEYBOARD -> QuestionsChildInputView(context)
            else -> QuestionsChildVoiceView(context)
        }
        child.bindConfig(BaseQuestionsChildView.Configuration().also {
            it.questionsBodyInfo = item
            it.listener = listener
        })
        return child
    }
}
