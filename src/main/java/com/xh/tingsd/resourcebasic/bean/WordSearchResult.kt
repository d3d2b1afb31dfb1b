/*
 * Collects the words queried, those found with details, those that failed, and whether the data
 * came from the network.
 */
package com.xh.tingsd.resourcebasic.bean

import com.xh.tingsd.resourcebasic.entity.WordDetailEntity

class WordSearchResult {

    val searchWord = ArrayList<String>()

    var fromNet = false

    val successWord = ArrayList<WordDetailEntity>()

    val errorWord = ArrayList<String>()

    /**
     * Computed on every read from successWord, so a value assigned to it is never returned.
     */
    var success: Boolean = false
        get() = successWord.isNotEmpty()

    override fun toString(): String {
        return "WordSearchResult(searchWord=$searchWord, fromNet=$fromNet, successWord=$successWord, errorWord=$errorWord)"
    }
}
