package com.xh.xhcore.common.config;

/**
 * The environment the whole request chain of the app runs in.
 */
public enum WholeLinkEnvironment {
    /**
     * The only value, and the default returned by BaseXHAppConfig.getWholeLinkEnvironment.
     */
    RELEASE
}
