/*
 * Holds the app's battery, CPU and RAM label and warning strings as int constants read from
 * R.string of com.core.cpu.device, named as the resources are.
 */
package library.base.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class StringIds {

    private StringIds() {
    }

    public static final int battery_label = R.string.battery_label;
    public static final int battery_temp_warning = R.string.battery_temp_warning;
    public static final int cpu_label = R.string.cpu_label;
    public static final int cpu_temp_warning = R.string.cpu_temp_warning;
    public static final int notification_title_suffix = R.string.notification_title_suffix;
    public static final int ram_label = R.string.ram_label;
}
