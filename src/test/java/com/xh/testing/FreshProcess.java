package com.xh.testing;

import com.xh.module_base.base.AppManager;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.UserInfoUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A device starts each app in a new process, with fresh statics; one JVM here runs many apps in turn. Before an
 * app's onCreate this drops the per-process state that the app makes on first use and binds to its folders (the
 * databases, the activity list, Tinker's instance), so each app opens its own data, and it reads the launcher's user
 * afresh. A module with more such state adds its classes here.
 */
final class FreshProcess {

    /** Classes whose non-final statics all hold per-process state made on first use. */
    private static final String[] PER_PROCESS = {
            "com.xh.library.data.DataLib",
            "com.xh.library.data.DBCore",
            "com.xh.library.data.SubjectDBCore",
            "com.xh.library.data.DBFactory",
            "com.xh.library.data.SubjectDBUtil",
            "com.xh.tingsd.commoncore.db.DBManager",
            "com.xh.module_base.base.AppManager",
            "com.xh.module_base.util.UserInfoUtil",
            "com.tencent.tinker.lib.tinker.Tinker",
    };

    private FreshProcess() {
    }

    /** Called when the launcher is there and before the app's own onCreate. */
    static void start(XHApplication app) {
        for (String name : PER_PROCESS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + name, e);
            }
        }
        // The app's AppManager, made by its constructor, is the one of this process.
        set(AppManager.class, "sAppManager", app.getAppManager());
        UserInfoUtil.reset();
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set " + name, e);
        }
    }
}
