package com.xh.module.statis.bean;

/**
 * 自主训练统计
 */
public class SelfTrainStatistics {
}
