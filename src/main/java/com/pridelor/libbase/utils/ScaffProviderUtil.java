/*
 * Holds back the app's content providers until privacy consent. attachContext, run before the
 * application context is attached, takes every provider that is not white-listed out of the
 * process's bound-application record; initProvider installs the held-back ones once consent is
 * given. Both work on the framework's ActivityThread by reflection and do nothing where that
 * record is absent.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.pridelor.libbase.qlog.QLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScaffProviderUtil {

    private static final String TAG = "ScaffProviderUtil";
    /**
     * Holds provider class names compared exactly with ProviderInfo.name, so "a.b.InitProvider" is
     * kept only if that exact string was added; names added after attachContext has run do not
     * bring back held providers.
     */
    private static final List<String> providerWhiteList = new ArrayList<>();
    /**
     * Filled by attachContext and set back to null once initProvider installs the list.
     */
    private static List<ProviderInfo> heldProviders;

    public static void addProviderWhiteList(List<String> providerNames) {
        if (providerNames != null) {
            providerWhiteList.addAll(providerNames);
        }
    }

    @SuppressWarnings("unchecked")
    public static void attachContext() throws Exception {
        Object activityThread = currentActivityThread();
        if (activityThread == null) {
            return;
        }
        Field boundField = activityThread.getClass().getDeclaredField("mBoundApplication");
        boundField.setAccessible(true);
        Object boundApplication = boundField.get(activityThread);
        if (boundApplication == null) {
            return;
        }
        Field providersField = boundApplication.getClass().getDeclaredField("providers");
        providersField.setAccessible(true);
        List<ProviderInfo> providers = (List<ProviderInfo>) providersField.get(boundApplication);
        if (providers == null || providers.isEmpty()) {
            return;
        }
        List<ProviderInfo> kept = new ArrayList<>();
        List<ProviderInfo> held = new ArrayList<>();
        for (ProviderInfo provider : providers) {
            if (providerWhiteList.contains(provider.name)) {
                kept.add(provider);
            } else {
                held.add(provider);
            }
        }
        // Puts a new list holding only the white-listed providers into the record instead of
        // editing the original list.
        providersField.set(boundApplication, kept);
        // Overwrites any list held by an earlier call.
        heldProviders = held;
        QLog.i(TAG, "held providers : " + held.size());
    }

    public static void initProvider(Context context) {
        // A no-op when nothing is held: attachContext found nothing to hold or has not run, or the
        // list was already installed.
        if (heldProviders == null || heldProviders.isEmpty()) {
            return;
        }
        try {
            Object activityThread = currentActivityThread();
            // Calls ActivityThread's non-public installContentProviders(Context, List) with the
            // given context and the held list.
            Method install = activityThread.getClass().getDeclaredMethod("installContentProviders", Context.class, List.class);
            install.setAccessible(true);
            install.invoke(activityThread, context, heldProviders);
            // Cleared only after the install returns normally, so after a failure the list stays
            // held and a later call tries again.
            heldProviders = null;
        } catch (Throwable error) {
            // Catching Throwable logs reflection errors and errors from provider startup, which
            // arrive wrapped in InvocationTargetException, instead of throwing them.
            QLog.e(TAG, "initProvider", error);
        }
    }

    private static Object currentActivityThread() throws Exception {
        // ActivityThread is looked up by name and its static currentActivityThread called with a
        // null target, because the class is not public API.
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        return activityThreadClass.getMethod("currentActivityThread").invoke(null);
    }
}
