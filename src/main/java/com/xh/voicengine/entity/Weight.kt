package com.xh.voicengine.entity

/**
 * 评分配比
 * score
 * scale
 */
data class Weight(
    var score: Int,     //分数
    var scale: Int      //比例
)
