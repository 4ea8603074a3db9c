/*
 * The ColorOS version of the device, read once from the ro.build.version.opporom property
 * ("V13.1" gives 13); 0 on other ROMs.
 */
package com.pridelor.libbase.statistics.oppo;

import com.pridelor.libbase.utils.SystemPropertiesHelper;

public class OppoRomInfo {

    public static class RomVersion {

        public static int romVersion = readRomVersion();

        private static int readRomVersion() {
            String value = SystemPropertiesHelper.get("ro.build.version.opporom", "");
            String digits = value.replaceAll("^[^0-9]*", "");
            int end = 0;
            while (end < digits.length() && Character.isDigit(digits.charAt(end))) {
                end++;
            }
            return end == 0 ? 0 : Integer.parseInt(digits.substring(0, end));
        }
    }
}
