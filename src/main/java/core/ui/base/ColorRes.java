package core.ui.base;

import com.core.cpu.device.R;

/** Color resources used by the app, read through this holder. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int default_shadow = R.color.default_shadow;
}
