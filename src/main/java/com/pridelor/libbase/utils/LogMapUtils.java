/*
 * The shared map of log entries attached to crash reports and pushed by PushLogManager.
 */
package com.pridelor.libbase.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogMapUtils {

    private static final Map<String, String> LOG_MAP = new ConcurrentHashMap<>();

    public static Map<String, String> getLogMapInstance() {
        return LOG_MAP;
    }
}
