package com.xh.xhcore.common.config;

/**
 * How the screen density is adapted.
 */
public enum DensityAdaptationMode {
    /** The density follows the configured value (the screen width in design units). */
    ADAPTATION_MODE_WIDTH
}
