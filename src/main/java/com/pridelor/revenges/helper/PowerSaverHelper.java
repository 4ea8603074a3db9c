/*
 * Runs a scheduled power saver that snapshots the device's Wi-Fi, Bluetooth, haptic, sound,
 * brightness, timeout and volume settings into AppPreferences, overrides them with values chosen
 * by the current PowerSaverManager mode, and writes the snapshot back when the schedule ends.
 * checkSchedule drives this. Inside the sleep or custom window it calls saveSettings and then
 * applySaverSettings once, and outside the window it calls restoreSettings. The stored
 * KEY_SAVER_RUNNING flag records which side the last call left the device on. The mode getters
 * also feed three battery-time estimates that share one formula, and getExtraTime reports how much
 * the saver estimate gains over the saved-settings estimate.
 */
package com.pridelor.revenges.helper;

import android.content.Context;
import android.os.BatteryManager;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.SettingsUtils;

import java.util.Calendar;

public class PowerSaverHelper {

    // Power draw estimates used by the remaining time calculations
    private final static float totalPowerWatt = 1400.0f;
    private final static float phone2gPowerWatt = 102f;
    private final static float phoneWifiPowerWatt = 84.5f;
    private final static float phoneMobilePowerWatt = 154.6f;
    private final static float phoneMobileIdlePowerWatt = 68.6f;
    private final static float phoneWifiIdlePowerWatt = 108.6f;
    private final static float phoneAirplaneModePowerWatt = 32.2f;
    /**
     * accuracyFactor scales the summed idle power in the estimate's denominator. memoryFactor
     * turns the memory usage ratio into a multiplier, so a ratio of 1 adds 15%.
     */
    private static final double accuracyFactor = 0.35;
    private static final float memoryFactor = 0.15f;

    private final static float phoneSyncPowerWatt = 200f;
    /**
     * angleFactor multiplies the brightness-scaled screenPowerWatt term, so 100% brightness adds
     * 414 * 0.25 = 103.5 to idle power.
     */
    private final static float angleFactor = 0.25f;
    private final static float screenPowerWatt = 414f;

    /**
     * Only the sleep and custom modes are scheduled. Any other mode, or a disabled saver, returns
     * without touching settings or the running flag. The flag keeps repeated calls harmless: a
     * second call inside the window takes no new snapshot, which would otherwise overwrite the
     * saved originals with saver values.
     */
    public static void checkSchedule() {
        if (!PowerSaverManager.getInstance().isEnabled()) {
            return;
        }

        final boolean modeSettingSleep = PowerSaverManager.getInstance().getMode().equals("SAVER_MODE_SLEEP");
        final boolean modeSettingCustom = PowerSaverManager.getInstance().getMode().equals("SAVER_MODE_CUSTOM");
        if (!modeSettingSleep && !modeSettingCustom) {
            return;
        }

        // inside the scheduled time range: start saving once
        if ((modeSettingSleep && isInTimeRange(getSleepBegin(), getSleepEnd()))
                || (modeSettingCustom && isInTimeRange(getCustomBegin(), getCustomEnd()))) {
            if (isSaverRunning() == false) {
                setSaverRunning(true);
                // saveSettings must run before applySaverSettings, so that the OLD_* keys hold the
                // user's values rather than the saver's.
                saveSettings();
                applySaverSettings();
            }
            return;
        }

        if (isSaverRunning() == false) {
            return;
        }

        // outside the range: restore the saved settings
        setSaverRunning(false);
        // The flag is cleared first. restoreSettings then also unmutes unconditionally.
        restoreSettings();
    }

    // Estimated charge time from the plug type and the current charge ratio
    public static int getChargeTime() {
        // Returns -1 unless the plug type is exactly AC, USB or wireless. The result scales with
        // the missing charge: at ratio 0.25 on AC it is 120 * 0.75 = 90, and on USB or wireless it
        // is 240 * 0.75 = 180.
        MarvelModel.BatteryInfo batteryInfo = BatteryMonitor.currentBattery();
        int plugType = batteryInfo.plugged;
        float powerAc;
        switch (plugType) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                powerAc = 120.0f;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
            case BatteryManager.BATTERY_PLUGGED_USB:
                powerAc = 240.0f;
                break;
            default:
                return -1;
        }

        float chargeRatio = batteryInfo.percent;

        return Math.round(powerAc * (1.0f - chargeRatio));
    }

    /**
     * Custom bounds are minutes of the day. Both default to 0, so begin equals end and
     * isInTimeRange treats an unset custom window as always active.
     */
    public static int getCustomBegin() {
        return AppPreferences.getInstance()
                .getInt("MODE_CUSTOM_BEGIN", 0);
    }

    public static int getCustomEnd() {
        return AppPreferences.getInstance()
                .getInt("MODE_CUSTOM_END", 0);
    }

    // Remaining time with the settings saved before the saver started
    private static int getOriginalBatteryTime() {
        // Bluetooth, Wi-Fi and brightness come from the OLD_* snapshot and fall back to the live
        // values when no snapshot was stored. GPS, airplane mode, sync and mobile data are read
        // live. Bluetooth on adds 108.6 to idle power and off adds 68.6, and airplane mode skips
        // the sync, Wi-Fi and mobile terms.
        Context context = BaseApplication.getInstance().getApplicationContext();

        float totalIdlePower = 0;
        final boolean isOldBluetoothEnable = AppPreferences.getInstance()
                .getBoolean("OLD_BLUETOOTH", SettingsUtils.isBluetoothEnabled(context));
        if (isOldBluetoothEnable) {
            totalIdlePower += phoneWifiIdlePowerWatt;
        } else {
            totalIdlePower += phoneMobileIdlePowerWatt;
        }

        final boolean isOldGpsEnable = SettingsUtils.isGpsEnabled(context);
        if (isOldGpsEnable) {
            totalIdlePower += phoneMobilePowerWatt;
        }

        final boolean isOldAirplaneModeOn = SettingsUtils.isAirplaneModeOn(context);
        if (isOldAirplaneModeOn) {
            totalIdlePower += phoneAirplaneModePowerWatt;
        } else {
            final boolean isOldMasterSyncEnable = SettingsUtils.isMasterSyncEnabled();
            if (isOldMasterSyncEnable) {
                totalIdlePower += phoneSyncPowerWatt;
            }

            final boolean isOldWifiOn = AppPreferences.getInstance()
                    .getBoolean("OLD_WIFI", SettingsUtils.isWifiEnabled(context));
            if (isOldWifiOn) {
                totalIdlePower += phoneWifiPowerWatt;
            }

            final boolean isOldMobileOn = SettingsUtils.isMobileDataEnabled(context);
            if (isOldMobileOn) {
                totalIdlePower += phone2gPowerWatt;
            }
        }

        final int brightness = AppPreferences.getInstance()
                .getInt("OLD_BRIGHTNESS", SettingsUtils.getBrightnessPercent(context));

        totalIdlePower += (screenPowerWatt * (brightness / 100f))
                * angleFactor;
        final float memoryUsingRatio = MemoryManager.getUsageRatio(context);
        // Worked example: idle power 500 gives 500 * 0.35 + 150.6 = 325.6, and 1400 / 325.6 ≈
        // 4.30. With memory ratio 0 and charge ratio 1, the result is round(4.30 * 240) = 1032.
        // More idle power always lowers the result.
        float watt = totalPowerWatt / ((float) (totalIdlePower * accuracyFactor) + 150.6f)
                * (1 + memoryFactor * memoryUsingRatio);

        int batteryRemainSecs = Math.round(watt * BatteryMonitor.currentBattery().percent * 240);

        return batteryRemainSecs;
    }

    // Remaining time with the current device settings
    public static int getBatteryTime() {
        // Uses the same formula as getOriginalBatteryTime, but every input is the live setting.
        // Auto brightness counts as a fixed 33%, adding 414 * 0.33 * 0.25 ≈ 34.2 whatever the
        // manual level is.
        Context context = BaseApplication.getInstance().getApplicationContext();

        float totalIdlePower = 0;
        final boolean isBluetoothEnabled = SettingsUtils.isBluetoothEnabled(context);
        if (isBluetoothEnabled) {
            totalIdlePower += phoneWifiIdlePowerWatt;
        } else {
            totalIdlePower += phoneMobileIdlePowerWatt;
        }

        final boolean isGpsEnabled = SettingsUtils.isGpsEnabled(context);
        if (isGpsEnabled) {
            totalIdlePower += phoneMobilePowerWatt;
        }

        final boolean isAirplaneModeOn = SettingsUtils.isAirplaneModeOn(context);
        if (isAirplaneModeOn) {
            totalIdlePower += phoneAirplaneModePowerWatt;
        } else {
            final boolean isMasterSyncEnabled = SettingsUtils.isMasterSyncEnabled();
            if (isMasterSyncEnabled) {
                totalIdlePower += phoneSyncPowerWatt;
            }

            final boolean isWifiOn = SettingsUtils.isWifiEnabled(context);
            if (isWifiOn) {
                totalIdlePower += phoneWifiPowerWatt;
            }

            final boolean isMobileOn = SettingsUtils.isMobileDataEnabled(context);
            if (isMobileOn) {
                totalIdlePower += phone2gPowerWatt;
            }
        }

        final int brightnessLevel = SettingsUtils.isAutoBrightnessOn(context) ? 33 : SettingsUtils.getBrightnessPercent(context);
        totalIdlePower += (screenPowerWatt * (brightnessLevel / 100f)) * angleFactor;

        final float memoryUsingRatio = MemoryManager.getUsageRatio(context);

        float watt = totalPowerWatt / ((float) (totalIdlePower * accuracyFactor) + 150.6f) * (1 + memoryFactor * memoryUsingRatio);
        int batteryRemainSecs = Math.round(watt * BatteryMonitor.currentBattery().percent * 240);

        return batteryRemainSecs;
    }

    /**
     * Persisted flag shared by checkSchedule and applySaverSettings. It decides whether the next
     * scheduled call snapshots and applies, restores, or does nothing.
     */
    private static boolean isSaverRunning() {
        return AppPreferences
                .getInstance()
                .getBoolean("KEY_SAVER_RUNNING", false);
    }

    // Remaining time with the settings of the selected saver mode
    private static int getSaverBatteryTime() {
        // Estimates remaining time under the mode's target settings. Bluetooth, Wi-Fi and
        // brightness come from the saver getters. GPS, airplane mode, sync and mobile data are
        // read live, because applySaverSettings never changes them.
        Context context = BaseApplication.getInstance().getApplicationContext();

        float totalIdlePower = 0;
        final boolean isBluetoothEnabled = isSaverBluetoothEnabled();
        if (isBluetoothEnabled) {
            totalIdlePower += phoneWifiIdlePowerWatt;
        } else {
            totalIdlePower += phoneMobileIdlePowerWatt;
        }

        final boolean isGpsEnabled = SettingsUtils.isGpsEnabled(context);
        if (isGpsEnabled) {
            totalIdlePower += phoneMobilePowerWatt;
        }

        final boolean isAirplaneModeOn = SettingsUtils.isAirplaneModeOn(context);
        if (isAirplaneModeOn) {
            totalIdlePower += phoneAirplaneModePowerWatt;
        } else {
            final boolean isMasterSyncEnabled = SettingsUtils.isMasterSyncEnabled();
            if (isMasterSyncEnabled) {
                totalIdlePower += phoneSyncPowerWatt;
            }

            final boolean isWifiOn = isSaverWifiEnabled();
            if (isWifiOn) {
                totalIdlePower += phoneWifiPowerWatt;
            }

            final boolean isMobileOn = SettingsUtils.isMobileDataEnabled(context);
            if (isMobileOn) {
                totalIdlePower += phone2gPowerWatt;
            }
        }

        final int brightness = getSaverBrightness();
        totalIdlePower += (screenPowerWatt * (brightness / 100f))
                * angleFactor;
        final float memoryUsingRatio = MemoryManager.getUsageRatio(context);
        float watt = totalPowerWatt / ((float) (totalIdlePower * accuracyFactor) + 150.6f)
                * (1 + memoryFactor * memoryUsingRatio);

        int batteryRemainSecs = Math.round(watt * BatteryMonitor.currentBattery().percent * 240);

        return batteryRemainSecs;
    }

    public static int getExtraTime() {
        // Saver estimate minus original estimate, floored at 0 so that a saver estimate below the
        // original reports no extra time.
        int diff = Math.max(0, getSaverBatteryTime() - getOriginalBatteryTime());
        final boolean modeSleep = PowerSaverManager.getInstance().getMode().equals("SAVER_MODE_SLEEP");
        if (!modeSleep) {
            return diff;
        }

        // only the sleeping part of the day gains time
        int sleepTime = getSleepEnd() - getSleepBegin();
        // A window that crosses midnight ends the next day: 22:00 to 06:00 gives 360 - 1320 +
        // 1440 = 480, so the ratio is 480 / 1440 and a third of diff is returned, truncated by
        // the int cast.
        if (sleepTime < 0) {
            sleepTime += 24 * 60;
        }
        float timeRatio = sleepTime / 1440f;
        return (int) (diff * timeRatio);
    }

    /**
     * The sleep window defaults to 20 * 60 = 1200 (20:00) through 8 * 60 = 480 (08:00).
     */
    public static int getSleepBegin() {
        return AppPreferences.getInstance()
                .getInt("MODE_SLEEP_BEGIN", 20 * 60);
    }

    public static int getSleepEnd() {
        return AppPreferences.getInstance()
                .getInt("MODE_SLEEP_END", 8 * 60);
    }

    // begin and end are minutes of the day
    private static boolean isInTimeRange(int begin, int end) {
        // Equal bounds mean always in range. Start and end take today's date with the given hour
        // and minute but keep the current seconds and milliseconds, and both ends are exclusive.
        if (begin == end) {
            return true;
        }

        Calendar now = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, begin / 60);
        // begin - begin / 60 * 60 is begin modulo 60, so 1230 gives hour 20, minute 30.
        startTime.set(Calendar.MINUTE, begin - begin / 60 * 60);
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, end / 60);
        endTime.set(Calendar.MINUTE, end - end / 60 * 60);

        // Example with begin 1200 and end 480. At 02:00, now is before today's 08:00, so start
        // moves to yesterday 20:00 and the check passes. At 21:00, end moves to tomorrow 08:00 and
        // it passes. At 12:00, end also moves forward but now is before start, so it fails.
        if (endTime.before(startTime)) {
            // the range passes midnight
            if (now.before(endTime)) {
                startTime.add(Calendar.DAY_OF_YEAR, -1);
            } else {
                endTime.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        return now.after(startTime) && now.before(endTime);
    }

    /**
     * Only custom mode can keep Bluetooth on. Every other mode, and custom mode with no stored
     * choice, yields false.
     */
    private static boolean isSaverBluetoothEnabled() {
        final String mode = PowerSaverManager.getInstance().getMode();
        final boolean defaultValue = false;
        if (!mode.equals("SAVER_MODE_CUSTOM")) {
            return defaultValue;
        }
        return AppPreferences.getInstance()
                .getBoolean("MODE_CUSTOM_BLUETOOTH", defaultValue);
    }

    /**
     * This value also drives sound effects in applySaverSettings. It is false outside custom mode.
     */
    private static boolean isSaverHapticEnabled() {
        final String mode = PowerSaverManager.getInstance().getMode();
        final boolean defaultValue = false;
        if (!mode.equals("SAVER_MODE_CUSTOM")) {
            return defaultValue;
        }
        return AppPreferences.getInstance()
                .getBoolean("MODE_CUSTOM_HAPTIC", defaultValue);
    }

    private static boolean isSaverMuteEnabled() {
        final String mode = PowerSaverManager.getInstance().getMode();
        // Mute defaults to true, so classic, long-life and sleep always mute, and custom mutes
        // unless false was stored.
        final boolean defaultValue = true;
        if (!mode.equals("SAVER_MODE_CUSTOM")) {
            return defaultValue;
        }
        return AppPreferences.getInstance()
                .getBoolean("MODE_CUSTOM_MUTE", defaultValue);
    }

    private static boolean isSaverWifiEnabled() {
        final String mode = PowerSaverManager.getInstance().getMode();
        // Classic keeps Wi-Fi on, and long-life and sleep turn it off. Any other mode, custom
        // included, reads MODE_CUSTOM_WIFI with the fallback defaultValue == false, which is
        // false.
        final boolean defaultValue = true;

        if (mode.equals("SAVER_MODE_CLASSIC")) {
            return defaultValue;
        }

        if (mode.equals("SAVER_MODE_LONG_LIFE")) {
            return false;
        }

        if (mode.equals("SAVER_MODE_SLEEP")) {
            return false;
        }

        return AppPreferences.getInstance()
                .getBoolean("MODE_CUSTOM_WIFI", defaultValue == false);
    }

    /**
     * Writes the OLD_* snapshot back. Keys that were never saved fall back to Wi-Fi, Bluetooth,
     * haptics, sounds and auto brightness off, brightness 50, timeout 60 and volume 50.
     */
    public static void restoreSettings() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        final AppPreferences pref = AppPreferences.getInstance();
        SettingsUtils.setWifiEnabled(context, pref.getBoolean("OLD_WIFI", false));
        SettingsUtils.setBluetoothEnabled(context, pref.getBoolean("OLD_BLUETOOTH", false));
        SettingsUtils.setHapticFeedbackEnabled(context, pref.getBoolean("OLD_HAPTIC_VIBRATE", false));
        SettingsUtils.setSoundEffectsEnabled(context, pref.getBoolean("OLD_HAPTIC_SOUND", false));
        SettingsUtils.setAutoBrightness(context, pref.getBoolean("OLD_BRIGHTNESS_AUTO", false));
        SettingsUtils.setBrightness(context, pref.getInt("OLD_BRIGHTNESS", 50));
        SettingsUtils.setScreenTimeout(context, pref.getInt("OLD_TIME_OUT", 60));
        SettingsUtils.setMediaVolume(context, pref.getInt("OLD_RING_VOLUME", 50));
        // Mute-all is always cleared rather than restored, since saveSettings stores no mute
        // value.
        SettingsUtils.setMuteAll(context, false);
    }

    /**
     * restoreSettings and getOriginalBatteryTime both read this snapshot. Calling it while the
     * saver is applied would store saver values as the originals, which checkSchedule prevents
     * through the running flag.
     */
    public static void saveSettings() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        final AppPreferences pref = AppPreferences.getInstance();
        pref.putBoolean("OLD_WIFI", SettingsUtils.isWifiEnabled(context));
        pref.putBoolean("OLD_BLUETOOTH", SettingsUtils.isBluetoothEnabled(context));
        pref.putBoolean("OLD_HAPTIC_VIBRATE", SettingsUtils.isHapticFeedbackEnabled(context));
        pref.putBoolean("OLD_HAPTIC_SOUND", SettingsUtils.isSoundEffectsEnabled(context));
        pref.putBoolean("OLD_BRIGHTNESS_AUTO", SettingsUtils.isAutoBrightnessOn(context));
        pref.putInt("OLD_BRIGHTNESS", SettingsUtils.getBrightnessPercent(context));
        pref.putInt("OLD_TIME_OUT", SettingsUtils.getScreenTimeout(context));
        // OLD_RING_VOLUME stores the media volume percent, and restoreSettings passes it back to
        // setMediaVolume.
        pref.putInt("OLD_RING_VOLUME", SettingsUtils.getMediaVolumePercent(context));
    }

    private static void setSaverRunning(boolean powerSaving) {
        AppPreferences.getInstance().putBoolean("KEY_SAVER_RUNNING", powerSaving);
    }

    /**
     * Value handed straight to setScreenTimeout: 30 for classic, 15 for long-life and sleep, and
     * otherwise the stored custom value with a default of 15.
     */
    private static int getSaverTimeout() {
        final String mode = PowerSaverManager.getInstance().getMode();
        if (mode.equals("SAVER_MODE_CLASSIC")) {
            return 30;
        }

        if (mode.equals("SAVER_MODE_LONG_LIFE")) {
            return 15;
        }

        if (mode.equals("SAVER_MODE_SLEEP")) {
            return 15;
        }

        return AppPreferences.getInstance()
                .getInt("MODE_CUSTOM_TIME_OUT", 15);
    }

    /**
     * Rechecks the enabled state and the schedule window itself. When the saver should not be
     * active, it only clears the running flag and changes nothing else. It takes no snapshot, so a
     * caller other than checkSchedule needs saveSettings first for restoreSettings to bring back
     * the user's values.
     */
    public static void applySaverSettings() {
        if (!PowerSaverManager.getInstance().isEnabled()) {
            setSaverRunning(false);
            return;
        }

        // Classic and long-life have no window, so they always apply here.
        if (PowerSaverManager.getInstance().getMode()
                .equals("SAVER_MODE_SLEEP")
                && !isInTimeRange(getSleepBegin(), getSleepEnd())) {
            setSaverRunning(false);
            return;
        }

        if (PowerSaverManager.getInstance().getMode()
                .equals("SAVER_MODE_CUSTOM")
                && !isInTimeRange(getCustomBegin(), getCustomEnd())) {
            setSaverRunning(false);
            return;
        }

        setSaverRunning(true);

        Context context = BaseApplication.getInstance().getApplicationContext();
        SettingsUtils.setWifiEnabled(context, isSaverWifiEnabled());
        SettingsUtils.setBluetoothEnabled(context, isSaverBluetoothEnabled());

        SettingsUtils.setHapticFeedbackEnabled(context, isSaverHapticEnabled());
        // Sound effects follow the haptic choice, because there is no separate saver value for
        // them.
        SettingsUtils.setSoundEffectsEnabled(context, isSaverHapticEnabled());

        // Auto brightness is switched off first, so the fixed level set next is the one in effect.
        SettingsUtils.setAutoBrightness(context, false);
        SettingsUtils.setBrightness(context, getSaverBrightness());

        SettingsUtils.setScreenTimeout(context, getSaverTimeout());
        SettingsUtils.setMuteAll(context, isSaverMuteEnabled());
    }

    /**
     * Returns a percent on the same scale as getBrightnessPercent: 50 for classic, 20 for
     * long-life and sleep, and the stored custom value with a default of 20. The same value feeds
     * both applySaverSettings and getSaverBatteryTime.
     */
    private static int getSaverBrightness() {
        final String mode = PowerSaverManager.getInstance().getMode();
        if (mode.equals("SAVER_MODE_CLASSIC")) {
            return 50;
        }

        if (mode.equals("SAVER_MODE_LONG_LIFE")) {
            return 20;
        }

        if (mode.equals("SAVER_MODE_SLEEP")) {
            return 20;
        }

        return AppPreferences.getInstance()
                .getInt("MODE_CUSTOM_BRIGHT", 20);
    }

}
