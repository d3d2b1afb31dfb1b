/*
 * Declares an empty generic class bounded by the select popup's Item.
 */
package com.xh.tingsd.commonui.popup

class Test<T : SelectPopWindow.Item>
