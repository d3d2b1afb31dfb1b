/*
 * Stores and reads back the last homework settings, kept separately for oral and non-oral work.
 */
package com.xh.module.assignhomework.model;

import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;

public interface HomeWorkSettingSaveModel {

    void saveSetting(boolean isOral, HomeWorkSettingSaveBean data);

    HomeWorkSettingSaveBean getSaveSetting(boolean isOral);
}
