package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.IRankingListModel;

/**
 * Empty, matching an interface that declares no methods.
 */
public class RankingListModel implements IRankingListModel {
}
