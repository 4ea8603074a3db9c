/*
 * Single point through which the app reads the installed packages.
 */
package com.pridelor.libbase.utils;

import android.content.pm.PackageInfo;

import com.pridelor.libbase.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ProxyUtils {

    public static List<PackageInfo> getInstalledPackages() {
        try {
            return BaseApplication.getApp().getPackageManager().getInstalledPackages(0);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
