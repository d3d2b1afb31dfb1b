/*
 * Text view for an oral question stem that shows the stem alone or colored by an evaluation result
 * through QuestionTextHelper. showContext keeps the last stem so an evaluation arriving later can
 * be applied to it. setQuestion has to come before setEvaluatingData; otherwise the helper
 * receives a null stem.
 */
package com.xh.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.helper.QuestionTextHelper;

/**
 * 口语题题干：按学生的评测结果给题干逐词着色，见 {@link QuestionTextHelper#handle}
 */
public class QuestionOralTextView extends AppCompatTextView {

    private String showContext;

    public QuestionOralTextView(Context context) {
        super(context);
    }

    public QuestionOralTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionOralTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param showContext 题干(参考文本)
     * @param textContent 评测结果
     */
    public void setShowData(String showContext, String textContent) {
        this.showContext = showContext;
        // Stores the stem first so a later setEvaluatingData recolors the same text.
        QuestionTextHelper.handle(this, textContent, showContext);
    }

    public void setShowData(Question question, String textContent) {
        // A null question passes a null stem.
        setShowData(question == null ? null : question.getStemContent(), textContent);
    }

    /**
     * 只显示题干
     */
    public void setQuestion(Question question) {
        showContext = question == null ? null : question.getStemContent();
        setText(QuestionTextHelper.toShowText(showContext));
    }

    /**
     * 用评测结果给 setQuestion 设置的题干着色
     */
    public void setEvaluatingData(String textContent) {
        // Reuses the stem saved by setQuestion or setShowData.
        QuestionTextHelper.handle(this, textContent, showContext);
    }
}
