package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.IClassDetailsListModel;

/**
 * Model for the class details list; it declares no members of its own.
 */
public class ClassDetailsListModel implements IClassDetailsListModel {

}
