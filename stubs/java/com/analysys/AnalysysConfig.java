// Stand-in for the Analysys analytics SDK (com.analysys.AnalysysConfig): the options given to init.
package com.analysys;

public class AnalysysConfig {
    String appKey;
    boolean autoProfile;
    boolean autoInstallation;
    EncryptEnum encryptType;
    boolean allowTimeCheck;
    long maxDiffTimeInterval;
    boolean autoHeatMap;
    boolean autoTrackPageView;
    boolean autoTrackFragmentPageView;
    boolean autoTrackClick;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public void setAutoInstallation(boolean autoInstallation) {
        this.autoInstallation = autoInstallation;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }

    public void setAllowTimeCheck(boolean allowTimeCheck) {
        this.allowTimeCheck = allowTimeCheck;
    }

    public void setMaxDiffTimeInterval(long seconds) {
        this.maxDiffTimeInterval = seconds;
    }

    public void setAutoHeatMap(boolean autoHeatMap) {
        this.autoHeatMap = autoHeatMap;
    }

    public void setAutoTrackPageView(boolean autoTrackPageView) {
        this.autoTrackPageView = autoTrackPageView;
    }

    public void setAutoTrackFragmentPageView(boolean autoTrackFragmentPageView) {
        this.autoTrackFragmentPageView = autoTrackFragmentPageView;
    }

    public void setAutoTrackClick(boolean autoTrackClick) {
        this.autoTrackClick = autoTrackClick;
    }
}
