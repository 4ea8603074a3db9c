package core.widget.theme;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class ThemeLayouts {

    private ThemeLayouts() {
    }

    public static final int dialog_default_content = R.layout.dialog_default_content;
    public static final int dialog_theme = R.layout.dialog_theme;
    public static final int item_tab_icon = R.layout.item_tab_icon;
    public static final int item_tab_text = R.layout.item_tab_text;
}
