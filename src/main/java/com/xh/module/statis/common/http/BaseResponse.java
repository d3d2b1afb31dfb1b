package com.xh.module.statis.common.http;

/**
 * The answer of the big-data search: the same shape as the module_base list response (msg, data).
 */
public class BaseResponse<T> extends com.xh.module_base.http.bean.BaseResponse<T> {
}
