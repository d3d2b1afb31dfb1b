/*
 * Network availability check whose only method returns true without inspecting any connection.
 */
package com.syvetia.analytics.http

/**
 * 网络请求接口
 *
 */
object NetRequest {
    fun isNetworkConnected(): Boolean {
        return true
    }
}
