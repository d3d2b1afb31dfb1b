/*
 * Wraps a list of strings. It is marked deprecated, so any use produces compiler warnings.
 */
package com.xh.voicengine.entity

@Deprecated(message = "useless")
data class WhiteList(
    var whites: List<String>
)
