/*
 * A FrameLayout whose only behavior is inflating the question error report layout into itself
 * during construction, so that layout's views become its children.
 */
package com.xh.module_base.widget.question

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.xh.module_base.R

class QuestionErrorReportView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){


    init{
        LayoutInflater.from(context).inflate(R.layout.base_view_question_error_report, this)
    }

}
