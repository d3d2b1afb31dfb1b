/*
 * Declares no methods, and RankListModel implements it without adding any.
 */
package com.xh.module.statis.model;

public interface IRankListModel {
}
