package com.xh.module.statis.model.impl;

import com.xh.module.statis.model.IPKListModel;

/**
 * Empty, matching an interface that declares no methods.
 */
public class PKListModel implements IPKListModel {
}
