/*
 * Callback that receives an edited float value along with its index.
 */
package com.xh.module_base.interfaces;

public interface EditIntegerListener {

    void editValue(int index,float a);
}
