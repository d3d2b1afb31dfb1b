/*
 * Base frame-layout view for one small question: it keeps the Configuration given to bindConfig
 * and serves its values through ISmallQuestionView, with defaults when none is bound, plus a
 * begin/finish answering state. Subclasses supply the type and layout, and may override begin and
 * down.
 */
package com.xh.tingsd.business.questions.dowork.widget.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.xh.tingsd.business.questions.dowork.widget.ISmallQuestionView

abstract class BaseSmallQuestionView<Config : BaseSmallQuestionView.Configuration> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISmallQuestionView {

    /**
     * Plain data holder. Subclasses add fields, and bindConfig only accepts the subclass chosen by
     * the Config parameter.
     */
    open class Configuration(val id: String) {
        var index: Int? = null
        var indexText: String? = null
        var stemContent: String? = null
        var score: Float = 1f
    }

    protected var config: Config? = null

    open fun bindConfig(config: Config) {
        this.config = config
    }

    /**
     * ISmallQuestionView
     */
    override val view: View get() {
        return this
    }

    override val questionId: String get() {
        return config?.id ?: ""
    }

    override val index: Int get() {
        return config?.index ?: 0
    }

    override val indexText: String get() {
        // Without explicit text, the zero-based index becomes a one-based label: index 0 gives
        // 第1小题. A missing config also counts as index 0.
        return config?.indexText ?: "第${index + 1}小题"
    }

    override val score: Float get() {
        return config?.score ?: 1f
    }

    override val scoreText: String get() {
        return "每小题${score}分"
    }


    // 1 = answering started, 2 = answering finished
    private var model = 0
    override fun begin() {
        model = 1
    }

    override fun isBegin(): Boolean {
        return 1 == model
    }

    override fun down() {
        model = 2
    }

    override fun isDown(): Boolean {
        return 2 == model
    }

}
