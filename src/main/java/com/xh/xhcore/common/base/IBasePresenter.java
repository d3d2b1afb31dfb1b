package com.xh.xhcore.common.base;

/**
 * Common type of the presenter contracts.
 */
public interface IBasePresenter {
}
