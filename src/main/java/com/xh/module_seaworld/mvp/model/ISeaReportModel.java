/*
 * Empty model contract with no methods; SeaReportModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaReportModel {
}
