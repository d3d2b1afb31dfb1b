/*
 * Empty implementation of ISeaRoleChoiceModel, with no state or behaviour.
 */
package com.xh.module_seaworld.mvp.model.impl;

import com.xh.module_seaworld.mvp.model.ISeaRoleChoiceModel;

public class SeaRoleChoiceModel implements ISeaRoleChoiceModel {
}
