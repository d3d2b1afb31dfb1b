package com.xh.module.statis.model;

/**
 * Declares no methods; its implementation has nothing to provide.
 */
public interface IStudentStatisticsDetailsModel {
}
