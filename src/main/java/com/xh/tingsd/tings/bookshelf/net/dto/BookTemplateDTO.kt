/*
 * Holds one question template's settings for a book: audio source and playback mode, timings,
 * recording limit and scoring values.
 */
package com.xh.tingsd.tings.bookshelf.net.dto

/**
 * Every field is required except audioUrl, description and questionsName, which default to null.
 */
data class BookTemplateDTO(val systemTopic: Int, val userQuestions: Int, val audioFrequency: Int,
                               val audioPlayMode: Int, val audioUrl: String? = null,
                               val blankScore: Float, val  description: String? = null,
                               val evaluationMode: Int, val longestRecorded: Float,
                               val questionsName: String? = null, val readyTime: Float,
                               val score: Float, val shortAudioFrequency: Int, val spaceReadyTime: Int)
