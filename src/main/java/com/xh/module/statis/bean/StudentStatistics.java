package com.xh.module.statis.bean;

/**
 * 学生统计
 */
public class StudentStatistics {
}
