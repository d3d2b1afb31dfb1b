/*
 * Empty model contract with no methods; SeaStatisticsModel implements it.
 */
package com.xh.module_seaworld.mvp.model;

public interface ISeaStatisticsModel {
}
