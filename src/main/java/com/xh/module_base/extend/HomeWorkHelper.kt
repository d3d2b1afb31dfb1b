/*
 * Extension predicates classify a HomeWork by its flags and its numeric difficult and taskType
 * codes. The difficult-word checks build on each other: each needs a word task whose difficult is
 * not 2, then narrows by an exact value.
 */
@file:JvmName("HomeWorkHelper")
@file:JvmMultifileClass

package com.xh.module_base.extend

import com.xh.module_base.bean.HomeWork

fun HomeWork.isSentence(): Boolean = isSentenceTask

fun HomeWork.isWord(): Boolean = isWordTask

fun HomeWork.isParagraph(): Boolean = isParagraphTask

/**
 * For example, a word task with difficult 4 is "from word", so it needs no word loader.
 */
fun HomeWork.isDifficult(): Boolean = 2 != difficult

/**
 * 当前作业为听力作业
 */
fun HomeWork.isHearTask(): Boolean = 1200 == taskType

/**
 * 当前作业为考试作业
 */
fun HomeWork.isExamTask(): Boolean = 2 == taskType

// 只是标识当前是单词的
fun HomeWork.isDifficultWord(): Boolean = isDifficult() && isWord()

// 标识当前是从单词入口进入
fun HomeWork.isDifficultWordFromWord(): Boolean = isDifficultWord() && 4 == difficult

// 标识当前是从例句入口进入
fun HomeWork.isDifficultWordFromSentence(): Boolean = isDifficultWord() && 3 == difficult

// 标识当前是从段落入口进入
fun HomeWork.isDifficultWordFromParagraph(): Boolean = isDifficultWord() && 5 == difficult

// 需要走单词详情页加载器的地方
fun HomeWork.isDifficultWordNeedWordLoader(): Boolean = isDifficultWord() && !isDifficultWordFromWord()
