package com.xh.tingsd.commoncore.http.base;

/**
 * 描述：用于解实体类泛型中<T>的接口
 */
public interface NetParam {
}
