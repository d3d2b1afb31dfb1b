package com.xh.xhcore.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * What an app tells the framework about itself; XhBaseApplication reads it in onCreate.
 */
public abstract class BaseXHAppConfig {

    /**
     * Server type -> base URL used until the registry answers (empty = not available).
     */
    public Map<String, String> getMicroServerDefaultMap() {
        // A new map on each call. XHMicroServer.init copies it, storing null values as "". The
        // registry address must be under the S-prefixed app id.
        return new HashMap<>();
    }

    public WholeLinkEnvironment getWholeLinkEnvironment() {
        return WholeLinkEnvironment.RELEASE;
    }

    public int getAppRoleType() {
        return 0;
    }

    public boolean isAppBuildTypeDebug() {
        return false;
    }

    public boolean enableExtendDNS() {
        return false;
    }

    /**
     * True keeps the address list from the registry across starts.
     */
    public boolean saveMicroServerByMMKV() {
        return false;
    }

    /**
     * Null leaves the device density as it is.
     */
    public DensityConfigBuilder getDensityConfigBuilder() {
        return null;
    }

    /**
     * Null leaves hot patching off.
     */
    public TinkerConfig getTinkerConfig() {
        return null;
    }

    public String getBuildTimeMillisFormatted() {
        // Only logged at start-up.
        return "";
    }

    /**
     * Its first letter is replaced with S to find the registry's own server type, for example
     * CA105005 to SA105005.
     */
    public abstract String getAppId();
}
