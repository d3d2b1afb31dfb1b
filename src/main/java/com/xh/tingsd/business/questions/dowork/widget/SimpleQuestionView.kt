/*
 * Shows one exam question as a scrollable view, with a header (index, name, score, description,
 * stem) above a column of small-question views. Callers bind a Configuration and then call
 * assembleView. That call inflates the layout once, fills the header from the configuration, and
 * adds and assembles each child. When no score text is given, the header shows a summary built
 * from the children's types and scores.
 */
package com.xh.tingsd.business.questions.dowork.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.dowork.widget.common.ExamQuestionHeaderView
import com.xh.tingsd.business.questions.utils.numberConvertOnePoint
import java.math.BigDecimal

open class SimpleQuestionView<Config : SimpleQuestionView.Configuration> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), IQuestionView {

    /**
     * Null until bindConfig runs; header filling and child adding do nothing while it is null.
     */
    protected var config: Config? = null

    /**
     * A subclass layout must still contain the header and child_container ids, or those lookups
     * return null and their steps are skipped.
     */
    open fun getLayoutId(): Int {
        return R.layout.book_questions_dowork_question_view_simple
    }

    /**
     * Keeps the layout from being inflated twice when assembleView is called again.
     */
    private var assemble = false

    open fun initView() {
        if (assemble) {
            return
        }
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        assemble = true
    }

    fun bindConfig(config: Config) {
        this.config = config
    }

    /**
     * Inflation runs first because headerView and childContainer are lazy and cache their first
     * lookup, including a null found before the layout exists.
     */
    override fun assembleView() {
        initView()
        initHeaderView()
        initChildren()
    }

    protected open fun initHeaderView() {
        config?.run {

            // 0. index
            index?.let {
                val i = it
                headerView?.setIndex(i)
            }


            // 1. indexText
            indexText?.let {
                headerView?.setIndexText(it)
            }

            // 2. name
            questionsName?.let {
                headerView?.setName(it)
            }

            // 3. scoreText, falling back to a summary of the children
            val text = scoreText
            if (text != null) {
                headerView?.setScoreText(text)
            } else {
                headerView?.setScoreText(getScoreTextFromChildren(getChildren()))
            }

            // 4. description
            description?.let {
                headerView?.setDescription(it)
            }

            // 5. stemContent
            stemContent?.let {
                headerView?.setStemContent(it)
            }

        }
    }

    /**
     * Returns an empty string when there are no children. Otherwise it writes the child count,
     * groups children by type, and appends the scoreText of the first child of each type. It then
     * sums every child's score through BigDecimal built from strings, so float rounding does not
     * accumulate. For example, two type-1 children worth 2 and one type-2 child worth 3 give count
     * 3, two type texts and total 7.
     */
    protected open fun getScoreTextFromChildren(children: ArrayList<ISmallQuestionView>?): String {
        if (children.isNullOrEmpty()) {
            return ""
        }

        val typeStringBuilder = StringBuilder()

        //1. total count
        typeStringBuilder.append("共${children.size}小题，")

        // 2. total types - small type scores
        val map = mutableMapOf<Int, ArrayList<ISmallQuestionView>>()
        children.forEach {
            map.getOrPut(it.type, {
                arrayListOf()
            }).add(it)
        }


        // 3. total score

        var totalScore = BigDecimal(0f.toString())
        var typeCount = 0
        map.forEach { (_, questionView) ->

            questionView.getOrNull(0)?.let { q ->
                if (typeCount > 0) {
                    typeStringBuilder.append("，")
                }
                typeStringBuilder.append(q.scoreText)
                typeCount++
            }

            questionView.forEach {
                val remainScore = BigDecimal(it.score.toString())
                totalScore = totalScore.add(remainScore)
            }
        }



        // The count prefix is already present at this point, so a separator comma always precedes
        // the total.
        if (typeStringBuilder.isNotEmpty()) {
            typeStringBuilder.append("，")
        }

        typeStringBuilder.append("共${totalScore.toFloat().numberConvertOnePoint()}分")

        return typeStringBuilder.toString()
    }

    protected open fun getChildren(): ArrayList<ISmallQuestionView>? {
        return config?.children
    }

    protected open fun initChildren() {
        // Clears earlier children so assembling again does not add duplicates.
        childContainer?.removeAllViews()
        getChildren()?.forEach {
            addChildView(it)
            it.assembleView()
        }
    }

    protected open fun addChildView(child: ISmallQuestionView) {
        childContainer?.addView(
            child.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    protected open val headerView: ExamQuestionHeaderView? by lazy {
        findViewById(R.id.header)
    }

    protected open val childContainer: LinearLayout? by lazy {
        findViewById(R.id.child_container)
    }

    /**
     * Plain holder of header values and child views. A field left null is skipped in the header,
     * except scoreText, whose null switches to the children summary.
     */
    open class Configuration {
        var index: Int? = null
        var indexText: String? = null
        var questionsName: String? = null
        var scoreText: String? = null
        var description: String? = null
        var stemContent: String? = null
        var children: ArrayList<ISmallQuestionView>? = null
    }

}
