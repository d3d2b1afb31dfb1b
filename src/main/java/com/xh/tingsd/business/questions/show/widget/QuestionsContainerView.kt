/*
 * Builds a scrollable block for one large question: a header followed by a vertical list of child
 * question views, all taken from a Configuration set through bindConfig. assembleView fills the
 * header from the configuration's header info, deriving the score summary and the earned total
 * from the children. It then empties the container and adds each child after giving it this view
 * as its parent controller. Children can later call reloadScore through ParentController to
 * refresh only the earned total. bindConfig has to run before assembleView; with no configuration
 * the header is left untouched and the child list stays empty.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.show.bean.QuestionsBigItemInfo
import com.xh.tingsd.business.questions.show.controll.ParentController
import com.xh.tingsd.business.questions.utils.numberConvertOnePoint

import java.math.BigDecimal

class QuestionsContainerView<Config : QuestionsContainerView.Configuration> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), IQuestionContainerView, ParentController {

    init {
        LayoutInflater.from(context).inflate(R.layout.book_questions_show_questions_container, this)
    }

    private val headerView by lazy { findViewById<QuestionsHeaderView>(R.id.header_view) }

    private val childContainer by lazy { findViewById<LinearLayout>(R.id.child_container) }

    private var config: Config? = null


    /**
     * Holds everything assembleView reads. It is open so the type parameter Config can be a
     * subclass with extra fields; the listener is only handed to the header for report clicks.
     */
    open class Configuration {
        var questionHeaderInfo: QuestionsBigItemInfo? = null
        var children: ArrayList<IQuestionChildView>? = null
        var listener: QuestionsWrapperView.OnViewBuildSuccessListener? = null
    }

    fun bindConfig(config: Config) {
        this.config = config
    }


    override fun assembleView() {
        initView()
        initHeaderView()
        initChildren()
    }

    private fun initView() {}

    private fun initHeaderView() {
        config?.let {
            it.questionHeaderInfo?.let { headerInfo ->
                headerView.setIndexText(headerInfo.indexText)
                headerView.setName(headerInfo.title)
                // The score summary and the total both come from the children list, not from
                // headerInfo.
                headerView.setScoreText(getScoreTextFromChildren(getChildren()))
                headerView.setDescription(headerInfo.description)
                headerView.setStemContent(headerInfo.stemContent)
                headerView.setChildTotalScore(
                    getRightTotalScoreFormChildren(getChildren()),
                    headerInfo.titleScoreVisible
                )
                headerView.setQuestionAudio(
                    headerInfo.listenerUrl,
                    headerInfo.bigAudioVisible,
                    headerInfo.duration
                )

                headerView.setReportErrorView(
                    headerInfo.showReportView,
                    headerInfo.parentQuestionsId,
                    config?.listener
                )
                // Runs last because it hands the audio URL and duration stored by setQuestionAudio
                // to the media controller.
                headerView.initListener()
            }
        }

    }

    private fun getChildren(): ArrayList<IQuestionChildView>? {
        return config?.children
    }

    private fun initChildren() {
        // Clearing first keeps a repeated assembleView from stacking a second copy of the
        // children.
        childContainer.removeAllViews()
        getChildren()?.let { list ->
            list.forEachIndexed { index, childView ->
                childView.bindParentController(this)
                // Passes true for every child except the last; three children get true, true,
                // false.
                childView.assembleView(index != list.size - 1)
                addChildView(childView)
            }
        }
    }


    private fun addChildView(child: IQuestionChildView) {
        childContainer.addView(
            child.getView(), LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * 根据Item View获取大题的描述
     */
    private fun getScoreTextFromChildren(children: ArrayList<IQuestionChildView>?): String {
        // Empty or missing children give a fixed fallback text with zero scores instead of an
        // empty string.
        if (children.isNullOrEmpty()) return "共1小题，每题${0f}分，共${0f}分"
        val sb = StringBuilder("共${children.size}小题，")

        //1,根据题型分组
        val scoreSuffixArray = LinkedHashMap<Int?, ArrayList<IQuestionChildView>>()
        for (view in children) {
            val scoreSuffixText = view.getType()
            scoreSuffixArray[scoreSuffixText] = (scoreSuffixArray[scoreSuffixText] ?: ArrayList())
                .apply { add(view) }
        }
        //2,分组拼接
        var sum = BigDecimal(0f.toString())
        for ((_, v) in scoreSuffixArray) {
            val first = v.getOrNull(0)
            first?.let {
                sb.append(it.getScoreText()).append("，")
            }
            v.forEach {
                sum = sum.add(BigDecimal(it.getScore().toString()))
            }
        }
        sb.append("共${numberConvertOnePoint(sum.toFloat())}分")

        return sb.toString()
    }

    /**
     * 得到总分
     */
    private fun getRightTotalScoreFormChildren(children: ArrayList<IQuestionChildView>?): Float {
        // Sums each child's getRightScore the same way; empty input returns 0 without going
        // through numberConvertOnePoint.
        var sum = BigDecimal(0f.toString())
        if (children.isNullOrEmpty()) return sum.toFloat()
        children.forEach {
            sum = sum.add(BigDecimal(it.getRightScore().toString()))
        }
        return numberConvertOnePoint(sum.toFloat())
    }


    override fun reloadScore() {
        val headerInfo = config?.questionHeaderInfo ?: return
        // Keeps the titleScoreVisible setting from assembly, so a reload leaves a hidden score hidden.
        headerView.setChildTotalScore(
            getRightTotalScoreFormChildren(getChildren()),
            headerInfo.titleScoreVisible
        )
    }
}
