/*
 * Defines the name and optional id entry that the simple select popup lists.
 */
package com.xh.tingsd.commonui.popup

open class SelectPopItem @JvmOverloads constructor(var name: String, var id: String = "")
{

}
