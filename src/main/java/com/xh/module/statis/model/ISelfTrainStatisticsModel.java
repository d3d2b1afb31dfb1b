/*
 * Declares no methods, and SelfTrainStatisticsModel implements it without adding any.
 */
package com.xh.module.statis.model;

public interface ISelfTrainStatisticsModel {
}
