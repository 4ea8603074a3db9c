package core.widget.theme;

import com.core.cpu.device.R;

/** Dimen resources used by the app, read through this holder. */
public final class ThemeDimens {

    private ThemeDimens() {
    }

    public static final int dialog_single_button_height = R.dimen.dialog_single_button_height;
}
