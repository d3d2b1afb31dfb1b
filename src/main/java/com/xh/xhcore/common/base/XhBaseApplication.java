package com.xh.xhcore.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.hotfix.XHTinkerManager;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.util.XHLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the framework. onCreate reads the app config (getAppConfig()): it sets up
 * the micro-service addresses, the root URL map (initRootUrlMap()), the density adaptation and hot
 * patching.
 */
public abstract class XhBaseApplication extends Application {

    private static final String TAG = "XhBaseApplication";

    /**
     * The application itself, set as soon as the base context is attached.
     */
    public static Context mContext;
    public static String sPackageName;
    public static Handler mMainHandler;

    private static XhBaseApplication sApplication;

    private final Map<String, String> urlRootMap = new HashMap<>();
    /**
     * volatile, so a change is seen at once by every thread that reads the flag.
     */
    private volatile boolean useMicroService;
    private DensityConfigBuilder densityConfig;

    public static XhBaseApplication getXhBaseApplication() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate so code that runs between attach and onCreate, such as content
        // providers, already finds the application.
        sApplication = this;
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        mContext = this;
        sPackageName = getPackageName();
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        mMainHandler = new Handler(Looper.getMainLooper());
        BaseXHAppConfig config = getAppConfig();
        XHLog.d(TAG, "app %s, environment %s, build %s", config.getAppId(), config.getWholeLinkEnvironment(),
                config.getBuildTimeMillisFormatted());
        // The registry client takes its defaults before the root map and everything after it, so
        // later lookups find base URLs.
        XHMicroServer.getInstance().init(config);
        initRootUrlMap();
        initDensity(config.getDensityConfigBuilder());
        XHTinkerManager.install(this, config.getTinkerConfig());
    }

    /**
     * The configuration of this app; read once in onCreate.
     */
    protected abstract BaseXHAppConfig getAppConfig();

    /**
     * The session sent with every request (header X-Session).
     */
    public abstract String getS();

    /**
     * The client code sent with every request (header X-Client).
     */
    public abstract String getC();

    public abstract String getM();

    /**
     * Fills getUrlRootMap() (server type -> base URL) for requests made without micro services.
     */
    public void initRootUrlMap() {
    }

    /**
     * The map itself, not a copy. XHMicroServer.getBaseUrl reads it while micro services are not
     * in use.
     */
    public Map<String, String> getUrlRootMap() {
        return urlRootMap;
    }

    /**
     * Set once the micro-service registry answered; requests then use its addresses.
     */
    public void setUseMicroService(boolean useMicroService) {
        this.useMicroService = useMicroService;
    }

    public boolean isUseMicroService() {
        return useMicroService;
    }

    /**
     * Width adaptation with a custom density replaces the device density of the application and of
     * every activity; the font scale of the system is then ignored when the config forbids it.
     */
    private void initDensity(DensityConfigBuilder builder) {
        // A null config, any other mode, or a density of 0 or less leaves the device density
        // untouched and registers no callbacks.
        if (builder == null || builder.getDensityAdaptationMode() != DensityAdaptationMode.ADAPTATION_MODE_WIDTH
                || builder.getCustomDensity() <= 0) {
            return;
        }
        densityConfig = builder;
        // The application metrics change at once. Each activity has its own resources, hence the
        // callback below.
        applyDensity(getResources().getDisplayMetrics());
        registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applyDensity(activity.getResources().getDisplayMetrics());
            }
        });
        registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // A configuration change such as the font size can reset the metrics, so the
                // custom values are applied again.
                applyDensity(getResources().getDisplayMetrics());
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    private void applyDensity(DisplayMetrics metrics) {
        float density = densityConfig.getCustomDensity();
        // With font changes forbidden the scale is 1, so scaledDensity equals density.
        float fontScale = densityConfig.isForbidFontSizeChangeBySystem() ? 1f
                : getResources().getConfiguration().fontScale;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        // For example, customDensity 2.0 gives densityDpi 2.0 × 160 = 320, and with fontScale 1.15
        // scaledDensity becomes 2.3.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
