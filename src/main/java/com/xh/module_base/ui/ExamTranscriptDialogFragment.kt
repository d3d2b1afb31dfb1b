/*
 * Shows the same question-wrapper transcript as a bottom-sheet fragment, carrying the list in the
 * fragment's arguments. The fragment framework keeps those arguments across recreation.
 * newInstance stores the list in a Bundle under a private key through DataPorterHelper, and
 * onCreate reads it back. onAttach captures the context that the player and the report dialog use.
 * onViewCreated registers this fragment as the listener before starting the build. Pausing the
 * fragment pauses the player, and destroying it releases the player.
 */
package com.xh.module_base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xh.module_base.R
import com.xh.module_base.widget.ReportErrorDialog
import com.xh.tingsd.business.questions.player.MediaPlayerHelper
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.widget.QuestionsWrapperView
import com.xh.tingsd.commoncore.help.DataPorterHelper

class ExamTranscriptDialogFragment : BottomSheetDialogFragment() , QuestionsWrapperView.OnViewBuildSuccessListener {

    private var list : List<QuestionWrapperInfo> = java.util.ArrayList()

    /**
     * This is set in onAttach, and reading it before attachment throws because it is lateinit.
     */
    private lateinit var mContext: Context

    companion object {
        private const val key = "exam_key"

        fun newInstance(list: List<QuestionWrapperInfo>): ExamTranscriptDialogFragment {
            val fragment = ExamTranscriptDialogFragment()
            val bundle = Bundle()
            DataPorterHelper.saveToBundle(key, list, bundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBundle()
    }

    private fun handleBundle() {
        val arguments = arguments
        if (arguments != null) {

            // A null result from the helper leaves an empty list in place rather than null, so the
            // build always gets a list.
            val data = DataPorterHelper.getFromBundle(key, arguments) as List<QuestionWrapperInfo>?
            list = data ?: java.util.ArrayList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_transcript,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QuestionsWrapperView>(R.id.questions_wrapper_view).setListener(this)
        requireView().findViewById<QuestionsWrapperView>(R.id.questions_wrapper_view).startBuildQuestionsUi(list)
    }

    override fun onViewBuildSuccess(view: ViewGroup) {
        // Only a non-empty build result is styled, and only its first child gets the transcript
        // background.
        if (view.childCount > 0) {
            val  layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_24)
            val childAt: View = view.getChildAt(0)
            childAt.setBackgroundResource(R.drawable.shape_bg_exam_transcript)
        }
    }

    override fun onPause() {
        super.onPause()
        // This pause runs after the base onPause, each time the fragment leaves the foreground.
        MediaPlayerHelper.newInstance(mContext)?.pausePlayer()
    }

    override fun onDestroy() {
        // The release runs before super.onDestroy, using the context captured in onAttach.
        MediaPlayerHelper.newInstance(mContext)?.releasePlayer()
        super.onDestroy()
    }
    override fun onReportItemClick(questionId: String) {
        ReportErrorDialog.getInstance(mContext, questionId).show()
    }
}
