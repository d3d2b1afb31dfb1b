package com.xh.testing;

import com.xh.module_base.base.AppManager;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A device starts each app in a new process, with fresh statics; one JVM here runs many apps in turn (Robolectric
 * keeps a sandbox's classes from test to test). Before an app's onCreate this drops the per-process state that the
 * app makes on first use and binds to its folders, its user or its application object (the databases, the activity
 * list, the bound media service, the CC components, Tinker's instance, Kotlin singletons and stores made "by lazy"),
 * so each app opens its own data, and it reads the launcher's user afresh. A module with more such state adds its
 * classes here.
 */
final class FreshProcess {

    /** Classes whose non-final statics all hold per-process state made on first use (reset to null, 0, false). */
    private static final String[] PER_PROCESS = {
            "com.xh.library.data.DataLib",
            "com.xh.library.data.DBCore",
            "com.xh.library.data.SubjectDBCore",
            "com.xh.library.data.DBFactory",
            "com.xh.library.data.SubjectDBUtil",
            "com.xh.tingsd.commoncore.db.DBManager",
            "com.xh.module_base.base.AppManager",
            "com.xh.module_base.util.UserInfoUtil",
            "com.xh.module_base.util.BaseUserInfo",
            "com.xh.module_base.media.MediaWraper",
            "com.xh.module_base.service.MediaService",
            "com.xh.module_seaworld.common.services.MediaWraper",
            "com.xh.xhcore.common.base.XhBaseActivity",
            "com.billy.cc.core.component.ComponentRegistry",
            "com.tencent.tinker.lib.tinker.Tinker",
            "com.xh.module.mine.common.MineConst",
            "com.xh.tingsd.business.questions.utils.OnClickHelper",
            "com.xh.module_bookshelf.service.BookDownloadServiceEx",
    };

    /** Classes whose static "by lazy" values (singletons, stores) are made again on first use in each process. */
    private static final String[] LAZY_PER_PROCESS = {
            "com.xh.tingsd.commoncore.help.MapKvHelper",
            "com.xh.tingsd.commoncore.CommonCoreManager",
            "com.xh.tingsd.commoncore.manger.AppManager",
            "com.xh.tingsd.commoncore.manger.ResponseAppManager",
            "com.xh.tingsd.resourcebasic.ResourceBasicManager",
            "com.xh.tingsd.resourcebasic.db.DBManager",
            "com.xh.tingsd.resource.bookcontent.BookContentManager",
            "com.xh.tingsd.resource.bookcontent.db.DBManager",
            "com.xh.module_base.manager.AppModuleManager",
    };

    /** The makers of the lazy values, kept when first seen (Kotlin drops a maker once it has made its value). */
    private static final Map<Field, Function0<?>> MAKERS = new HashMap<>();

    private FreshProcess() {
    }

    /** Called when the launcher is there and before the app's own onCreate. */
    static void start(XHApplication app) {
        // Cleared before onCreate, so first use in this app makes each again with this app's
        // folders and user.
        for (String name : PER_PROCESS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Final statics cannot be reset this way and keep their values; the activity
                    // list is emptied below instead.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                        field.setAccessible(true);
                        // A new one-element primitive array holds the type's default, so int gets
                        // 0 and boolean false.
                        field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + name, e);
            }
        }
        for (String name : LAZY_PER_PROCESS) {
            resetLazies(name);
        }
        // The activity list is a final list: emptied. The app's AppManager, made by its constructor, is the one of
        // this process.
        ((List<?>) get(AppManager.class, "sActivityList")).clear();
        set(AppManager.class, "sAppManager", app.getAppManager());
        // EventBus.getDefault() is made again: the activities of earlier apps stay subscribed to the old one.
        set(EventBus.class, "defaultInstance", null);
        Constants.getUserInfo = false;
        UserInfoUtil.reset();
    }

    /** Puts each static kotlin.Lazy of the class back to "not made yet", with its maker. */
    private static void resetLazies(String name) {
        try {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only static kotlin.Lazy fields; other statics of these classes keep their
                // values.
                if (!Modifier.isStatic(field.getModifiers()) || !Lazy.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                Object lazy = field.get(null);
                // Fields of Kotlin's synchronized lazy; a Lazy of another kind lacks them and the
                // start fails with IllegalStateException.
                Field maker = lazy.getClass().getDeclaredField("initializer");
                Field value = lazy.getClass().getDeclaredField("_value");
                maker.setAccessible(true);
                value.setAccessible(true);
                Function0<?> current = (Function0<?>) maker.get(lazy);
                // A maker still held means the value is not made yet: only the first one seen is
                // remembered, nothing is reset.
                if (current != null) {
                    MAKERS.putIfAbsent(field, current);
                    continue;
                }
                Function0<?> made = MAKERS.get(field);
                if (made == null) {
                    // Made before this sandbox ran any LaunchedApp: a singleton is made again by its own constructor.
                    made = maker(value.get(lazy));
                }
                // With no maker to be found, the lazy keeps the value made by an earlier app.
                if (made != null) {
                    // Kept here because Kotlin drops the maker again after the next read.
                    MAKERS.put(field, made);
                    // Kotlin's marker for a value not made yet; the next read runs the maker and
                    // stores its result.
                    value.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
                    maker.set(lazy, made);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset " + name, e);
        }
    }

    private static Function0<?> maker(Object made) {
        try {
            // Only a no-argument constructor will do; otherwise there is no maker.
            Constructor<?> constructor = made.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return () -> {
                try {
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            };
        } catch (NoSuchMethodException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Like set, this throws IllegalStateException, so a renamed field stops the start at once.
     */
    private static Object get(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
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
