/*
 * Shows a bottom-aligned, full-width dialog that pages through at most the first two questions of
 * a catalog, with two tab headers kept in step with a ViewPager. Each page is an
 * OralQuestionTabView. Its play requests go through play(), which downloads audio with
 * BookQuestionHelper while a progress dialog is shown, then passes the playable URLs to
 * AudioPlayerQueue, tagged with the page position. Selection changes are forwarded to CallBack
 * together with the catalog. bookId and catalogs must be set before init() runs. Pausing or
 * dismissing the dialog stops playback.
 */
package com.xh.module_base.view.hear.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.module_base.R
import com.xh.module_base.helper.book.BookQuestionHelper
import com.xh.module_base.widget.AudioPlayerQueue
import com.xh.tingsd.commoncore.base.BaseDialog
import com.xh.tingsd.commoncore.base.BaseViewPagerAdapter
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.commoncore.widget.FontTextView
import com.xh.tingsd.commonui.dialog.controller.ProgressSysDialog
import com.xh.tingsd.commonui.dialog.controller.ProgressViewController

import io.reactivex.android.schedulers.AndroidSchedulers

class OralQuestionLookDialog : BaseDialog() {

    companion object {
        @JvmStatic
        fun with(bookId: String?, catalogs: Catalogs?): OralQuestionLookDialog {
            return OralQuestionLookDialog().also {
                it.bookId = bookId
                it.catalogs = catalogs
            }
        }
    }


    var bookId: String? = null

    var catalogs: Catalogs? = null

    /**
     * Page index whose view is created with its selected flag set; newView compares it with each
     * page position.
     */
    var openSelectTab: Int = 0

    var callBack: CallBack? = null

    /**
     * Built from bookId on first use, so bookId must be set before play() runs; when it is null,
     * play() shows a toast instead.
     */
    private val bookQuestionHelper by lazy {
        BookQuestionHelper.withOrNull(bookId)
    }

    /**
     * Progress dialog shown during audio download. Cancelling it dismisses it and calls
     * clearDisposable(), which drops the pending download subscription.
     */
    private val viewController: ProgressViewController by lazy {
        ProgressSysDialog().apply {
            onCancel = {
                it.dismiss();this@OralQuestionLookDialog.clearDisposable()
            }
        }
    }


    private val audioPlayerQueue by lazy {
        AudioPlayerQueue.getInstance()
    }


    private val adapter by lazy {
        object : BaseViewPagerAdapter<Questions>() {
            override fun newView(item: Questions?, position: Int, container: ViewGroup, layoutInflater: LayoutInflater): View {
                return OralQuestionTabView(container.context).also {
                    // Only the page at openSelectTab starts selected; position is also the audio
                    // tag passed to play().
                    it.setData(item, openSelectTab == position)
                    it.callBack = object : OralQuestionTabView.CallBack {
                        override fun play(playPathList: ArrayList<String>, call: AudioPlayerQueue.OnStateChangedListener) {
                            this@OralQuestionLookDialog.play(position, playPathList, call)
                        }

                        override fun onSelectChange(questions: Questions, changeQuestions: Questions) {
                            // Reported only while catalogs is non-null; the listener gets that
                            // catalog together with the page's questions.
                            this@OralQuestionLookDialog.catalogs?.let { cs ->
                                callBack?.onSelectUpdate(cs, questions)
                            }
                        }
                    }
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }


    override fun initConfiguration(configuration: Configuration?) {
        super.initConfiguration(configuration)
        configuration?.apply {
            setGravity(Gravity.BOTTOM)
            fullWidth()
        }


    }

    override fun getLayoutResId(): Int {
        return R.layout.business_bookhelper_hear_dialog_look_question
    }

    override fun initView(view: View) {
        addAntiShakeOnClickListener(R.id.closeView)
        addAntiShakeOnClickListener(R.id.oneTab, R.id.twoTab)
    }

    override fun init() {
        catalogs?.let { initContentView(it) }
    }


    private fun initContentView(catalogs: Catalogs) {
        (view?.findViewById<FontTextView?>(R.id.catalogNameTv))?.apply {
            text = catalogs.catalog?.name ?: ""
        }
        // At most two pages because there are two headers: a catalog with 5 questions yields pages
        // 0 and 1; with 1 question only oneTab is shown.
        val list = catalogs.questionList.take(2)
        val num = list.size
        if (num >= 1) {
            view?.findViewById<FrameLayout?>(R.id.oneTab)?.apply {
                visibility = View.VISIBLE
            }
        }
        if (num >= 2) {
            view?.findViewById<LinearLayout?>(R.id.twoTab)?.apply {
                visibility = View.VISIBLE
            }
        }
        // Selects the first tab before the adapter is attached, so the pager always starts on page
        // 0.
        updateTab(true)
        adapter.setNewData(list)
        view?.findViewById<ViewPager?>(R.id.vp)?.apply {
            setAdapter(this@OralQuestionLookDialog.adapter)
            // Keeps both pages alive so a page that started playback is not destroyed by a swipe.
            offscreenPageLimit = num
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Swiping keeps the headers in step: page 0 selects the first tab, any other
                    // page the second.
                    updateTab(position == 0)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

    }

    override fun onAntiShakeClickAdapter(view: View, viewId: Int) {
        super.onAntiShakeClickAdapter(view, viewId)
        when (viewId) {
            R.id.closeView -> {
                dismiss()
            }
            R.id.oneTab -> {
                updateTab(true)
            }
            R.id.twoTab -> {
                updateTab(false)
            }
        }
    }

    /**
     * Makes the header text, the underline views and the pager agree; true means page 0 and false
     * means page 1. Setting currentItem may fire onPageSelected, which calls back here with the
     * same value and changes nothing more.
     */
    private fun updateTab(tab1: Boolean) {
        view?.findViewById<FontTextView?>(R.id.oneTabTv)?.apply {
            isSelected = tab1
        }
        view?.findViewById<View?>(R.id.oneTabView)?.apply {
            visibility = if (tab1) View.VISIBLE else View.GONE
        }
        view?.findViewById<FontTextView?>(R.id.twoTabTv)?.apply {
            isSelected = !tab1
        }
        view?.findViewById<View?>(R.id.twoTabView)?.apply {
            visibility = if (!tab1) View.VISIBLE else View.GONE
        }
        view?.findViewById<ViewPager?>(R.id.vp)?.apply {
            currentItem = if (!tab1) 1 else 0
        }
    }


    /**
     * If audio is playing, it is stopped first. When the same page asks again, the call ends
     * there, so a second tap acts as stop. For example, with page 1 playing, a tap on page 1 only
     * stops; a tap on page 0 stops, then downloads and plays with tag 0.
     */
    private fun play(tag: Int, playPathList: ArrayList<String>, call: AudioPlayerQueue.OnStateChangedListener) {
        //bookQuestionHelper不为null才不会有意外
        val tempBookQuestionHelper = bookQuestionHelper
        if (tempBookQuestionHelper == null) {
            toast("缺少必要参数，无法构建音频加载器")
            return
        }
        //播放中先停止，如果点击的是正在播放的题目便直接返回
        if (audioPlayerQueue.isPlaying) {
            audioPlayerQueue.stop()
            if (audioPlayerQueue.tag == tag) {
                return
            }
        }
        //绑定加载进度控制器
        tempBookQuestionHelper.setViewController(viewController)
        addDisposable(
                //下载音频
                tempBookQuestionHelper.autoLoadUrl(playPathList) {
                    viewController.showController(childFragmentManager, it)
                }.observeOn(AndroidSchedulers.mainThread())
                        .map {
                            BookQuestionHelper.getCanPlayUrl(it)
                        }
                        .doOnSuccess { urls ->
                            if (urls.isNullOrEmpty()) {
                                toast("音频下载失败，请链接或切换网络重试")
                            } else {
                                audioPlayerQueue.setTag(tag).setUrls(urls).setOnStateChangedListener(call).play()
                            }
                        }
                        .doFinally {
                            viewController.hideController()
                        }
                        .subscribe({}, { toast("音频下载失败，请链接或切换网络重试") })
        )


    }

    override fun onPause() {
        super.onPause()
        // Both pause and dismiss stop playback, so audio does not continue after the dialog is
        // gone.
        onPausePlay()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onPausePlay()
    }

    private fun onPausePlay() {
        // 播放中页面销毁需要控制音频播放
        if (audioPlayerQueue.isPlaying) {
            audioPlayerQueue.stop()
            // Clearing the listener keeps the stopped player from calling back into the page views
            // of a dialog that is going away.
            audioPlayerQueue.setOnStateChangedListener(null)
        }
    }


    /**
     * Implemented by the host to learn when a question's selection changes inside this dialog.
     */
    interface CallBack {
        fun onSelectUpdate(catalogs: Catalogs, questions: Questions)
    }

}
