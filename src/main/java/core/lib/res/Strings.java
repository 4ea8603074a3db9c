package core.lib.res;

import com.core.cpu.device.R;

/** String resources used by the app, read through this holder. */
public final class Strings {

    private Strings() {
    }

    public static final int bat_save_title = R.string.bat_save_title;
    public static final int cpu_cool_done = R.string.cpu_cool_done;
    public static final int cpu_cool_title = R.string.cpu_cool_title;
}
