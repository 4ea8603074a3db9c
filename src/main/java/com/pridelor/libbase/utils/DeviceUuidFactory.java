/*
 * A stable device id: made once from ANDROID_ID (a random UUID when that is missing or the known
 * emulator value) and kept in SharedPreferences.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * Static, so every instance shares the id made by the first constructor call; getDeviceUuidStr
     * relies on that call having happened.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check keeps two threads from both making an id.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // A stored id always wins, so the value stays the same across restarts
                        // even if ANDROID_ID later changes.
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                            // nameUUIDFromBytes gives a name-based UUID that depends only on the
                            // ANDROID_ID bytes, so the same ANDROID_ID gives the same id again
                            // after the preference is cleared.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                        } else {
                            // Random fallback; once stored below it stays fixed until the app's
                            // data is cleared.
                            uuid = UUID.randomUUID();
                        }
                        // apply writes in the background; the static field already holds the value
                        // for this process.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public String getDeviceUuidStr() {
        return uuid.toString();
    }
}
