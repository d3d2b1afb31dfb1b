/*
 * Resolves a list of words into a WordSearchResult by asking the server first and using the local
 * database when the server call fails or times out. A single WordSearchResult flows through both
 * steps, and each step mutates it in place. The fromNet flag set by the network step decides
 * whether the database step runs, and handleResult relies on it later. handleResult then fills
 * errorWord, saves network results, and filters example sentences. The remaining helpers convert
 * server DTOs into entities, add brackets to sound marks and assemble translation text.
 */
package com.xh.tingsd.resourcebasic.work

import com.xh.tingsd.commoncore.help.JointHelper
import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.tingsd.commoncore.rx.RxFunctions
import com.xh.tingsd.resourcebasic.ResourceBasicManager
import com.xh.tingsd.resourcebasic.bean.WordSearchResult
import com.xh.tingsd.resourcebasic.db.DBManager
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity
import com.xh.tingsd.resourcebasic.net.API
import com.xh.tingsd.resourcebasic.net.dto.WordDetailDTO
import com.xh.tingsd.resourcebasic.net.dto.WordExampleDTO
import com.xh.tingsd.resourcebasic.net.param.WordSearchParam
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object WordWorker {

  private const val TAG = "WordWorker"

  fun logI(msg: String) = ResourceBasicManager.logI(TAG, msg)

  /**
   * List<String> 转换为 WordSearchResult
   * 先尝试从网络获取，失败时从本地数据库获取
   */
  fun searchWordDetailResult(wordList: List<String>): Single<WordSearchResult> {
    logI("发起获取单词请求:$wordList")
    // This instance is shared by every later stage, so the network and database steps add to it
    // rather than building new results.
    val result = WordSearchResult()

    // Null or blank entries are dropped, so ["a", " ", "b"] searches only a and b.
    wordList.map { word ->
      if (!word.isNullOrBlank()) {
        result.searchWord.add(word)
      }
    }

    logI("过滤非法参数之后:${result.searchWord}")
    // onErrorReturnItem returns the same shared result, so handleResult still runs after any
    // failure and reports the missing words in errorWord.
    return Single.just(result)
        .compose(fromNetWord())
        .compose(fromLocalWord())
        .subscribeOn(Schedulers.io())
        .doOnError { t ->
          logI("出现异常:$t")
        }
        .onErrorReturnItem(result)
        .map { handleResult(it) }
  }

  /** 返回 WordSearchResult 尝试从网络获取 */
  fun fromNetWord(): SingleTransformer<WordSearchResult, WordSearchResult> {
    // A timeout or error leaves successWord unchanged, because entities are added only when toList
    // succeeds, and sets fromNet to false so fromLocalWord queries the database.
    return SingleTransformer { so: Single<WordSearchResult> ->
      return@SingleTransformer so.flatMap { result: WordSearchResult ->
        return@flatMap warpNetWord(result)
            .timeout(5, TimeUnit.SECONDS)
            .onErrorReturn {
              result.fromNet = false
              return@onErrorReturn result
            }
      }
    }
  }

  /** 将 WordSearchResult 尝试从 网络转换为完成状态 Single<WordSearchResult> 注意发生异常会直接抛出 */
  fun warpNetWord(wordSearchResult: WordSearchResult): Single<WordSearchResult> {
    val param = WordSearchParam(wordSearchResult.searchWord)
    logI("发起网络请求:$param")
    // Each returned DTO is checked and converted on its own. fromNet becomes true even if every
    // DTO was filtered out, and in that case the database lookup is skipped.
    return RxFunctions.listToItem(API.searchWords(param))
        .doOnNext { dto -> logI("服务器返回:${dto}") }
        .filter { dto -> checkCanUse(dto) }
        .map { dto -> convertToWord(dto) }
        .toList()
        .doOnSuccess { list ->
          wordSearchResult.successWord.addAll(list)
          wordSearchResult.fromNet = true
        }
        .map { wordSearchResult }
  }

  /** 返回 WordSearchResult 尝试从数据库转换 */
  fun fromLocalWord(): SingleTransformer<WordSearchResult, WordSearchResult> {
    return SingleTransformer {

      it.flatMap { result ->
        if (result.fromNet) {
          return@flatMap Single.just(result)
        } else {
          logI("开始从从本地数据库获取")
          return@flatMap warpLocalWord(result)
              .onErrorReturn {
                // On a database error the result passes through unchanged, so handleResult puts
                // every searched word into errorWord.
                result.fromNet = false
                return@onErrorReturn result
              }
        }
      }
    }
  }

  /** 将 WordSearchResult 尝试从 数据库转换为完成状态 Single<WordSearchResult> 注意发生异常会直接抛出 */
  fun warpLocalWord(wordSearchResult: WordSearchResult): Single<WordSearchResult> {
    // Database entities are filtered by word and audio, the same fields that convertToWord fills
    // from content and ukAudio.
    return RxFunctions.listToItem(DBManager.get().wordDetailService.searchRx(wordSearchResult.searchWord))
        .doOnNext { dto -> logI("本地数据库返回:${dto}") }
        .filter { dto -> checkCanUse(dto) }
        .toList()
        .doOnSuccess { list ->
          wordSearchResult.successWord.addAll(list)
          wordSearchResult.fromNet = false
        }
        .map { wordSearchResult }
  }

  /**
   * 处理请求结果，返回请求结果
   *
   * 1.处理丢失的单词，放到 errorWord 2.对单词例句进行判空过滤
   */
  fun handleResult(wordSearchResult: WordSearchResult): WordSearchResult {
    //计算没有返回的单词，放入失败列表
    wordSearchResult.errorWord.addAll(wordSearchResult.searchWord.filter { search ->
      wordSearchResult.successWord.firstOrNull { success ->
        search == success.word
      } == null
    })

    //如果数据来自网络并且获取成功，写入数据库
    if (wordSearchResult.fromNet && wordSearchResult.success) {
      // By this point errorWord holds each searched word that has no successWord with an equal
      // word, e.g. searching [a, b] when only a returns gives [b]. The save runs before the
      // example filtering below.
      DBManager.get().wordDetailService.save(wordSearchResult.successWord)
      logI("网络返回的数据写入数据库:个数：${wordSearchResult.successWord.size}")
    }
    for (success in wordSearchResult.successWord) {
      logI("开始检查 ${success.word} 例句")
      // A null example list stays null.
      success.wordExampleList = filterExampleList(success.wordExampleList)
      logI("结束检查 ${success.word} 例句")
    }

    logI("最终结果:${wordSearchResult}")
    logI("结果分析:获取单词是否成功:${wordSearchResult.success}")
    logI("结果分析:数据来源:${if (wordSearchResult.fromNet) "网络" else "本地"}")
    logI("结果分析:请求的单词数目:${wordSearchResult.searchWord.size}")
    logI("结果分析:请求的成功的单词数目:${wordSearchResult.successWord.size}")
    logI("结果分析:请求的失败的单词数目:${wordSearchResult.errorWord.size}")
    return wordSearchResult
  }

  /** 判断单词详情是否符合缓存要求 */
  fun checkCanUse(wordDetailDTO: WordDetailDTO): Boolean {
    // A DTO is kept only if both content and ukAudio are non-blank. apply only logs a rejection
    // and returns the boolean unchanged.
    return (!wordDetailDTO.content.isNullOrBlank() && !wordDetailDTO.ukAudio.isNullOrBlank()).apply {
      if (!this) {
        logI("校验网络返回结果:${wordDetailDTO.content ?: ""} 不满足要求，已经过滤 ->${wordDetailDTO}")
      }
    }
  }

  /** 判断单词详情是否符合缓存要求 */
  fun checkCanUse(wordDetailEntity: WordDetailEntity): Boolean {
    return (!wordDetailEntity.word.isNullOrBlank() && !wordDetailEntity.audio.isNullOrBlank()).apply {
      if (!this) {
        logI("校验数据库返回结果:${wordDetailEntity.word} 不满足要求，已经过滤 ->${wordDetailEntity}")
      }
    }
  }

  /** 将服务器单词结果转换为本地结果 */
  fun convertToWord(wordDetailDTO: WordDetailDTO): WordDetailEntity {
    val wordDetailEntity = WordDetailEntity()
    // content and ukAudio are copied into word and audio, so a DTO that passed checkCanUse also
    // passes the entity check.
    wordDetailEntity.word = wordDetailDTO.content
    wordDetailEntity.audio = wordDetailDTO.ukAudio
    wordDetailEntity.soundMark = convertSoundMark(wordDetailDTO.uk)
    // Uses the bracketed sound mark from the previous line, so these two assignments must stay in
    // this order.
    wordDetailEntity.translate = getTranslate(wordDetailDTO, wordDetailEntity.soundMark)
    wordDetailEntity.photoUrl = wordDetailDTO.photoUrl
    wordDetailEntity.us = convertSoundMark(wordDetailDTO.us)
    wordDetailEntity.usAudio = wordDetailDTO.usAudio
    wordDetailEntity.wordExampleList = wordDetailDTO.wordExampleList
    wordDetailEntity.definitionList = wordDetailDTO.definitionList

    return wordDetailEntity
  }

  /** 转换音标 [] 的加入 */
  fun convertSoundMark(soundMark: String?): String? {
    // Null or blank input is returned unchanged, without brackets.
    if (soundMark.isNullOrBlank()) {
      return soundMark
    }
    val builder = StringBuilder()
    val trimSoundMark = soundMark.trim()
    // The input is trimmed, and a bracket is added only on a side that lacks one: "ab" becomes
    // "[ab]", and " [ab " becomes "[ab]".
    if (!trimSoundMark.startsWith(SOUND_MARK_START)) {
      builder.append(SOUND_MARK_START)
    }
    builder.append(trimSoundMark)
    if (!trimSoundMark.endsWith(SOUND_MARK_END)) {
      builder.append(SOUND_MARK_END)
    }
    return builder.toString()
  }

  /** 过滤例句 */
  fun filterExampleList(data: List<WordExampleDTO>?): List<WordExampleDTO>? {
    logI("开始检查例句：size=${data?.size ?: 0}")

    // An example is kept if its English or its Chinese text is non-blank. A null list returns
    // null.
    return data?.filter { word ->
      logI("例句：${JsonHelper.toJson(word)}")
      (!word.enExample.isNullOrBlank() || !word.cnExample.isNullOrBlank()).apply {
        logI("例句：${if (this) "满足要求，不需要过滤" else "不符合要求，过滤"}")
      }
    }.apply { logI("检查例句结束：最终结果 size=${this?.size ?: 0}") }
  }

  /** 将单词解释进行拼装 */
  fun getTranslate(wordDetailDTO: WordDetailDTO,
      soundMark: String?,
      separator: String = "\n"): String {
    val tempList = mutableListOf<String>()
    // With soundMark "[ab]" and definitions ["x", "", "y"], tempList becomes ["[ab]", "x", "y"]
    // before being joined with the separator.
    if (!soundMark.isNullOrBlank()) {
      tempList.add(soundMark)
    }
    wordDetailDTO.definitionList?.forEach {
      if (!it.isNullOrBlank()) {
        tempList.add(it)
      }
    }
    return JointHelper.appendFromString(tempList, separator)
  }

  private const val SOUND_MARK_START = "["
  private const val SOUND_MARK_END = "]"
}
