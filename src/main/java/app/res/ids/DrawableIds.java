package app.res.ids;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int celsiusIcon = R.drawable.celsius_icon;
    public static final int fahrenheitIcon = R.drawable.fahrenheit_icon;
}
