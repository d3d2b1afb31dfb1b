/*
 * Implements the empty IStudentStatisticsDetailsModel and holds no state or methods.
 */
package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.IStudentStatisticsDetailsModel;

public class StudentStatisticsDetailsModel implements IStudentStatisticsDetailsModel {
}
