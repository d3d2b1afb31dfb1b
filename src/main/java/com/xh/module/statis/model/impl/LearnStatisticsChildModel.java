/*
 * Implements the empty ILearnStatisticsChildModel and holds no state or methods.
 */
package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.ILearnStatisticsChildModel;

public class LearnStatisticsChildModel implements ILearnStatisticsChildModel {
}
