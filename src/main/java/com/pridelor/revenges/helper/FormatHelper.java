/*
 * Turns raw device readings into display text. Battery health, plug and status codes become
 * localized strings from the app resources, and clock speeds, byte sizes, durations, positions,
 * resolutions and temperatures become formatted strings. Every method is static and keeps no
 * state. The temperature methods ask TemperatureUnitManager on each call whether to show Celsius
 * or Fahrenheit. The byte and temperature formatters treat -1000 as a missing reading and print a
 * dash. formatBytes goes through the private formatSize, while formatSizeValue and getSizeUnit
 * split the same 1024-based thresholds into a bare number and a separate unit.
 */
package com.pridelor.revenges.helper;

import android.os.BatteryManager;
import android.os.Build;

import app.res.ids.DrawableIds;
import app.res.ids.StringIds;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.manager.TemperatureUnitManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class FormatHelper {

    /**
     * Pads values below 10 with a leading zero, so 5 becomes "05". Values of 100 or more keep all
     * their digits.
     */
    private static void appendTwoDigits(StringBuilder sb, int time) {
        if (time < 10) {
            sb.append('0');
        }

        sb.append(time);
    }

    /**
     * Health codes not listed, such as BATTERY_HEALTH_UNSPECIFIED_FAILURE, fall through to the
     * unknown string.
     */
    public static String getHealthText(int health) {
        int resourceId;
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                resourceId = StringIds.healthDead;
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                resourceId = StringIds.healthCold;
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                resourceId = StringIds.healthOverheat;
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                resourceId = StringIds.healthOverVoltage;
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                resourceId = StringIds.healthGood;
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            default:
                resourceId = StringIds.stateUnknown;
                break;
        }
        return BaseApplication.getInstance().getResources()
                .getString(resourceId);
    }

    /**
     * A value that matches no single plug constant, 0 included, shows as unplugged.
     */
    public static String getPluggedText(int plugged) {
        int resourceId;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                resourceId = StringIds.pluggedAc;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                resourceId = StringIds.pluggedUsb;
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                resourceId = StringIds.pluggedWireless;
                break;
            case 0:
            default:
                resourceId = StringIds.unplugged;
                break;
        }
        return BaseApplication.getInstance().getResources()
                .getString(resourceId);
    }

    /**
     * Maps a BatteryManager status code to its resource string, and any unlisted code shows as
     * unknown.
     */
    public static String getStatusText(int status) {
        int resourceId;
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                resourceId = StringIds.statusCharging;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                resourceId = StringIds.statusDischarging;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                resourceId = StringIds.statusFull;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                resourceId = StringIds.statusNotCharging;
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                resourceId = StringIds.stateUnknown;
                break;
        }
        return BaseApplication.getInstance().getResources()
                .getString(resourceId);
    }

    /**
     * Appends the unit to the number unchanged, with no scaling: 4200 becomes "4200 mv".
     */
    public static String formatVoltage(long millivolts) {
        return millivolts + " mv";
    }

    /**
     * Levels below CUPCAKE, or above P (for example 29), return the number itself as text, such as
     * "29". The nested switch only runs for levels from M upward that the outer cases did not
     * match.
     */
    public static String getAndroidVersionName(int sdkInt) {
        switch (sdkInt) {
            case Build.VERSION_CODES.CUPCAKE:
                return "Cupcake";
            case Build.VERSION_CODES.DONUT:
                return "Donut";
            case Build.VERSION_CODES.ECLAIR:
            case Build.VERSION_CODES.ECLAIR_0_1:
            case Build.VERSION_CODES.ECLAIR_MR1:
                return "Eclair";
            case Build.VERSION_CODES.FROYO:
                return "Froyo";
            case Build.VERSION_CODES.GINGERBREAD:
            case Build.VERSION_CODES.GINGERBREAD_MR1:
                return "Gingerbread";
            case Build.VERSION_CODES.HONEYCOMB:
            case Build.VERSION_CODES.HONEYCOMB_MR1:
            case Build.VERSION_CODES.HONEYCOMB_MR2:
                return "Honeycomb";
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                return "Ice Cream Sandwich";
            case Build.VERSION_CODES.JELLY_BEAN:
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                return "Jelly Bean";
            case Build.VERSION_CODES.KITKAT:
            case Build.VERSION_CODES.KITKAT_WATCH:
                return "Kitkat";
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return "Lollipop";
            default:
                if (sdkInt >= Build.VERSION_CODES.M) {
                    switch (sdkInt) {
                        case Build.VERSION_CODES.M:
                            return "Marshmallow";
                        case Build.VERSION_CODES.N:
                        case Build.VERSION_CODES.N_MR1:
                            return "Nougat";
                        case Build.VERSION_CODES.O:
                        case Build.VERSION_CODES.O_MR1:
                            return "Oreo";
                        case Build.VERSION_CODES.P:
                            return "Pie";
                    }
                }
                break;
        }
        return String.valueOf(sdkInt);
    }

    /**
     * Groups cores by their formatted speed text, so raw values that round to the same text (such
     * as 1800000 and 1800004, both "1.80 GHz") are counted together. HashMap iteration means the
     * order of the groups is not fixed.
     */
    public static String formatCoreSummary(List<Integer> coreList) {
        if (coreList == null || coreList.isEmpty()) {
            return "";
        }

        HashMap<String, Integer> coreSummary = new HashMap<>();
        for (Integer core : coreList) {
            final String coreName = formatClockSpeed(core);
            Integer value = coreSummary.get(coreName);
            if (value == null) {
                coreSummary.put(coreName, 1);
            } else {
                coreSummary.put(coreName, 1 + value);
            }
        }

        // row 1 : Cores + (N - N/2)
        // row 2 : Cores + (N/2)
        int half = (coreSummary.size() + 1) / 2;
        int i = 0;
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Integer>> entrySet = coreSummary.entrySet();
        // Example with three groups: half is 2, so the output is "a x A , b x B", a newline, then
        // "c x C". No separator follows the last entry of either row.
        for (Map.Entry<String, Integer> entry : entrySet) {
            if (i == half) {
                sb.append("\n");
            }

            sb.append(entry.getValue());
            sb.append(" x ");
            sb.append(entry.getKey());

            if (i != half - 1 && i != coreSummary.size() - 1) {
                sb.append(" , ");
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Values below 1,000,000 use integer division, so 800500 becomes "800 MHz". Larger values are
     * divided by 1,000,000 with two decimals, so 1800000 becomes "1.80 GHz".
     */
    public static String formatClockSpeed(long clockSpeed) {
        if (clockSpeed < 1000 * 1000) {
            return clockSpeed / 1000 + " MHz";
        }

        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(clockSpeed / 1000000.0) + " GHz";
    }

    /**
     * Subtracts the default zone's raw offset, which TimeZone gives in milliseconds. Daylight
     * saving is not applied, because getRawOffset excludes it.
     */
    public static long removeTimeZoneOffset(long time) {
        return time - TimeZone.getDefault().getRawOffset();
    }

    /**
     * Adds the default zone's raw offset, the reverse of removeTimeZoneOffset; the history tables
     * key their rows by this local time in milliseconds.
     */
    public static long toLocalTime(long time) {
        return time + TimeZone.getDefault().getRawOffset();
    }

    /**
     * 125 becomes "02:05". Minutes are not wrapped into hours, so 3700 becomes "61:40".
     */
    public static String formatClock(int timeInSec) {
        int minuteCount = timeInSec / 60;
        int secondCount = timeInSec - minuteCount * 60;
        StringBuilder sb = new StringBuilder();
        appendTwoDigits(sb, minuteCount);
        sb.append(':');
        appendTwoDigits(sb, secondCount);
        return sb.toString();
    }

    /**
     * Under a minute shows seconds, such as "59s". Otherwise it shows whole minutes with the
     * remainder dropped, so 125 becomes "2min".
     */
    public static String formatDuration(int timeInSeconds) {
        if (timeInSeconds < 60) {
            return timeInSeconds + "s";
        }
        return timeInSeconds / 60 + "min";
    }

    /**
     * 135 becomes "2h 15m", with minutes not zero-padded.
     */
    public static String formatHoursMinutes(int timeInMinutes) {
        int h = timeInMinutes / 60;
        int m = timeInMinutes - h * 60;
        return h + "h " + m + "m";
    }

    /**
     * The same resource unit string follows both coordinates.
     */
    public static String formatPosition(int x, int y) {
        final String mm = BaseApplication.getInstance()
                .getString(StringIds.positionUnit);
        return "X: " + x + " " + mm + "  |  " + "Y: " + y + " " + mm;
    }

    /**
     * 1080 and 1920 become "1080 x 1920" followed by the resolution unit from resources.
     */
    public static String formatResolution(int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append(width);
        sb.append(" x ");
        sb.append(height);

        sb.append(" ");
        sb.append(BaseApplication.getInstance().getString(StringIds.resolutionUnit));
        return sb.toString();
    }

    /**
     * The size text is used as given, followed by the screen-size unit from resources.
     */
    public static String formatScreenSize(String size) {
        StringBuilder sb = new StringBuilder();
        sb.append(size);

        sb.append(" ");
        sb.append(BaseApplication.getInstance().getString(StringIds.screenSizeUnit));
        return sb.toString();
    }

    /**
     * -1000 marks a missing value. Everything else is formatted with the base unit "B", which
     * completes the K, M or G prefix from formatSize.
     */
    public static String formatBytes(long bytes) {
        if (bytes == -1000) {
            return "-";
        } else {
            return formatSize(bytes, "B", null);
        }
    }

    /**
     * -1000 marks a missing reading and keeps the unit. Fahrenheit is 1.8 * C + 32 truncated
     * toward zero, so 30 becomes 86 and 37 becomes 98, not 99.
     */
    public static String formatTemperature(long temperatureInC) {
        if (TemperatureUnitManager.getInstance().isCelsius()) {
            String unit = "\u00B0C";
            if (temperatureInC == -1000) {
                return "-" + unit;
            } else {
                return temperatureInC + unit;
            }
        } else {
            String unit = "\u00B0F";
            if (temperatureInC == -1000) {
                return "-" + unit;
            } else {
                return (long) (1.8 * temperatureInC + 32) + unit;
            }
        }
    }

    /**
     * Same conversion as formatTemperature, but without the unit; getTemperatureUnit supplies it
     * separately.
     */
    public static String formatTemperatureValue(long temperatureInC) {
        if (TemperatureUnitManager.getInstance().isCelsius()) {
            if (temperatureInC == -1000) {
                return "-";
            } else {
                return String.valueOf(temperatureInC);
            }
        } else {
            if (temperatureInC == -1000) {
                return "-";
            } else {
                return String.valueOf((long) (1.8 * temperatureInC + 32));
            }
        }
    }

    /**
     * The thresholds are strict, so exactly 1024 prints "1024 B" and 1536 prints "1.50 KB". Zero
     * or negative sizes print "0 KB" once the unit is appended.
     */
    private static String formatSize(double size, String unit, DecimalFormat df) {
        if (df == null) {
            df = new DecimalFormat("0.00");
        }
        StringBuilder sb = new StringBuilder();
        if (size <= 0) {
            sb.append("0 K");
        } else if (size > 1024 * 1024 * 1024) {// GB
            sb.append(df.format(size / (1024 * 1024 * 1024)));
            sb.append(" G");
        } else if (size > 1024 * 1024) {
            sb.append(df.format(size / (1024 * 1024)));
            sb.append(" M");
        } else if (size > 1024) {
            sb.append(df.format(size / 1024));
            sb.append(" K");
        } else {
            sb.append((int) size);
            sb.append(" ");
        }
        sb.append(unit);
        return sb.toString();
    }

    /**
     * Uses the same thresholds as formatSize but has no zero or negative case, so 0 gives "0" and
     * -5 gives "-5". Pair it with getSizeUnit for the unit.
     */
    public static String formatSizeValue(double size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String result;
        if (size > 1024 * 1024 * 1024) {
            result = df.format(size / (1024 * 1024 * 1024));
        } else if (size > 1024 * 1024) {
            result = df.format(size / (1024 * 1024));
        } else if (size > 1024) {
            result = df.format(size / 1024);
        } else {
            result = String.valueOf((int) size);
        }
        return result;
    }

    /**
     * Zero gives "KB" to match formatSize's "0 KB". Negative values and values up to exactly 1024
     * give "B".
     */
    public static String getSizeUnit(double size) {
        String result;
        if (size > 1024 * 1024 * 1024) {
            result = "GB";
        } else if (size > 1024 * 1024) {
            result = "MB";
        } else if (size > 1024) {
            result = "KB";
        } else if (size == 0) {
            result = "KB";
        } else {
            result = "B";
        }
        return result;
    }

    /**
     * Unit text that matches the current TemperatureUnitManager setting, as used by
     * formatTemperature.
     */
    public static String getTemperatureUnit() {
        if (TemperatureUnitManager.getInstance().isCelsius()) {
            return "\u00B0C";
        }
        return "\u00B0F";
    }

    /**
     * Drawable ID for the current unit, chosen by the same check as getTemperatureUnit.
     */
    public static int getTemperatureIcon() {
        if (TemperatureUnitManager.getInstance().isCelsius()) {
            return DrawableIds.celsiusIcon;
        }
        return DrawableIds.fahrenheitIcon;
    }


}
