/*
 * An empty interface that declares no methods.
 */
package com.xh.module.checkhomework.ui;

public interface FragmentSortByInterface {
}
