/*
 * Holds density settings filled by chained setters that each return this; XhBaseApplication acts
 * on them only when the mode is ADAPTATION_MODE_WIDTH and the custom density is above 0.
 */
package com.xh.xhcore.common.config;

/**
 * Density adaptation settings of the app; applied by XhBaseApplication to the application and to
 * every activity.
 */
public class DensityConfigBuilder {

    private DensityAdaptationMode densityAdaptationMode;
    /**
     * When true, scaledDensity is set to the custom density alone, ignoring the system font scale.
     */
    private boolean forbidFontSizeChangeBySystem;
    /**
     * Defaults to 0, which keeps adaptation off; for example, 2.0 gives densityDpi 320 (2.0 ×
     * 160).
     */
    private float customDensity;

    public DensityConfigBuilder setDensityAdaptationMode(DensityAdaptationMode mode) {
        this.densityAdaptationMode = mode;
        return this;
    }

    public DensityConfigBuilder setIsForbidFontSizeChangeBySystem(boolean forbid) {
        this.forbidFontSizeChangeBySystem = forbid;
        return this;
    }

    public DensityConfigBuilder setCustomDensity(float density) {
        this.customDensity = density;
        return this;
    }

    public DensityAdaptationMode getDensityAdaptationMode() {
        return densityAdaptationMode;
    }

    public boolean isForbidFontSizeChangeBySystem() {
        return forbidFontSizeChangeBySystem;
    }

    public float getCustomDensity() {
        return customDensity;
    }
}
