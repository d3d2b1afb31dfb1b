/*
 * String tags naming events; each tag's value equals its constant name.
 */
package com.xh.module_seaworld.common.constants;

public interface SwEventTag {
    String BACK_HOME = "BACK_HOME";
    String RECODER_STATUS = "RECODER_STATUS";
    String RELPAY = "RELPAY";
    String UPDATE_CATALOG = "UPDATE_CATALOG";
}
