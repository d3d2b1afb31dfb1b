package com.xh.module_base.util;

/**
 * Gson 工具，实现见 {@link com.xh.library.voicesdk.utils.JsonUtil}
 */
public class JsonUtil extends com.xh.library.voicesdk.utils.JsonUtil {
}
