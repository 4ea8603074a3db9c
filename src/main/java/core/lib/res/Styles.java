package core.lib.res;

import com.core.cpu.device.R;

/** Style resources used by the app, read through this holder. */
public final class Styles {

    private Styles() {
    }

    public static final int promo_dialog = R.style.promo_dialog;
}
