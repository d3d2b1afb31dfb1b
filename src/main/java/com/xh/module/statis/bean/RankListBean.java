package com.xh.module.statis.bean;

/**
 * 排行榜
 */
public class RankListBean {
}
