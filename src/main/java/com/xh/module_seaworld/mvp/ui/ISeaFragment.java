/*
 * Contract for a fragment that reloads its contents from a status value and a SortEnum.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.annotation.SortEnum;

/**
 * Fragment排序功能
 */
public interface ISeaFragment {

    void refressh(int status , SortEnum sort);
}
