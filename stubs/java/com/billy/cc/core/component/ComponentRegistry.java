// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry. The real library
// learns its components from a build plugin; here they are read once from the application's manifest:
// every <meta-data android:name="<component class>" android:value="IComponent"/> names one.
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

final class ComponentRegistry {
    private static final String TAG = "CC";
    private static final String COMPONENT_MARK = "IComponent";
    private static Map<String, IComponent> components;

    private ComponentRegistry() {
    }

    static synchronized IComponent find(String name, Context context) {
        if (components == null) {
            Application application = application(context);
            if (application == null) {
                return null;
            }
            components = load(application);
        }
        return components.get(name);
    }

    /** The application of the given context, else the running process's application. */
    static Application application(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            return (Application) context.getApplicationContext();
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Map<String, IComponent> load(Application application) {
        Map<String, IComponent> found = new HashMap<>();
        Bundle metaData;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the manifest meta-data", e);
            return found;
        }
        if (metaData == null) {
            return found;
        }
        for (String key : metaData.keySet()) {
            if (!COMPONENT_MARK.equals(String.valueOf(metaData.get(key)))) {
                continue;
            }
            try {
                Class<?> type = Class.forName(key, true, application.getClassLoader());
                IComponent component = (IComponent) type.getDeclaredConstructor().newInstance();
                found.put(component.getName(), component);
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                Log.e(TAG, "cannot create component " + key, e);
            }
        }
        return found;
    }
}
