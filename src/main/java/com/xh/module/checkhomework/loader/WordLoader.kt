/*
 * Contract for turning a list of word strings into word detail entities, delivered asynchronously.
 */
package com.xh.module.checkhomework.loader

import com.xh.tingsd.resourcebasic.entity.WordDetailEntity

import io.reactivex.Single

interface WordLoader {

    fun load(wordList: MutableList<String>): Single<MutableList<WordDetailEntity>>
}
