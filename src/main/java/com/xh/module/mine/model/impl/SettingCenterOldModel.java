/*
 * Empty model that implements ISettingCenterModel and adds no members of its own.
 */
package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.ISettingCenterModel;

public class SettingCenterOldModel implements ISettingCenterModel {


}
