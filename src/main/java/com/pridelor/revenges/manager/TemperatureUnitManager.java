/*
 * Keeps a shared Celsius/Fahrenheit choice, loaded from preferences when the instance is created
 * and defaulting to Celsius. setCelsius stores and saves the new value, then calls every listener
 * synchronously on the caller's thread.
 */
package com.pridelor.revenges.manager;

import com.pridelor.revenges.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class TemperatureUnitManager {

    private List<TemperatureListener> listeners;
    // whether to use celsius or fahrenheit to show temperature
    private boolean isCelsius;

    public interface TemperatureListener {
        void onCelsiusChanged(boolean isCelsius);
    }

    private static class TemperatureUnitHolder {
        private static final TemperatureUnitManager instance = new TemperatureUnitManager();
    }

    public static TemperatureUnitManager getInstance() {
        return TemperatureUnitHolder.instance;
    }

    private TemperatureUnitManager() {
        listeners = new ArrayList<>();
        isCelsius = AppPreferences.getInstance().getBoolean(
                "KEY_TEMP_CELSIUS",
                Boolean.TRUE);
    }

    public void addListener(TemperatureListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TemperatureListener listener) {
        listeners.remove(listener);
    }

    public boolean isCelsius() {
        return isCelsius;
    }

    public void setCelsius(boolean isCelsius) {
        this.isCelsius = isCelsius;
        AppPreferences.getInstance().putBoolean("KEY_TEMP_CELSIUS", isCelsius);
        // notify listeners
        for (TemperatureListener listener : listeners) {
            // Listeners are called even when the value is unchanged.
            listener.onCelsiusChanged(isCelsius);
        }
    }
}
