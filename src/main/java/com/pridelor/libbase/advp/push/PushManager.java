/*
 * Registers the app for the advertisers' push channels named in the ad whitelist. No push service
 * is linked into this build, so a key is only recorded and nothing is delivered.
 */
package com.pridelor.libbase.advp.push;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Set<String> registeredKeys = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, String advtKey) {
        if (registeredKeys.add(advtKey)) {
            QLog.i("PushManager", "register " + advtKey);
        }
    }
}
