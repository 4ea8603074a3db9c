package library.base.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_battery_warning = R.drawable.ic_battery_warning;
    public static final int ic_cpu_warning = R.drawable.ic_cpu_warning;
    public static final int ic_notification_large = R.drawable.ic_notification_large;
    public static final int ic_notification_small = R.drawable.ic_notification_small;
}
