package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.ISelfTrainStatisticsModel;

/**
 * Empty, matching an interface that declares no methods.
 */
public class SelfTrainStatisticsModel implements ISelfTrainStatisticsModel {
}
