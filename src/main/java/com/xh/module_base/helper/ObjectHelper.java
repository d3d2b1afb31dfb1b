package com.xh.module_base.helper;

import com.xh.tingsd.commoncore.exception.CheckException;

import java.util.List;

/**
 * @描述 空判断
 */
public class ObjectHelper {

    // 禁止新建对象
    public ObjectHelper() {
        // Throws even though public, so any attempt to instantiate fails at runtime.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Verifies that the specified object reference is not null, otherwise
     * throws CheckException.
     *
     * @param object  The object reference to check for nullity
     * @param message 提示语
     * @param <T>     the value type
     * @return {@code object} if not {@code null}
     * @throws CheckException if {@code object} is {@code null}
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new CheckException(message);
        }
        return object;
    }

    /**
     * Rejects both null and empty lists with the same CheckException and message.
     */
    public static <T> List<T> requireNonEmpty(List<T> list, String message) {
        if (list == null || list.isEmpty()) {
            throw new CheckException(message);
        }
        return list;
    }
}
