/*
 * Holds string resource ids copied from the generated R class, for the device information lists
 * and the saver modes. The device strings split into section headers and row labels. Each saver
 * mode has a title and a description.
 */
package base.core.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    /**
     * The private constructor blocks instances; only the static ids are meant to be used.
     */
    private StringIds() {
    }

    public static final int device_brand = R.string.device_brand;
    /**
     * Ids ending in _section are headers for the build, CPU, OS and screen groups. Each other
     * device_ id is a row label with a same-named ic_ icon in DrawableIds.
     */
    public static final int device_build_section = R.string.device_build_section;
    public static final int device_cpu_cores = R.string.device_cpu_cores;
    public static final int device_cpu_frequency = R.string.device_cpu_frequency;
    public static final int device_cpu_name = R.string.device_cpu_name;
    public static final int device_cpu_section = R.string.device_cpu_section;
    public static final int device_manufacturer = R.string.device_manufacturer;
    public static final int device_model = R.string.device_model;
    public static final int device_os_api_level = R.string.device_os_api_level;
    public static final int device_os_name = R.string.device_os_name;
    public static final int device_os_release = R.string.device_os_release;
    public static final int device_os_section = R.string.device_os_section;
    public static final int device_os_security_patch = R.string.device_os_security_patch;
    public static final int device_screen_density = R.string.device_screen_density;
    public static final int device_screen_resolution = R.string.device_screen_resolution;
    public static final int device_screen_section = R.string.device_screen_section;
    public static final int device_screen_size = R.string.device_screen_size;
    /**
     * Saver strings come in title and description pairs for the same four modes as the saver
     * icons.
     */
    public static final int saver_classic_desc = R.string.saver_classic_desc;
    public static final int saver_classic_title = R.string.saver_classic_title;
    public static final int saver_custom_desc = R.string.saver_custom_desc;
    public static final int saver_custom_title = R.string.saver_custom_title;
    public static final int saver_long_life_desc = R.string.saver_long_life_desc;
    public static final int saver_long_life_title = R.string.saver_long_life_title;
    public static final int saver_sleep_desc = R.string.saver_sleep_desc;
    public static final int saver_sleep_title = R.string.saver_sleep_title;
}
