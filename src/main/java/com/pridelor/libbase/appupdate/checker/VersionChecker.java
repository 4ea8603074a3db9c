/*
 * Finds the latest published version code of this app in the market of the device's brand (vivo
 * through VivoVersionChecker, Xiaomi and Redmi through XiaoMiVersionChecker) with the credentials
 * in assets/VersionCheck/<market>.json. The check runs once per process on a worker thread and
 * tells the listener whether the market has a newer version than the installed one.
 */
package com.pridelor.libbase.appupdate.checker;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class VersionChecker {

    private static final String TAG = "VersionChecker";

    public static volatile boolean newVersionAvailable;
    private static volatile int latestVersionCode = -1;
    private static VersionChecker instance;

    private VersionChecker() {
    }

    public static synchronized VersionChecker getInstance(Context context, OnCheckListener listener) {
        if (instance == null) {
            instance = new VersionChecker();
            Context appContext = context.getApplicationContext();
            new Thread(() -> instance.check(appContext, listener), TAG).start();
        }
        return instance;
    }

    /**
     * -1 until a check has answered.
     */
    public static int getLatestVersionCode() {
        return latestVersionCode;
    }

    private void check(Context context, OnCheckListener listener) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        String packageName = context.getPackageName();
        int versionCode = -1;
        if (brand.contains("vivo") || brand.contains("iqoo")) {
            CredentialConfig config = readCredential(context, "vivo");
            if (config != null) {
                versionCode = VivoVersionChecker.getVersionCode(packageName, config);
            }
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            CredentialConfig config = readCredential(context, "xiaomi");
            if (config != null) {
                versionCode = XiaoMiVersionChecker.getVersionCode(context, packageName, config);
            }
        }
        latestVersionCode = versionCode;
        newVersionAvailable = versionCode > AppUtils.getAppVersionCode(context);
        QLog.i(TAG, "latestVersionCode : " + versionCode + " newVersionAvailable : " + newVersionAvailable);
        if (listener != null) {
            listener.onChecked(newVersionAvailable);
        }
    }

    private static CredentialConfig readCredential(Context context, String market) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("VersionCheck/" + market + ".json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, CredentialConfig.class);
        } catch (Exception e) {
            QLog.i(TAG, "no credentials for " + market);
            return null;
        }
    }

    public interface OnCheckListener {
        void onChecked(boolean newVersionAvailable);
    }
}
