/*
 * Holds copies of string resource ids from the generated R class so other code reads them through
 * this holder. The ids fall into battery health, charger plug type, charge status and unit labels.
 */
package app.res.ids;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    /**
     * The private constructor blocks instances; the class only carries static ids.
     */
    private StringIds() {
    }

    /**
     * Each field is copied from R when the class initialises. Renaming a resource means changing
     * the right-hand side here, while callers keep using the field name.
     */
    public static final int healthCold = R.string.health_cold;
    public static final int healthDead = R.string.health_dead;
    public static final int healthGood = R.string.health_good;
    public static final int healthOverVoltage = R.string.health_over_voltage;
    public static final int healthOverheat = R.string.health_overheat;
    public static final int pluggedAc = R.string.plugged_ac;
    public static final int pluggedUsb = R.string.plugged_usb;
    public static final int pluggedWireless = R.string.plugged_wireless;
    public static final int positionUnit = R.string.position_unit;
    public static final int resolutionUnit = R.string.resolution_unit;
    public static final int screenSizeUnit = R.string.screen_size_unit;
    public static final int stateUnknown = R.string.state_unknown;
    public static final int statusCharging = R.string.status_charging;
    public static final int statusDischarging = R.string.status_discharging;
    public static final int statusFull = R.string.status_full;
    public static final int statusNotCharging = R.string.status_not_charging;
    public static final int unplugged = R.string.unplugged;
}
