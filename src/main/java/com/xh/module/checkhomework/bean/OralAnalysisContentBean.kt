/*
 * Serializable data holding a content text, its translation and an audio string.
 */
package com.xh.module.checkhomework.bean

import java.io.Serializable

data class OralAnalysisContentBean(
        val content: String,
        val translate: String,
        val audio: String) : Serializable
