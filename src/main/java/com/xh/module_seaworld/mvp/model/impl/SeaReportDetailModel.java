/*
 * Empty implementation of ISeaReportDetailModel, with no state or behaviour.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.module_seaworld.mvp.model.ISeaReportDetailModel;

public class SeaReportDetailModel implements ISeaReportDetailModel {
}
