/*
 * Empty model contract with no methods; SeaReportDetailModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaReportDetailModel {
}
