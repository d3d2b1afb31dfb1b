/*
 * Declares no methods, and RankingListModel implements it without adding any.
 */
package com.xh.module.statis.model;

public interface IRankingListModel {
}
