/*
 * Stands in for the OAID library (com.github.gzuliyujiang.oaid.DeviceID). The OAID comes from a phone
 * maker's identifier service, and none is present here, so every lookup reports that through onOAIDGetError.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID service not supported on this device"));
        }
    }
}
