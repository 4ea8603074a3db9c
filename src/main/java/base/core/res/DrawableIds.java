/*
 * Holds drawable resource ids copied from the generated R class. They cover the rows of the device
 * information lists (brand, CPU, model, OS, screen) and four saver modes.
 */
package base.core.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    /**
     * The private constructor blocks instances; only the static ids are meant to be used.
     */
    private DrawableIds() {
    }

    public static final int ic_brand = R.drawable.ic_brand;
    public static final int ic_cpu_cores = R.drawable.ic_cpu_cores;
    public static final int ic_cpu_frequency = R.drawable.ic_cpu_frequency;
    public static final int ic_cpu_name = R.drawable.ic_cpu_name;
    public static final int ic_manufacturer = R.drawable.ic_manufacturer;
    public static final int ic_model = R.drawable.ic_model;
    public static final int ic_os_api_level = R.drawable.ic_os_api_level;
    public static final int ic_os_name = R.drawable.ic_os_name;
    public static final int ic_os_release = R.drawable.ic_os_release;
    public static final int ic_os_security_patch = R.drawable.ic_os_security_patch;
    /**
     * Each of the four saver icons shares its mode name (classic, custom, long life, sleep) with a
     * title and description pair in StringIds.
     */
    public static final int ic_saver_classic = R.drawable.ic_saver_classic;
    public static final int ic_saver_custom = R.drawable.ic_saver_custom;
    public static final int ic_saver_long_life = R.drawable.ic_saver_long_life;
    public static final int ic_saver_sleep = R.drawable.ic_saver_sleep;
    public static final int ic_screen_density = R.drawable.ic_screen_density;
    public static final int ic_screen_resolution = R.drawable.ic_screen_resolution;
    public static final int ic_screen_size = R.drawable.ic_screen_size;
}
