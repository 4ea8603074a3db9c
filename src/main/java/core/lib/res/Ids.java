/*
 * Copies R.id view ids into fields with identical names, so findViewById(Ids.toolbar) finds the
 * same view as findViewById(R.id.toolbar).
 */
package core.lib.res;

import com.core.cpu.device.R;

/** Id resources used by the app, read through this holder. */
public final class Ids {

    /**
     * The constructor is private, so no instance is made.
     */
    private Ids() {
    }

    public static final int action_button = R.id.action_button;
    public static final int ad_view = R.id.ad_view;
    public static final int contact_button = R.id.contact_button;
    public static final int cool_icon = R.id.cool_icon;
    public static final int fragment_container = R.id.fragment_container;
    public static final int game_list = R.id.game_list;
    public static final int moving_dots = R.id.moving_dots;
    public static final int promo_banner = R.id.promo_banner;
    public static final int promo_close_button = R.id.promo_close_button;
    public static final int promo_open_button = R.id.promo_open_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rotate_arc = R.id.rotate_arc;
    public static final int scan_layout = R.id.scan_layout;
    /**
     * These two fields hold the same ids as the temperature_ fields of core.ui.res.Ids, so both
     * holders find the same views.
     */
    public static final int temperature_text = R.id.temperature_text;
    public static final int temperature_unit = R.id.temperature_unit;
    public static final int toolbar = R.id.toolbar;
}
