/*
 * Device utilities of the bundled utility library: the Wi-Fi MAC address read from the network
 * interfaces ("" when none is readable).
 */
package com.pridelor.libbase.utilcode.util;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    /**
     * Formats the hardware address of the interface named wlan0, in any case, as lowercase hex
     * pairs joined by colons; for example the bytes 0x0a and 0xff give "0a:ff".
     */
    public static String getMacAddress() {
        try {
            // Any exception while listing or reading the interfaces falls through to the empty
            // result at the end.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // A wlan0 entry without a readable address ends the search with "" instead of
                // trying further interfaces.
                if (address == null || address.length == 0) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // For a negative byte %02x prints its unsigned value, so -1 becomes "ff", and
                    // values under 16 get a leading zero, so 5 becomes "05".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
