/*
 * Empty class: it declares no fields or methods.
 */
package com.xh.library.data.bean.question;

public class TempGroup {
}
