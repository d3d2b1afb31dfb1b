/*
 * Callback asking for the entry at the given index to be redone.
 */
package com.xh.module_base.interfaces;

public interface IRedo {
    void redo(int idx);
}
