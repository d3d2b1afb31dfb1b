/*
 * Finds module lifecycle classes declared in the app's own manifest meta-data and instantiates
 * them. parse reads the application meta-data bundle, takes each key whose value is the marker
 * string, treats the key as a class name and builds it with its no-argument constructor. A missing
 * class, a failed construction or a class not implementing IAppLifecycle throws a
 * RuntimeException, so one bad entry stops the whole parse.
 */
package com.xh.module_base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xh.module_base.base.IAppLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取 AndroidManifest.xml 中 application 下的 meta-data，找出模块的 {@link IAppLifecycle} 实现：
 * <pre>
 * &lt;meta-data android:name="com.xh.common.util.AppLifecycleImpl" android:value="IAppLifecycle"/&gt;
 * </pre>
 */
public final class ManifestParser {

    private static final String MODULE_VALUE = "IAppLifecycle";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    public List<IAppLifecycle> parse() {
        List<IAppLifecycle> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Only entries whose value equals the marker exactly are taken; the key, not
                    // the value, is the class name.
                    if (MODULE_VALUE.equals(metaData.get(key))) {
                        modules.add(parseModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked with its cause.
            throw new RuntimeException("Unable to find metadata to parse IAppLifecycle", e);
        }
        return modules;
    }

    private static IAppLifecycle parseModule(String className) {
        Object module;
        try {
            // Needs an accessible no-argument constructor.
            module = Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate IAppLifecycle implementation " + className, e);
        }
        if (!(module instanceof IAppLifecycle)) {
            throw new RuntimeException("Expected instanceof IAppLifecycle, but found: " + module);
        }
        return (IAppLifecycle) module;
    }
}
