/*
 * Gathers and caches device state for later reads. collectDeviceInfo refreshes static fields for
 * proxy, screen, battery, ringer, charging, adb, plug type and tablet. On the first run recorded
 * in the default MMKV store, it also persists MAC and IMEI values. Getters return the last
 * collected values without refreshing, so they hold defaults until collectDeviceInfo has run. MAC,
 * IMEI, ROM version and the first-run and install-reported flags persist in MMKV; everything else
 * lives only in memory.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.DeviceUtils;
import com.pridelor.libbase.utilcode.util.ImeiUtils;
import com.pridelor.libbase.utilcode.util.ScreenUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class PrivacyDeviceInfoCache {
    private static final String TAG = "PrivacyDeviceInfoCache";

    /**
     * These are static, so every caller shares them and only the update methods write them;
     * batteryLevel below is instead an instance field of the singleton.
     */
    private static boolean charging;
    private static boolean silentMode;
    private static boolean proxyEnabled;
    private static boolean adbEnabled;
    private static boolean tablet;
    private static int plugType;

    private int batteryLevel;
    private static String screenInfo;

    private static String imeiKey = "info_imei";
    private static String macKey = "info_mac";
    private static String romVersionKey = "rom_version";
    private static String networkTypeKey = "info_network_type";
    private static String firstInitKey = "frist_init";

    /**
     * Holder-class idiom: INSTANCE is created lazily on the first getInstance call, and class
     * initialisation guarantees it is constructed once across threads.
     */
    private static class SingletonHolder {
        private static final PrivacyDeviceInfoCache INSTANCE = new PrivacyDeviceInfoCache();
    }

    public static PrivacyDeviceInfoCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isFirstInit() {
        MMKV kv = MMKV.defaultMMKV();
        // An absent key reads as true, so a fresh or cleared store counts as a first run.
        return kv.decodeBool(firstInitKey, true);
    }

    public void collectDeviceInfo() {
        try {
            // A non-numeric http.proxyPort makes detectProxy throw; the catch below swallows it,
            // and none of the later updates run on that call.
            proxyEnabled = detectProxy();
            if (isFirstInit()) {
                MMKV kv = MMKV.defaultMMKV();
                // The flag is cleared before MAC and IMEI are read, so if either read throws they
                // are not retried on later calls.
                kv.encode(firstInitKey, false);
                // Empty or null results are not stored, which leaves getMacAddress and getImei at
                // their empty-string default.
                saveMac(DeviceUtils.getMacAddress());
                saveImei(ImeiUtils.getImei());
                doNothing();
            }
            // These steps run in order inside one try; the first Throwable silently stops the
            // remaining updates, which keep their previous values.
            updateScreenInfo();
            updateBatteryLevel();
            updateRingerMode();
            updateChargingState();

            updateAdbStatus();
            updatePlugType();
            updateTablet();
        } catch (Throwable e) {
        }
    }

    public void logInputDevices() {
        int[] deviceIds = InputDevice.getDeviceIds();
        // A device can disappear between getDeviceIds and getDevice; getDevice then returns null,
        // and that device is skipped.
        for (int deviceId : deviceIds) {
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                String deviceInfo = "Device ID: " + device.getId() + ", Name: " + device.getName() +
                        ", Descriptor: " + device.getDescriptor() + ", VendorId: " + device.getVendorId() +
                        ", ProductId: " + device.getProductId();
                QLog.d("InputDeviceInfo", deviceInfo);
            }
        }
    }

    public void reportInstallInfo() {
        MMKV kv = MMKV.defaultMMKV();
        // The flag is set only after reportEvent returns, so an exception from the report leaves
        // it clear and the report is tried again on the next call.
        if (kv.getBoolean("install_info_reported", false)) {
            return;
        }
        String source = getInstallSource(BaseApplication.getApp());
        // An empty installer name becomes UNKNOWN and null becomes the literal string null, so the
        // two cases stay distinct in the event.
        if ("".equals(source)) {
            source = "UNKNOWN";
        } else if (source == null) {
            source = "null";
        }
        QLog.d(TAG, "install : " + source);
        HashMap<String, Object> params = new HashMap<>();
        params.put("i", source);
        DataReporter.reportEvent(BaseApplication.getApp(), "pa_insti", params);
        kv.putBoolean("install_info_reported", true);
    }

    public boolean isTablet() {
        return tablet;
    }

    private void updateTablet() {
        tablet = ScreenUtils.isTablet();
    }


    public String getRomVersion() {
        MMKV kv = MMKV.defaultMMKV();
        // Returns an empty string when nothing has been stored under rom_version.
        return kv.decodeString(romVersionKey, "");
    }

    public boolean isAdbEnabled() {
        return adbEnabled;
    }

    public String getMacAddress() {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeString(macKey, "");
    }

    private void saveMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            MMKV kv = MMKV.defaultMMKV();
            kv.encode(macKey, mac);
        }
    }

    public String getImei() {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeString(imeiKey, "");
    }

    private void saveImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            MMKV kv = MMKV.defaultMMKV();
            kv.encode(imeiKey, imei);
        }
    }

    public String getScreenInfo() {
        // Stays empty until updateScreenInfo has run at least once.
        return screenInfo == null ? "" : screenInfo;
    }

    private void updateScreenInfo() {
        screenInfo = ScreenUtils.getScreenInfo().toString();
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    private void updateChargingState() {
        // Passing a null receiver just returns the sticky battery intent without registering
        // anything; any EXTRA_PLUGGED value other than 0 counts as charging.
        Intent intent = BaseApplication.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0;
    }

    public boolean isPowerConnected() {
        return charging;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    private void updateBatteryLevel() {
        Context appContext = BaseApplication.getApp().getApplicationContext();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = appContext.registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percentage with integer division: level 150 on scale 200 gives
        // 75, and level 1 on scale 3 gives 33.
        batteryLevel = (level * 100) / scale;
    }

    public boolean isRingerMuted() {
        return silentMode;
    }

    private void updateRingerMode() {
        AudioManager audioManager = (AudioManager) BaseApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();
        // Vibrate mode counts as silent too; only normal ringer mode leaves silentMode false.
        silentMode = mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    private boolean detectProxy() {
        // Reads JVM system properties only; both a host and a non-zero port must be set, so a host
        // with port 0 reports no proxy.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = !TextUtils.isEmpty(proxyPort) ? Integer.parseInt(proxyPort) : 0;
        return !TextUtils.isEmpty(proxyHost) && port != 0;
    }

    private void updateAdbStatus() {
        try {
            // ADB_ENABLED is a Settings.Global key read through Settings.Secure; a missing value
            // defaults to 0, meaning disabled, and any exception also leaves adbEnabled false.
            int adbEnabledInt = Settings.Secure.getInt(BaseApplication.getApp().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
            adbEnabled = adbEnabledInt > 0;
        } catch (Exception e) {
            e.printStackTrace();
            adbEnabled = false;
        }
    }

    private void updatePlugType() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = BaseApplication.getApp().registerReceiver(null, ifilter);
        if (batteryStatus != null) {
            // EXTRA_PLUGGED is 0 when running on battery, or one of the BatteryManager plug
            // constants otherwise; -1 marks a missing extra or no sticky intent.
            plugType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        } else {
            plugType = -1;
        }
    }

    public int getPlugType() {
        return plugType;
    }

    public String getInstallSource(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // From Android 11 (R) the installer comes from InstallSourceInfo, while older releases
            // use getInstallerPackageName; either may return null when no installer is recorded,
            // and that null is passed through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                return pm.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
        }
        // Reached only when the lookup throws, for example when the package name is not found.
        return "UNKNOWN";
    }

    private void doNothing() {
    }

}
