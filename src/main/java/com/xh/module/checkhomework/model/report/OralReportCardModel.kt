/*
 * Builds per-student oral homework report cards and fills them in stages. initData picks a
 * question loader and wraps each Detail in an OralReportCardStuBean with its id lists.
 * loadItemBeanListQuestion then fills the questions through that loader, loadItemBeanListWork
 * attaches each item's homework and sentence results and sets itemBeanStatus to 2, and
 * loadMergePlayBean downloads and merges the recordings and sets it to 3. The chosen loader is
 * kept on the instance, so initData has to run before the question loading step.
 */
package com.xh.module.checkhomework.model.report

import com.xh.library.data.bean.Detail
import com.xh.library.data.bean.QuestionWork
import com.xh.module.checkhomework.bean.MusicPlayBean
import com.xh.module.checkhomework.bean.OralReportCardItemBean
import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.contract.report.OralReportCardContract
import com.xh.module.checkhomework.loader.oral.OralReportCardQuestionLoader
import com.xh.module.checkhomework.loader.oral.report.OralCardQuestionLoader
import com.xh.module.checkhomework.loader.oral.report.OralCardWordLoader
import com.xh.module.checkhomework.net.api.HomeWorkApi
import com.xh.module.checkhomework.net.api.TaskApi
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam
import com.xh.module.checkhomework.net.params.HomeWorkDeleteAudioParam
import com.xh.module.checkhomework.net.params.TaskHomeWorkDetailSearchParam
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.http.CommonApi
import com.xh.module_base.util.FileUtils

import io.reactivex.Observable
import io.reactivex.Single

class OralReportCardModel : OralReportCardContract.Model {

    /**
     * Starts as the question loader; initData may swap it for the word loader, and nothing in this
     * class swaps it back.
     */
    private var reportCardLoader: OralReportCardQuestionLoader = OralCardQuestionLoader()

    /**
     * The word loader is used only for word tasks whose difficult is neither 2 nor 4, such as 3.
     * Otherwise the current loader stays. This matches the branches in crateOralReportCardStuBean.
     */
    override fun initData(homeWork: HomeWork, data: List<Detail>): List<OralReportCardStuBean> {
        //判断使用Loader
        if (homeWork.difficult != 2 && homeWork.isWordTask && homeWork.difficult != 4) {
            //单词跟读,直接添加单词题目
            reportCardLoader = OralCardWordLoader()
        }
        //处理统一难度,判断设置是否需要强制刷新
        reportCardLoader.setNeedCache(homeWork.isSameJobVolume)
        return data.map {
            crateOralReportCardStuBean(homeWork, it)
        }
    }

    override fun changeHomeWorkState(params: HomeWorkChangeStateParam): Single<String> {
        return HomeWorkApi.changeHomeWorkState(params)
    }

    override fun loadItemBeanListQuestion(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean> {
        return reportCardLoader.load(cardStuBean)
    }

    override fun loadItemBeanListWork(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean> {
        return TaskApi.getTaskHomeWorkDetail(TaskHomeWorkDetailSearchParam(cardStuBean.detail.id))
            .flatMap { detailEntity ->
                val homeworkResult = detailEntity.homework
                val sentenceResult = detailEntity.sentence
                // Each item bean is changed in place, so the returned card holds the same item
                // objects with homework and sentence set. Items with no matching result get null.
                Observable.fromIterable(cardStuBean.itemBeanList)
                    .map { itemBean ->
                        //设置测评结果
                        itemBean.apply {
                            homework = findResult(homeworkResult, itemBean)
                            sentence = findResult(sentenceResult, itemBean)
                        }
                    }.toList().map {
                        // itemBeanStatus 2 marks that evaluation results have been attached to the
                        // items.
                        cardStuBean.apply { itemBeanStatus = 2 }
                    }
            }
    }

    override fun loadMergePlayBean(
        cardStuBean: OralReportCardStuBean,
        savePath: String
    ): Single<OralReportCardStuBean> {
        //判断是否需要自动播放
        if (!cardStuBean.isNeedMergePlayAuto) {
            return Single.just(cardStuBean)
        }
        //获取可以合并的录音
        val itemBeanList = cardStuBean.itemBeanList
        // Only items with itemType 1 can be merged, and those without a non-blank homework
        // audioFile are skipped below.
        val canMergeQuestion = itemBeanList.filter {
            it.itemType == 1
        }
        if (canMergeQuestion.isEmpty()) {
            //没有录音,结束合并,无录音,请回放
            cardStuBean.apply { itemBeanStatus = 3 }
            return Single.just(cardStuBean)
        }
        //获取录音地址
        val urls = arrayListOf<String>()
        canMergeQuestion.forEach { itemBean ->
            itemBean.homework?.audioFile?.apply {
                if (isNotBlank()) {
                    urls.add(this)
                }
            }
        }
        if (urls.isEmpty()) {
            //没有录音,结束合并,无录音,请回放
            cardStuBean.apply { itemBeanStatus = 3 }
            return Single.just(cardStuBean)
        }
        //下载并合并录音
        return downFileWithMerge(urls, savePath).map {
            cardStuBean.apply {
                itemBeanStatus = 3
                mergePlayPath = MusicPlayBean(it).also { musicPlay ->
                    musicPlay.analysis()
                }
            }
        }
    }

    private fun downFileWithMerge(pathUrls: List<String>, savePath: String): Single<String> {
        val firstUrl = pathUrls.elementAtOrNull(0) ?: ""
        // The extension follows the first URL only, ignoring case. "a.WAV" gives ".wav", while
        // anything else, including an empty list, gives ".amr".
        val endWith = if (firstUrl.endsWith(".wav", true)) {
            ".wav"
        } else {
            ".amr"
        }
        val finalSavePath = "$savePath$endWith"
        // A usable file already at savePath plus that extension is reused, so nothing is
        // downloaded again.
        return if (FileUtils.checkFileCanUse(finalSavePath)) {
            //已经有合并好的录音
            Single.just(finalSavePath)
        } else {
            // Downloads all URLs and then merges the downloaded paths; a failure in either step
            // fails the returned Single.
            CommonApi.downNew(pathUrls, savePath)
                .flatMap { paths ->
                    CommonApi.merge(paths)
                }
        }
    }

    override fun deleteAudioFile(homeWorkDetailId: String): Single<String> {
        return HomeWorkApi.deleteHomeWorkAudioFile(HomeWorkDeleteAudioParam(homeWorkDetailId))
    }

    /*
    内部实现方法
     */

    private fun crateOralReportCardStuBean(homeWork: HomeWork, detail: Detail): OralReportCardStuBean {
        //创建布置封装类
        return OralReportCardStuBean(detail).apply {
            //获取题目ids,处理新旧数据逻辑
            if (homeWork.difficult == 2) {
                //同一难度
                val questionIds = homeWork.questionsFromJobVolume
                // For difficult 2 every student gets the question ids from the job volume rather
                // than from their own Detail.
                setQuestionIdsAndCreateItemBean(handelOld(questionIds))
            } else if (homeWork.isWordTask && homeWork.difficult != 4) {
                //单词跟读,直接添加单词
                setQuestionIdsAndCreateItemBeanWithWord(handelOld(arrayListOf(detail.words)))
            } else {
                //其他
                setQuestionIdsAndCreateItemBean(handelOld(arrayListOf(detail.questionIds)))
            }
        }
    }

    /**
     * 处理所有题目类型数据
     */
    private fun handelOld(data: List<List<String>>): List<List<String>> {
        // Returns entry 0 followed by entry 1, or entry 0 twice when there is no entry 1, so [[a,
        // b]] becomes [[a, b], [a, b]]. Entries past index 1 are dropped, and an empty input
        // yields an empty list.
        val finalAllQuestionIds = arrayListOf<List<String>>()
        data.getOrNull(0)?.apply {
            finalAllQuestionIds.add(this)
        }

        data.getOrNull(1)?.apply {
            finalAllQuestionIds.add(this)
        } ?: data.getOrNull(0)?.apply {
            finalAllQuestionIds.add(this)
        }
        return finalAllQuestionIds
    }

    private fun findResult(questionWorks: List<QuestionWork>, oralReportCardItemBean: OralReportCardItemBean): QuestionWork? {
        // Word items match on work.word and other items on work.questionId. The first match in
        // list order wins, and null means there is no result for that item.
        questionWorks.forEach { work ->
            val id = if (oralReportCardItemBean.isWordQuestion) {
                //单词
                work.word
            } else {
                work.questionId
            }
            if (oralReportCardItemBean.id == id) {
                return work
            }
        }
        return null
    }


}
