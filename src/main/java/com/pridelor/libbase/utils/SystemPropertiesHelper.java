/*
 * Reads Android system properties through reflection. The static get(String) method of
 * android.os.SystemProperties is looked up once when the class loads, and every get call reuses
 * it.
 */
package com.pridelor.libbase.utils;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
    private static final Method getMethod = getSystemPropertiesGetMethod();

    private static Method getSystemPropertiesGetMethod() {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            return systemPropertiesClass.getMethod("get", String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null method here makes every later get return the caller's default.
        return null;
    }

    public static String get(String propName, String defaultValue) {
        if (getMethod != null) {
            try {
                // 调用SystemProperties.get，这里是静态方法，所以对象传null
                String value = (String) getMethod.invoke(null, propName);
                // A null result or any invoke failure falls back to defaultValue.
                return value != null ? value : defaultValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
