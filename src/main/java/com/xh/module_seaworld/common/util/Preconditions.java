/*
 * Static checks that throw at once when a condition fails. The message is built only on failure.
 */
package com.xh.module_seaworld.common.util;

/**
 * 参数检查：不满足时抛出异常，message 按 {@link String#format} 用 args 填充
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        if (!expression) {
            // The message is a format string, so a literal % in it must be written as %%.
            throw new IllegalArgumentException(String.format(message, args));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(message, args));
        }
        return reference;
    }

    /**
     * index 须是 size 个元素中的一个位置
     */
    public static int checkPositionIndex(int index, int size, String desc) {
        // Valid indexes are 0 to size-1: index 3 with size 3 throws "desc (3/3)", and any index
        // with size 0 throws.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + "/" + size + ")");
        }
        return index;
    }
}
