package library.base.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int warning_icon = R.id.warning_icon;
    public static final int warning_message = R.id.warning_message;
    public static final int warning_unit = R.id.warning_unit;
    public static final int warning_value = R.id.warning_value;
}
