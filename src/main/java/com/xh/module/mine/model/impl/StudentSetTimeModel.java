/*
 * Empty model that implements IStudentSetTimeModel and adds no members of its own.
 */
package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.IStudentSetTimeModel;

public class StudentSetTimeModel implements IStudentSetTimeModel {

}
