/*
 * Holds one shared string constant, APP_RESPONSE, for use across modules.
 */
package com.xh.tingsd.commoncore.platform.constant

object AppConstants {

    const val APP_RESPONSE = "com.xh.arespunc"
}
