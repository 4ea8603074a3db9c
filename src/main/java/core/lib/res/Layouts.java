package core.lib.res;

import com.core.cpu.device.R;

/** Layout resources used by the app, read through this holder. */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_bat_save = R.layout.activity_bat_save;
    public static final int activity_cpu_cool = R.layout.activity_cpu_cool;
    public static final int dialog_developer = R.layout.dialog_developer;
    public static final int dialog_game_add = R.layout.dialog_game_add;
    public static final int dialog_promo = R.layout.dialog_promo;
}
