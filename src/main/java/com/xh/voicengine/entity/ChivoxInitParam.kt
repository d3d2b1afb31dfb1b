/*
 * Holds engine start-up settings: app and secret keys, a provision string, and optional cloud and
 * profiling groups, each with an enable flag that defaults to 0.
 */
package com.xh.voicengine.entity

class ChivoxInitParam {

    var appKey: String? = null
    var secretKey: String? = null
    var provision: String? = null
    var cloud: Cloud? = null
    var prof: Prof? = null

    class Cloud {
        var enable = 0
        var serverList: String = ""
        var server: String = "ws://cloud.chivox.com"
        var connectTimeout = 20
        var serverTimeout = 60
    }

    class Prof {
        var enable = 0
        var output: String? = null
    }
}
