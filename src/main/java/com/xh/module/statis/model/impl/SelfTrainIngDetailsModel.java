package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.ISelfTrainIngDetailsModel;

/**
 * Empty, matching an interface that declares no methods.
 */
public class SelfTrainIngDetailsModel implements ISelfTrainIngDetailsModel {
}
