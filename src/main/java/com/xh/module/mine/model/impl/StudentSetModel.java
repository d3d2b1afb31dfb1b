/*
 * Empty model that implements IStudentSetModel and adds no members of its own.
 */
package com.xh.module.mine.model.impl;

import com.xh.module.mine.model.IStudentSetModel;

public class StudentSetModel implements IStudentSetModel {

}
