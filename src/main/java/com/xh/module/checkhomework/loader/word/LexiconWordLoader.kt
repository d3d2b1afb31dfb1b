/*
 * Looks up a list of words through WordHelper.searchWord and turns its result into a mutable list,
 * as the WordLoader contract requires.
 */
package com.xh.module.checkhomework.loader.word

import com.xh.module.checkhomework.loader.WordLoader
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity
import com.xh.tingsd.resourcebasic.help.WordHelper
import io.reactivex.Single

class LexiconWordLoader : WordLoader {

    override fun load(wordList: MutableList<String>): Single<MutableList<WordDetailEntity>> {
        return WordHelper.searchWord(wordList).map { it.toMutableList() }
    }
}
