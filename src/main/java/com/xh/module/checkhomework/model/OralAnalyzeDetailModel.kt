/*
 * Loads the oral-analysis list from OralTaskApi and fills in each entry one at a time. Entries
 * with a question id get their question from the online question loader, entries with only a word
 * get lexicon details, and all others pass through unchanged. The filled entries are gathered back
 * into a list, numbered when they carry no question, and tagged with the caller's item type.
 * Requests for difficult-sentence detail are passed straight to OralGraspDifficultSentencesModel.
 * The loaders and that model are created lazily on first use.
 */
package com.xh.module.checkhomework.model

import com.xh.module.checkhomework.contract.OralAnalyzeDetailContract
import com.xh.module.checkhomework.loader.WordLoader
import com.xh.module.checkhomework.loader.oral.QuestionLoader
import com.xh.module.checkhomework.loader.question.OnLineQuestionLoader
import com.xh.module.checkhomework.loader.word.LexiconWordLoader
import com.xh.module.checkhomework.net.api.OralTaskApi
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam
import com.xh.module.checkhomework.net.params.OralAnalysisParam
import com.xh.tingsd.commoncore.rx.RxFunctions
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale

class OralAnalyzeDetailModel : OralAnalyzeDetailContract.Model {

    private val questionLoader: QuestionLoader by lazy { OnLineQuestionLoader() }

    private val wordLoader: WordLoader by lazy { LexiconWordLoader() }

    private val model: OralGraspDifficultSentencesModel by lazy { OralGraspDifficultSentencesModel() }

    override fun loadData(param: OralAnalysisParam, itemType: Int): Single<List<OralAnalysisOutputDTO>> {
        // concatMap waits for each lookup to finish before it starts the next, so the list keeps
        // the server order that the numbering below relies on; a failed lookup fails the whole
        // Single.
        return RxFunctions.listToItem(OralTaskApi.loadOralAnalysis(param))
                .concatMap { loadQuestion(it) }
                .toList()
                .doOnSuccess {
                    // Items without a question get a 1-based index
                    if (it.isNotEmpty() && it.first().questionId.isNullOrBlank()) {
                        // Only the first entry is checked, so every entry in the list is numbered
                        // 1..n; for example, three word entries become 1, 2 and 3.
                        it.forEachIndexed { index, oralAnalysisOutputDTO ->
                            oralAnalysisOutputDTO.setIndex(index + 1)
                        }
                    }
                }
                .doOnSuccess { it.forEach { oralAnalysisOutputDTO -> oralAnalysisOutputDTO.itemType = itemType } }
    }

    override fun loadDifficultSentenceDetail(param: DifficultSentenceDetailSearchParam): Single<List<DifficultSentenceDetailItemDTO>> {
        return model.loadDifficultSentenceDetail(param)
    }

    private fun loadQuestion(item: OralAnalysisOutputDTO): Observable<OralAnalysisOutputDTO> {
        return when {
            !item.questionId.isNullOrBlank() -> loadQuestion(item.questionId!!, item)
            !item.word.isNullOrBlank() -> {
                // The stored word is replaced by its lowercase form, so the word detail below is
                // set under that form.
                item.word = item.word.lowercase(Locale.getDefault())
                loadWord(item.word, item)
            }
            else -> Observable.just(item)
        }
    }

    private fun loadWord(word: String, item: OralAnalysisOutputDTO): Observable<OralAnalysisOutputDTO> {
        return wordLoader.load(arrayListOf(word))
                .map {
                    // With no match the entry is still emitted, just without word detail.
                    it.firstOrNull()?.also { detailEntity -> item.setWordDetailEntity(word, detailEntity) }
                    item
                }
                .toObservable()
    }

    private fun loadQuestion(questionId: String, item: OralAnalysisOutputDTO): Observable<OralAnalysisOutputDTO> {
        return questionLoader.load(null, arrayListOf(questionId))
                .map {
                    it.firstOrNull()?.also { question -> item.setQuestion(question) }
                    item
                }
                .toObservable()
    }
}
