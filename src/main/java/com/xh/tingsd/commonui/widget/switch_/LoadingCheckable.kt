/*
 * Declares a three-state contract of UNCHECK, LOADING and CHECK; LoadingSwitchButton uses the
 * Boolean returned by the tag-taking setValue to report whether its tag matched and the call was
 * applied.
 */
package com.xh.tingsd.commonui.widget.switch_

interface LoadingCheckable {
    companion object {
        const val UNCHECK = 0
        const val LOADING = 1
        const val CHECK = 2
    }


    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value

    fun setValue(@Value value: Int)

    fun setValue(@Value value: Int, anim: Boolean)

    fun setValue(@Value value: Int, anim: Boolean, tag: String): Boolean

    fun setCanClickable(canClickable: Boolean)

    @Value
    fun getValue(): Int

}
