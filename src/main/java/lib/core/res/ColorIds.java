package lib.core.res;

import com.core.cpu.device.R;

/** Color resources used by the app, read through this holder. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int boostedButton = R.color.boosted_button;
    public static final int boostedButtonPressed = R.color.boosted_button_pressed;
}
