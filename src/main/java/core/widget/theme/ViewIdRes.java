/*
 * Holds view ids from R.id under the same names, in two groups by prefix: dialog_ and tab_.
 */
package core.widget.theme;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class ViewIdRes {

    private ViewIdRes() {
    }

    /**
     * The seven dialog_ ids are listed alphabetically, not in their order within any layout.
     */
    public static final int dialog_button_divider = R.id.dialog_button_divider;
    public static final int dialog_buttons = R.id.dialog_buttons;
    public static final int dialog_content = R.id.dialog_content;
    public static final int dialog_message = R.id.dialog_message;
    public static final int dialog_negative = R.id.dialog_negative;
    public static final int dialog_positive = R.id.dialog_positive;
    public static final int dialog_title = R.id.dialog_title;
    /**
     * The five tab_ ids are one icon background plus normal and selected variants of the icon and
     * the text.
     */
    public static final int tab_icon_bg = R.id.tab_icon_bg;
    public static final int tab_icon_normal = R.id.tab_icon_normal;
    public static final int tab_icon_selected = R.id.tab_icon_selected;
    public static final int tab_text_normal = R.id.tab_text_normal;
    public static final int tab_text_selected = R.id.tab_text_selected;
}
