/*
 * Holds the power saver switch and mode, loaded from preferences when the instance is created and
 * saved again on every change. Each setter stores the value and then posts a request to the
 * control handler. onControlMessage applies the saver settings through PowerSaverHelper and
 * forwards a matching notification to the callback handler, where listeners receive the current
 * field values. init must have been called on the shared instance before any setter or
 * requestDisplayUpdate, because those post to the control handler.
 */
package com.pridelor.revenges.manager;

import android.os.Message;

import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class PowerSaverManager extends BaseManager {

    private List<PowerSaverListener> listeners;
    private boolean enabled;
    private String mode;

    public interface PowerSaverListener {
        void onEnabledChanged(boolean enabled);
        void onRefresh();
        void onModeChanged(String mode);
        void onDisplayUpdate();
    }

    private static class PowerSaverHolder {
        private static final PowerSaverManager instance = new PowerSaverManager();
    }

    public static PowerSaverManager getInstance() {
        return PowerSaverHolder.instance;
    }

    private PowerSaverManager() {
        listeners = new ArrayList<>();

        // Defaults to off, with mode SAVER_MODE_LONG_LIFE, when nothing has been stored.
        enabled = AppPreferences.getInstance().getBoolean(
                "KEY_SAVER_SWITCH", Boolean.FALSE);

        // load last mode configuration
        mode = AppPreferences.getInstance().getString(
                "KEY_SAVER_MODE", "SAVER_MODE_LONG_LIFE");
    }

    /**
     * Requests (100x) go to the control handler; the notifications they trigger (200x) go to the
     * callback handler.
     */
    private static final int MSG_REQUEST_MODE_CHANGE = 1001;
    private static final int MSG_REQUEST_DISPLAY_UPDATE = 1002;
    private static final int MSG_REQUEST_ENABLE_CHANGE = 1003;

    private static final int MSG_MODE_CHANGE = 2001;
    private static final int MSG_DISPLAY_UPDATE = 2002;
    private static final int MSG_POWER_ENABLE_CHANGED = 2003;


    @Override
    protected void onControlMessage(Message msg) {
        // apply saver settings before notifying
        PowerSaverHelper.applySaverSettings();

        switch (msg.what) {
            case MSG_REQUEST_MODE_CHANGE:{
                sendWithArg(MSG_MODE_CHANGE, 0, 0);
                break;
            }
            case MSG_REQUEST_DISPLAY_UPDATE:{
                sendWithArg(MSG_DISPLAY_UPDATE, 0, 0);
                break;
            }
            case MSG_REQUEST_ENABLE_CHANGE:{
                sendWithArg(MSG_POWER_ENABLE_CHANGED, 0, 0);
                break;
            }
        }
    }

    @Override
    protected void onCallbackMessage(Message msg) {
        switch (msg.what) {
            case MSG_MODE_CHANGE: {
                for (PowerSaverListener listener : listeners) {
                    // Listeners get the mode as it is when the callback runs, so two quick setMode
                    // calls can both report the later mode; the same holds for enabled below.
                    listener.onModeChanged(mode);
                }
                break;
            }
            case MSG_DISPLAY_UPDATE: {
                for (PowerSaverListener listener : listeners) {
                    listener.onDisplayUpdate();
                }
                break;
            }
            case MSG_POWER_ENABLE_CHANGED: {
                for (PowerSaverListener listener : listeners) {
                    listener.onEnabledChanged(enabled);
                }
                break;
            }
        }
    }

    public void addListener(PowerSaverListener listener) {
        listeners.add(listener);
    }

    public String getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        AppPreferences.getInstance().putBoolean("KEY_SAVER_SWITCH", enabled);
        sendDelayed(MSG_REQUEST_ENABLE_CHANGE, 0);
    }

    public void removeListener(PowerSaverListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike the other notifications, this calls listeners directly on the caller's thread without
     * passing through the handlers.
     */
    public void refreshAll() {
        for (PowerSaverListener listener : listeners) {
            listener.onRefresh();
        }
    }

    public void setMode(String mode) {
        this.mode = mode;
        AppPreferences.getInstance().putString("KEY_SAVER_MODE", mode);
        sendDelayed(MSG_REQUEST_MODE_CHANGE, 0);
    }

    public void requestDisplayUpdate() {
        sendDelayed(MSG_REQUEST_DISPLAY_UPDATE, 0);
    }
}
