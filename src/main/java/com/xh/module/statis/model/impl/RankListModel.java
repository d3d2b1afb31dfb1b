package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.IRankListModel;

/**
 * Empty, matching an interface that declares no methods.
 */
public class RankListModel implements IRankListModel {
}
