/*
 * Looks for a debugger or a tracer attached to the process (the Java debugger flag, and the
 * TracerPid line of /proc/self/status) and tells the callback when one is found.
 */
package com.pridelor.libbase.antidebug;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

public class AntiDebug {

    public static void setAntiDebugCallback(IAntiDebugCallback callback) {
        if (callback != null && (Debug.isDebuggerConnected() || isTraced())) {
            callback.beInjectedDebug();
        }
    }

    private static boolean isTraced() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return !"0".equals(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
