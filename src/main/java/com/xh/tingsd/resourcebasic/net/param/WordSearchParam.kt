/*
 * Holds the word list that searchWords posts as its request body.
 */
package com.xh.tingsd.resourcebasic.net.param

import com.xh.tingsd.commoncore.http.base.NetParam

data class WordSearchParam(val contentList: List<String>) : NetParam
