/*
 * The CPU description in the vivo report: the Hardware line of /proc/cpuinfo, else the build's
 * hardware name.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class VivoCpuHelper {

    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    int index = line.indexOf(':');
                    if (index >= 0) {
                        return line.substring(index + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }
}
