/*
 * Reads and changes device settings: airplane mode, brightness, rotation, sound effects, haptics,
 * Bluetooth, GPS, Wi-Fi, mobile data, ring volume and screen timeout. It can also prompt for
 * overlay permission. Most Settings.System readers and writers first check canWriteSettings.
 * Without WRITE_SETTINGS on API 23+, readers return a fixed default (false, 50 or 0) and writers
 * do nothing. Caught failures also leave that default, so callers cannot tell an off state from an
 * error. Percentages map to platform ranges with truncating integer arithmetic.
 */
package com.pridelor.revenges.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import app.res.values.Strings;

import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.revenges.activity.PermissionActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SettingsUtils {
    /***
     * 判断飞行模式
     */
    public static boolean isAirplaneModeOn(final Context context) {

        // Reading is gated on write permission too, so while WRITE_SETTINGS is denied this reports
        // false even when airplane mode is on.
        if (!canWriteSettings(context)) {
            return false;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Before API 17 the flag is read from Settings.System, and later from Settings.Global.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return android.provider.Settings.Global.getInt(contentResolver, android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAutoBrightnessOn(final Context context) {
        if (!canWriteSettings(context)) {
            return false;
        }
        try {
            // True only for SCREEN_BRIGHTNESS_MODE_AUTOMATIC. A missing value defaults to 0 and
            // reads as false.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取蓝牙是否处于开启状态
     */
    public static boolean isBluetoothEnabled(final Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth. The resulting
            // exception is caught and reported as false.
            return adapter.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取GPS是否处于打开状态
     */
    public static boolean isGpsEnabled(final Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A null LocationManager or a failing provider query is caught and reported as false.
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSoundEffectsEnabled(final Context context) {
        if (!canWriteSettings(context)) {
            return false;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isHapticFeedbackEnabled(final Context context) {
        if (!canWriteSettings(context)) {
            return false;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMobileDataEnabled(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Reads ConnectivityManager's private mService field and calls getMobileDataEnabled on
            // it by reflection. Where either member is absent, the exception path returns false.
            Field iConnectivityManagerField = Class.forName(manager.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField.get(manager);

            Method getMobileDataEnabledMethod = Class.forName(iConnectivityManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);

            // The boxed Boolean from invoke is unboxed. A null result would throw and end as
            // false.
            return (Boolean) getMobileDataEnabledMethod.invoke(iConnectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAutoRotateOn(final Context context) {
        if (!canWriteSettings(context)) {
            return false;
        }
        try {
            // 1 means rotation follows the accelerometer. Anything else, including an absent
            // value, reads as false.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否开启了自动同步
     */
    public static boolean isMasterSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }


    /**
     * 开启或关闭自动同步
     */
    public static void setAutoSyncEnabled(final Context context, final boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    /**
     * Steps the brightness: automatic, then 25, 50, 75 and 100 percent, then automatic again.
     */
    public static void toggleBrightness(final Context context) {
        if (isAutoBrightnessOn(context)) {
            setAutoBrightness(context, false);
            setBrightness(context, 25);
            return;
        }
        // getBrightnessPercent truncates, so 25 percent reads back as 24.
        int percent = getBrightnessPercent(context);
        if (percent >= 99) {
            setAutoBrightness(context, true);
        } else {
            setBrightness(context, percent < 24 ? 25 : percent < 49 ? 50 : percent < 74 ? 75 : 100);
        }
    }

    /**
     * Steps the screen timeout through 15 s, 30 s, 1, 2, 5 and 10 minutes, then back to 15 s.
     */
    public static void toggleScreenTimeout(final Context context) {
        int timeout = getScreenTimeout(context);
        int[] steps = {15, 30, 60, 120, 300, 600};
        for (int step : steps) {
            if (step > timeout) {
                setScreenTimeout(context, step);
                return;
            }
        }
        setScreenTimeout(context, steps[0]);
    }

    /**
     * 判断WIFI是否处于打开状态
     */
    public static boolean isWifiEnabled(final Context context) {
        try {
            // Goes through the application context to get WifiManager. Errors become false.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转至电池使用情况界面
     */
    public static void openPowerUsage(final Context context) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. A missing handler
        // is only logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至WIFI设置界面
     */
    public static void openWifiSettings(final Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Same launch pattern as openPowerUsage, with the same flag and the same handling of a
        // missing handler.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置铃声音量
     */
    public static void setMediaVolume(final Context context, final int percent) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            // Works on STREAM_RING. It multiplies before dividing to keep precision: max 7 at 50
            // percent gives 350, and 350/100 sets 3.
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_RING);
            maxVolume *= percent;
            try {
                manager.setStreamVolume(AudioManager.STREAM_RING, maxVolume / 100, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getMediaVolumePercent(final Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // Integer percent of the ring stream, so volume 3 of max 7 gives 300/7 = 42.
            return manager.getStreamVolume(AudioManager.STREAM_RING) * 100 / maxVolume;
        }
        return 0;
    }

    /**
     * 设置屏幕亮度
     */
    public static void setBrightness(final Context context, final int percent) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Maps 0–100 onto the 0–255 brightness scale with truncation, so 50 percent gives 127.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕亮度
     */
    public static int getBrightnessPercent(final Context context) {
        if (!canWriteSettings(context)) {
            return 50;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // The inverse also truncates, so 127 reads back as 49, not 50. A missing value or
            // denied permission gives 50.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 50;
    }

    /**
     * 获得屏幕休眠时间
     */
    public static int getScreenTimeout(final Context context) {
        if (!canWriteSettings(context)) {
            return 0;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Stored in milliseconds and returned in whole seconds, so 30000 gives 30 and 1500
            // gives 1.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置屏幕休眠时间
     */
    public static void setScreenTimeout(final Context context, final int timeout) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // Seconds become milliseconds. timeout * 1000 must fit in an int, which holds up to
            // 2147483 seconds.
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if the app has the permission to draw overlays. Always returns true if running on 22 or older.
     *
     * @param context context
     * @return whether the app has the permission to draw overlays
     */
    public static boolean canDrawOverlays(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Check if the app has the permission to write settings. Always returns true if running on 22 or older.
     *
     * @param context context
     * @return whether the app has the permission to write settings
     */
    public static boolean canWriteSettings(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.System.canWrite(context);
        }
    }

    public static boolean requestOverlayPermission(final Context context) {
        // Returns true after showing the dialog and false when the permission is already held.
        // Unlike requestUsageAccess, there is no caller listener.
        if (!SettingsUtils.canDrawOverlays(context)) {
            final ThemeDialog dialog = new ThemeDialog(context, true, true);
            dialog.setContentText(Strings.permissionDialogContent);
            dialog.setTitleText(Strings.overlayDialogTitle);
            dialog.setListener(new ThemeDialog.ThemeDialogListener() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(context, PermissionActivity.class);
                    // Passes the overlay settings action to PermissionActivity as the
                    // 'permission_name' extra, then dismisses the dialog.
                    intent.putExtra("permission_name", Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    context.startActivity(intent);

                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else
            return false;
    }


    public static void setAutoBrightness(final Context context, final boolean autoBrightness) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            // Writes the platform's automatic or manual mode constant, the same one
            // isAutoBrightnessOn compares against.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    autoBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                            : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置蓝牙
     */
    public static void setBluetoothEnabled(final Context context, final boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter nothing is changed.
        if (adapter == null) {
            return;
        }
        // enable or disable is called only when the current state differs, so repeating a request
        // toggles nothing.
        if (enable && !adapter.isEnabled()) {
            adapter.enable();
        } else if (!enable && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    public static void setSoundEffectsEnabled(final Context context, final boolean enabled) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            // Stores 1 or 0, matching the == 1 test in isSoundEffectsEnabled.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setHapticFeedbackEnabled(final Context context, final boolean enabled) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            // Stores 1 or 0, matching the == 1 test in isHapticFeedbackEnabled.
            Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置声音
     */
    public static void setMuteAll(final Context context, final boolean mute) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Notification, music, ring and system streams are muted or unmuted together. Any
            // failure is swallowed silently.
            am.setStreamMute(AudioManager.STREAM_NOTIFICATION, mute);
            am.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            am.setStreamMute(AudioManager.STREAM_RING, mute);
            am.setStreamMute(AudioManager.STREAM_SYSTEM, mute);
        } catch (Exception e) {

        }
    }

    /**
     * 设置自动旋转
     */
    public static void setAutoRotate(final Context context, final boolean enabled) {
        if (!canWriteSettings(context)) {
            return;
        }
        try {
            // Stores 1 or 0 for ACCELEROMETER_ROTATION, the value isAutoRotateOn reads back.
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启或关闭WIFI
     */
    public static void setWifiEnabled(final Context context, final boolean enabled) {
        ((WifiManager) context.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
    }
}
