/*
 * Declares no methods, and LearnStatisticsChildModel implements it without adding any.
 */
package com.xh.module.statis.model;

public interface ILearnStatisticsChildModel {
}
