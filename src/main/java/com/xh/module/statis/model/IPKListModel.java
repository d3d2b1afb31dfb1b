package com.xh.module.statis.model;

/**
 * Declares no methods; PKListModel has nothing to implement.
 */
public interface IPKListModel {
}
