package com.xh.module.checkhomework.model.entity;

import com.xh.library.data.bean.Detail;

/**
 * One work of the excellent showcase: a student's homework in the Detail shape.
 */
public class Excellent extends Detail {
}
