/*
 * Throws IllegalArgumentException or NullPointerException with a message built by String.format
 * when a check fails.
 */
package com.xh.module_base.util;

/**
 * 参数检查，message 按 {@link String#format} 用 args 填充
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        if (!expression) {
            // String.format runs only on failure, so a passing check never builds the message.
            throw new IllegalArgumentException(String.format(message, args));
        }
    }

    public static <T> T checkNotNull(T reference, String message, Object... args) {
        if (reference == null) {
            throw new NullPointerException(String.format(message, args));
        }
        // Returned so the check can sit inline, as in field = checkNotNull(arg, "arg").
        return reference;
    }
}
