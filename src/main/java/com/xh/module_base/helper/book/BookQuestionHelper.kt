/*
 * Maps each listening audio URL of a book to a file under that book's audios directory, checks
 * whether the file already exists with content, and downloads the ones that do not. URLs become
 * QuestionVideo objects in covert, checkVideo sets each one's canUseLocal flag from disk, and the
 * autoLoad methods download only those still needing it, one at a time, returning the same
 * objects. The instance's progressViewController is read by the list download and by the
 * single-URL download callback, so setViewController must run before loading for progress text to
 * appear. By default a failed download is swallowed and only leaves canUseLocal false.
 */
package com.xh.module_base.helper.book

import com.xh.tingsd.commoncore.down.DownCallBack
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.commoncore.help.FileDownHelper
import com.xh.tingsd.commonui.dialog.controller.ProgressViewController
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.service.file.FileServiceStatus
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * <pre>
 *     desc   : 问题帮助类
 * </pre>
 */
class BookQuestionHelper private constructor(private val bookId: String) {

    companion object {

        const val TAG = "BookQuestionHelper"

        @JvmStatic
        fun with(bookId: String) = BookQuestionHelper(bookId)

        /**
         * 构造 BookQuestionHelper
         * @param bookId 书本ID
         * @return 若 bookId 为空，则返回null
         */
        @JvmStatic
        fun withOrNull(bookId: String?) = if (bookId.isNullOrBlank()) null else BookQuestionHelper(bookId)

        /**
         * 获取视频听力保存的目录
         */
        @JvmStatic
        fun getVideoLocalDir(bookId: String): String = BookHelper.getBookLocalDir(bookId) + "/audios"

        /**
         * 删除视频目录
         */
        @JvmStatic
        fun deleteVideoDir(bookId: String): Boolean = XHFileUtil.deleteDir(getVideoLocalDir(bookId))

        /**
         * 获取本地音频保存路径
         * @param bookId 书本ID
         * @param listeningUrl 听力文件Url
         * @return 若 bookId 为空、listeningUrl 为空则返回 null，否则返回保存路径
         */
        @JvmStatic
        fun getVideoLocalPath(bookId: String?, listeningUrl: String?): String? =
            if (bookId.isNullOrBlank() || listeningUrl.isNullOrBlank()) null
            else getVideoLocalDir(bookId) + File.separator + XHFileUtil.getFileName(listeningUrl)

        /**
         * 检验本地视频资源能否使用
         */
        @JvmStatic
        fun canUseLocalVideo(path: String?) = XHFileUtil.isFile(path) && XHFileUtil.getFileLength(path) > 0

        /**
         * A null or blank book ID or URL yields blank fields; such a video counts as invalid and
         * needDown never selects it. Otherwise localPath is getVideoLocalDir(bookId) plus the file
         * name XHFileUtil.getFileName takes from the URL.
         */
        @JvmStatic
        fun createVideo(bookId: String?, listeningUrl: String?): QuestionVideo =
            QuestionVideo(listeningUrl ?: "", getVideoLocalPath(bookId, listeningUrl) ?: "")

        /**
         * With onlyLocal false, invalid videos are kept too, because canPlay returns true for
         * them.
         */
        fun filterCanPlay(
            videoList: List<QuestionVideo>,
            onlyLocal: Boolean = true
        ): List<QuestionVideo> = videoList.filter { it.canPlay(onlyLocal) }

        fun getNeedDown(videoList: List<QuestionVideo>): List<QuestionVideo> = videoList.filter { it.needDown() }

        /**
         * With onlyLocal true the strings are local paths; with false they are the listening URLs,
         * which may be blank for invalid entries.
         */
        fun getCanPlayUrl(
            videoList: List<QuestionVideo>,
            onlyLocal: Boolean = true
        ): List<String> = videoList.filter { it.canPlay(onlyLocal) }.map { it.getCanPlay(onlyLocal) }

        @JvmStatic
        fun log(msg: String) {
        }

    }

    /**
     * Null means no progress messages are shown. It is read by down(list) and by the single-URL
     * autoLoadUrl.
     */
    private var progressViewController: ProgressViewController? = null

    /**
     * 设置视图控制器，用于显示下载进度
     * @param viewController 视图控制器
     */
    fun setViewController(viewController: ProgressViewController?) {
        this.progressViewController = viewController
    }

    /**
     * 转换列表，按顺序
     */
    fun covert(listeningUrls: List<String>): List<QuestionVideo> {
        // One entry per input URL, in input order, with duplicates and blank URLs kept.
        val result = arrayListOf<QuestionVideo>()
        listeningUrls.forEach {
            result.add(createVideo(bookId, it))
        }
        return result
    }

    /**
     * 检查是否可以使用本地视频
     */
    fun checkUrl(listeningUrls: List<String>) = checkVideo(covert(listeningUrls))

    /**
     * 检查是否可以使用本地视频
     */
    fun checkVideo(videoList: List<QuestionVideo>): List<QuestionVideo> {
        // Updates each video's flag in place and returns the same list object.
        videoList.forEach { video ->
            video.checkDown()
        }
        return videoList
    }

    /**
     * 根据本地保存路径，确定是否需要下载,
     *
     * @param showProgressViewCallBack 显示进度框回调
     */
    fun autoLoadUrl(
        listeningUrl: String?,
        showProgressViewCallBack: ((msg: String) -> Unit)? = null
    ) = createVideo(bookId, listeningUrl).also { it.checkDown() }.let {
        // A blank localPath means createVideo had a null or blank input, so the video is returned
        // unchanged with canUseLocal false instead of being downloaded.
        if (it.localPath.isNotBlank() && !it.canPlay(true)) {
            showProgressViewCallBack?.invoke("开始下载音频...")
            // Uses the default safe mode, so a failed download still emits the video rather than
            // an error.
            down(it, DownCallBackWarp(progressViewController))
        } else Single.just(it)
    }

    /**
     * 根据本地保存列表，确定是否需要下载,
     *
     * @param showProgressViewCallBack 显示进度框回调
     */
    fun autoLoadUrl(
        listeningUrls: List<String>,
        showProgressViewCallBack: ((msg: String) -> Unit)? = null
    ) = autoLoadVideo(checkUrl(listeningUrls), showProgressViewCallBack)

    /**
     * 根据本地保存列表，确定是否需要下载,
     *
     * @param showProgressViewCallBack 显示进度框回调
     */
    fun autoLoadVideo(
        videoList: List<QuestionVideo>,
        showProgressViewCallBack: ((msg: String) -> Unit)? = null
    ) = Single.just(checkVideo(videoList)).flatMap { videoList ->
        val needDown = getNeedDown(videoList)
        // The list path checks disk twice, since checkUrl already ran checkVideo before this.
        val size = needDown.size
        log("需要下载的个数：$size")
        if (size!=0){
            showProgressViewCallBack?.invoke("开始下载音频...")
        }
        // With nothing to download this emits an empty list at once. The final map returns the
        // whole input list, whose flags down has updated in place.
        down(needDown).doOnSuccess { list ->
            log("下载成功的个数：" + list.filter { it.canUseLocal }.size)
        }
    }.map { videoList }

    /**
     * 下载回调数组
     */
    fun down(videoList: List<QuestionVideo>): Single<List<QuestionVideo>> {
        // concatMap starts each download only after the previous one finishes, keeping the input
        // order. indexOf uses data-class equality, so a duplicate entry reports the position of
        // its first copy; for three distinct videos the second shows "下载音频（2/3）". Each file gets a
        // callback without a controller, so per-file events only log.
        val count = videoList.size
        return Observable.fromIterable(videoList)
            .concatMap { video ->
                val indexOf = videoList.indexOf(video)
                progressViewController?.setMsg("下载音频（${indexOf + 1}/$count）")
                down(video, DownCallBackWarp()).toObservable()
            }
            .toList()
            .doOnSuccess {
                // Runs only once every download has emitted; in safe mode a failed file still
                // emits.
                progressViewController?.setMsg("下载音频（$count/$count）")
            }
    }

    /**
     * 下载回调单个
     */
    @JvmOverloads
    fun down(video: QuestionVideo, callBack: DownCallBack, safe: Boolean = true) =
        down(video.listeningUrl, video.localPath, callBack)
            .doOnSuccess { video.canUseLocal = true }
            .doOnError { video.canUseLocal = false }
            .onErrorResumeNext { if (safe) Single.just(video.listeningUrl) else Single.error(it) }
            .map { video }

    /**
     * 下载视频
     * @param path 下载链接
     * @param savePath 保存路径
     */
    fun down(path: String, savePath: String, callBack: DownCallBack): Single<String> {
        // Creates the target file before downloading. If that fails, the CustomException becomes,
        // in safe mode, the video with canUseLocal false.
        if (!XHFileUtil.createOrExistsFile(savePath)) {
            log("文件创建失败:$savePath")
            return Single.error(CustomException("文件创建失败"))
        }
        return FileDownHelper.downRx(FileServiceStatus.DownRequest(path, savePath), true, callBack)
    }

    /**
     * BookQuestionHelper 结果类
     */
    class Result(private val videoList: List<QuestionVideo>) {

        /**
         * 获取可以使用的结果列表
         * @param onlyLocal 是否仅获取本地已经下载的，默认为 true
         */
        fun getCanUse(onlyLocal: Boolean = true) =
            videoList.filter { it.canPlay(onlyLocal) }


        /**
         * 获取不可以使用的结果列表，与[getCanUse]相反
         * @param onlyLocal 是否仅获取本地已经下载的，默认为 true
         */
        fun getUnableUse(onlyLocal: Boolean = true) =
            videoList.filter { !it.canPlay(onlyLocal) }

        /**
         * 获取可以使用的视频地址
         */
        fun getCanUsePath() = getCanUse().map { it.getCanPlay() }

        /**
         * 获取无法使用的个数
         */
        fun getUnableCount() = getUnableUse().count()

    }

    /**
     * 问题视频实体类
     * @param listeningUrl 视频地址，可能为空
     * @param localPath 本地保存路径，可能为空
     * @param canUseLocal 本地资源能否使用，默认为 false
     */
    data class QuestionVideo(val listeningUrl: String, val localPath: String, var canUseLocal: Boolean = false) {

        /**
         * 无效视频
         */
        val isInvalid get() = listeningUrl.isBlank() || localPath.isBlank()

        /**
         * 检测本地是否可以使用，若需要确定最后结果，请使用 [canPlay],
         * 该方法仅用于检测本地资源能否使用
         * @return 是否可以使用
         */
        fun checkDown(): Boolean {
            // An existing but empty file, such as the one down creates before downloading, does
            // not count as usable.
            canUseLocal = canUseLocalVideo(localPath)
            return canUseLocal
        }

        /**
         * 是否需要下载
         */
        fun needDown(): Boolean = localPath.isNotBlank() && !canUseLocal

        /**
         * 该URL是否能够使用
         * @param onlyLocal 是否仅限本地资源，默认为 true
         */
        fun canPlay(onlyLocal: Boolean = true): Boolean = if (onlyLocal) canUseLocal else canUseLocal || isInvalid

        /**
         * 获取可以使用的视频
         * @param onlyLocal 是否仅获取本地已经下载的，默认为 true
         */
        fun getCanPlay(onlyLocal: Boolean = true): String {
            // With onlyLocal true, an empty string means no usable local copy. With false,
            // listeningUrl is returned whatever the local state.
            val canUseLocalTmp = if (canUseLocal) localPath else ""
            return if (onlyLocal) canUseLocalTmp else listeningUrl
        }

    }

    /**
     * Sends download events to log and, when a controller is given, shows short status messages on
     * it.
     */
    class DownCallBackWarp(private val viewController: ProgressViewController? = null) : DownCallBack {

        override fun onStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
            log("开始下载 : isFromBox = $isFromBox, url = ${downloadProxy?.url}")
            viewController?.setMsg("开始下载音频...")
        }

        override fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
            log("下载进度变更 : id = $id, total = $total, now = $now, jsonParam = $jsonParam")
            // The ratio is truncated, for example now 512 of total 2048 gives 25. A zero total
            // makes the Double division NaN or Infinity, which toInt turns into 0 or
            // Int.MAX_VALUE.
            val percent = ((now / total) * 100).toInt()
            viewController?.setMsg("下载中 $percent%...")
        }

        override fun onSuccess(savePath: String?) {
            log("下载成功 : savePath = $savePath")
            viewController?.setMsg("下载成功")
        }

        /**
         * Cancel and error only log, so the controller keeps its last message.
         */
        override fun onCancel(savePath: String?) {
            log("下载取消 : savePath = $savePath")
        }

        override fun onError(code: Int, msg: String?) {
            log("下载失败：code：$code msg：$msg")
            log("--- 下载任务结束 ---")
        }

    }

}
