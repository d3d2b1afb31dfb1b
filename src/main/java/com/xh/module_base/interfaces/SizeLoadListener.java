/*
 * Supplies an int size on request through getSize.
 */
package com.xh.module_base.interfaces;

public interface SizeLoadListener {
   int getSize();
}
