/*
 * Drawable ids held as constants; the field names mix camel case with the snake case of the R
 * name, and each field points at the drawable whose name it follows. Nothing here loads an image:
 * callers pass the id to a Context, Resources or ImageView.
 */
package core.app.res;

import com.core.cpu.device.R;

/** Drawable resources used by the app, read through this holder. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int appLogo = R.drawable.app_logo;
    public static final int celsius_large = R.drawable.celsius_large;
    public static final int celsius_small = R.drawable.celsius_small;
    public static final int defaultAppIcon = R.drawable.default_app_icon;
    public static final int gadget_bg_dark = R.drawable.gadget_bg_dark;
    public static final int gadget_bg_light = R.drawable.gadget_bg_light;
    public static final int ic_boost_done = R.drawable.ic_boost_done;
    public static final int icon_battery = R.drawable.icon_battery;
    public static final int icon_cpu = R.drawable.icon_cpu;
    public static final int icon_ram = R.drawable.icon_ram;
    public static final int percent_large = R.drawable.percent_large;
    public static final int percent_small = R.drawable.percent_small;
    /**
     * These ids are separate from the radio_checked and radio_unchecked drawables held by
     * common.app.res.DrawableIds.
     */
    public static final int radioOff = R.drawable.radio_off;
    public static final int radioOn = R.drawable.radio_on;
    public static final int romCleanIcon = R.drawable.rom_clean_icon;
    public static final int themeIcon = R.drawable.theme_icon;
    public static final int toggleOff = R.drawable.toggle_off;
    public static final int toggleOn = R.drawable.toggle_on;
    /**
     * Spelt whistList to match the resource name; search with this spelling.
     */
    public static final int whistListIcon = R.drawable.whist_list_icon;
}
