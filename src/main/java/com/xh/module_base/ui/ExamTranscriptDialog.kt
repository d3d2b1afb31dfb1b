/*
 * Shows a list of question wrappers in a full-width dialog anchored to the bottom, and ties media
 * playback to the dialog's lifetime. The list must be supplied through initQuestionsWrapper before
 * the dialog is first shown, because onCreate hands it to QuestionsWrapperView. The dialog
 * registers itself as the listener before the build starts, so build and report callbacks reach
 * it. When the build finishes, the first generated child gets the transcript background, and a
 * report click opens an error-report dialog for that question id. Dismissing releases the player,
 * and onViewPaused lets the host pause it.
 */
package com.xh.module_base.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.xh.module_base.R
import com.xh.module_base.widget.ReportErrorDialog
import com.xh.tingsd.business.questions.player.MediaPlayerHelper
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.widget.QuestionsWrapperView

class ExamTranscriptDialog(
    private val mContext: Context,
) : Dialog(mContext, R.style.type_dialog) , QuestionsWrapperView.OnViewBuildSuccessListener {

    /**
     * The list is empty by default, so showing the dialog without initQuestionsWrapper builds from
     * an empty list.
     */
    private var list : List<QuestionWrapperInfo> = java.util.ArrayList()

    fun initQuestionsWrapper(list: List<QuestionWrapperInfo>) {
        this.list = list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_exam_transcript)
        findViewById<QuestionsWrapperView>(R.id.questions_wrapper_view).setListener(this)
        findViewById<QuestionsWrapperView>(R.id.questions_wrapper_view).startBuildQuestionsUi(list)
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewBuildSuccess(view: ViewGroup) {
        // Only a non-empty build result is styled, and the background goes on its first child
        // alone.
        if (view.childCount > 0) {
            val  layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.dp_24)
            val childAt: View = view.getChildAt(0)
            childAt.setBackgroundResource(R.drawable.shape_bg_exam_transcript)
        }
    }

    override fun onReportItemClick(questionId: String) {
        ReportErrorDialog.getInstance(mContext, questionId).show()
    }

    override fun dismiss() {
        MediaPlayerHelper.newInstance(mContext)?.releasePlayer()
        super.dismiss()
    }

    fun onViewPaused() {
        MediaPlayerHelper.newInstance(mContext)?.pausePlayer()
    }
}
