/*
 * Reacts to three broadcasts. A Wi-Fi or Bluetooth state change asks PowerSaverManager to refresh
 * its display, and boot completion starts MarvelService only when the notification setting is on.
 * Any other action is ignored.
 */
package com.pridelor.revenges.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.prefs.AppPreferences;

/**
 * 监听 Wifi、蓝牙状态变化和开机完成广播。
 */
public class MarvelReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context aContext, Intent aIntent) {

        // 判断广播的动作
        if (aIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                || aIntent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Both radio changes lead to the same refresh; nothing from the intent's extras is
            // passed along.
            PowerSaverManager.getInstance().requestDisplayUpdate();
        } else if (aIntent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // 开机完成后，若开启了通知则启动服务
            if (AppPreferences.getInstance().isNotifyEnabled()) {
                // From API 26 a service started from the background must use
                // startForegroundService; MarvelService then calls startForeground from
                // onStartCommand through updateNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0后台启动服务应使用startForegroundService
                    aContext.startForegroundService(new Intent(aContext, MarvelService.class));
                } else {
                    aContext.startService(new Intent(aContext, MarvelService.class));
                }
            }
        }
    }
}
