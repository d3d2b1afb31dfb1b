package com.xh.tingsd.business.questions.widget.fillBlank

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatTextView

import java.util.regex.Pattern

/**
 * 填空题题干：html 文本中的每个 &lt;answer&gt;key&lt;/answer&gt; 显示为一个下划线空格，宽度取 ChildFactory 给出的文字。
 * 可输入时（bindChildFactory 的 editable 且 enabledInput(true)），点击空格弹出输入框填写，getInputAnswer 按顺序返回各空的内容。
 */
class FillBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface ChildFactory {
        /**
         * 空格显示的占位文字（决定空格宽度）
         */
        fun getMaxText(index: Int, key: String): String
    }

    abstract class SimpleChildFactory : ChildFactory

    interface CallBack {
        fun onChild(child: Child)
    }

    /**
     * 一个空：序号、标签内容与已填写的答案
     */
    class Child(val index: Int, val key: String, var input: String = "")

    private var factory: ChildFactory? = null
    private var editable = false
    private var inputEnabled = false
    private var callBack: CallBack? = null
    private var html: String? = null
    private val children = ArrayList<Child>()

    fun bindChildFactory(factory: ChildFactory, editable: Boolean) {
        this.factory = factory
        this.editable = editable
    }

    fun bindCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    fun enabledInput(enable: Boolean) {
        inputEnabled = enable
    }

    fun getInputAnswer(): List<String> = children.map { it.input }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // TextView calls setText while it is being built, before the fields above exist
        @Suppress("SENSELESS_COMPARISON")
        if (children == null) {
            super.setText(text, type)
            return
        }
        html = text?.toString() ?: ""
        children.clear()
        val matcher = BLANK.matcher(html!!)
        while (matcher.find()) {
            children.add(Child(children.size, matcher.group(1) ?: ""))
        }
        super.setText(render(), type)
        if (editable) {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun render(): CharSequence {
        val marked = BLANK.matcher(html ?: "").replaceAll(MARK)
        val result = SpannableStringBuilder(Html.fromHtml(marked))
        var index = 0
        var start = result.indexOf(MARK)
        while (start >= 0 && index < children.size) {
            val child = children[index]
            val shown = child.input.ifEmpty { factory?.getMaxText(child.index, child.key) ?: DEF_TEXT }
            result.replace(start, start + MARK.length, shown)
            val end = start + shown.length
            result.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (editable) {
                result.setSpan(BlankClick(child), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            index++
            start = result.indexOf(MARK, end)
        }
        return result
    }

    private inner class BlankClick(private val child: Child) : ClickableSpan() {
        override fun onClick(widget: View) {
            callBack?.onChild(child)
            if (!inputEnabled) return
            val edit = EditText(context).apply { setText(child.input) }
            AlertDialog.Builder(context)
                .setTitle("第${child.index + 1}空")
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    child.input = edit.text.toString()
                    super@FillBlankView.setText(render(), BufferType.SPANNABLE)
                }
                .show()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = currentTextColor
        }
    }

    companion object {
        private val BLANK = Pattern.compile("<answer>([\\s\\S]*?)</answer>", Pattern.CASE_INSENSITIVE)
        private const val MARK = "\u2063"
        private const val DEF_TEXT = "    "
    }
}
