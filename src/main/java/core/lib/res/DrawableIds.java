package core.lib.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_celsius = R.drawable.ic_celsius;
    public static final int ic_done = R.drawable.ic_done;
    public static final int ic_fahrenheit = R.drawable.ic_fahrenheit;
}
