/*
 * Declares no methods, and SelfTrainIngDetailsModel implements it without adding any.
 */
package com.xh.module.statis.model;

public interface ISelfTrainIngDetailsModel {
}
