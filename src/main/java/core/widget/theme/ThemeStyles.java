package core.widget.theme;

import com.core.cpu.device.R;

/** Style resources used by the app, read through this holder. */
public final class ThemeStyles {

    private ThemeStyles() {
    }

    public static final int theme_dialog = R.style.theme_dialog;
}
