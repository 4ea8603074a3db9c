/*
 * Holds colour resource ids in day and night pairs for seven roles: accent, background, divider,
 * hint, icon, shadow and text. These have the same names as the roles ColorUtils.getModeColor
 * reads from ThemeManager.
 */
package core.widget.theme;

import com.core.cpu.device.R;

/** Color resources used by the app, read through this holder. */
public final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * Each role keeps its _day and _night fields side by side, and the roles are listed in
     * alphabetical order.
     */
    public static final int accent_day = R.color.accent_day;
    public static final int accent_night = R.color.accent_night;
    public static final int background_day = R.color.background_day;
    public static final int background_night = R.color.background_night;
    public static final int divider_day = R.color.divider_day;
    public static final int divider_night = R.color.divider_night;
    public static final int hint_day = R.color.hint_day;
    public static final int hint_night = R.color.hint_night;
    public static final int icon_day = R.color.icon_day;
    public static final int icon_night = R.color.icon_night;
    public static final int shadow_day = R.color.shadow_day;
    public static final int shadow_night = R.color.shadow_night;
    public static final int text_day = R.color.text_day;
    public static final int text_night = R.color.text_night;
}
