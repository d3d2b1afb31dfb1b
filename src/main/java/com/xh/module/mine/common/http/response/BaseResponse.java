package com.xh.module.mine.common.http.response;

/**
 * The answer of the group member changes; the same shape as the module_base response (msg, data).
 */
public class BaseResponse<T> extends com.xh.module_base.http.bean.BaseResponse<T> {
}
